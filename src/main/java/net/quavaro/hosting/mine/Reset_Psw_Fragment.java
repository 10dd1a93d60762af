/*
 * Lets the user set a new password for the phone number passed in the fragment's arguments, then
 * reports the outcome to the host activity. The submit control stays disabled until the
 * confirmation field matches the new password. Submitting posts the phone and new password, and
 * the JSON reply's msg code decides whether to hand control back through OnOkListener or to show
 * an error. The host activity must implement both listener interfaces, and the references to it
 * are dropped in onDestroy.
 */
package net.quavaro.hosting.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Reset_Psw_Fragment extends FragmentBase
{
    private View view;
    private Button   back_btn;
    private TextView next_btn, newPsw, surePsw;
    private String phone;
    private String random;
    /**
     * Both listeners point at the host activity and are set to null in onDestroy.
     */
    private OnOkListener okListener;
    private OnFailResetListener failResetListener;

    private HttpParams params;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.reset_psw_fragment, null);
        // The creator must supply a Bundle with a "phone" string, and that value is sent unchanged
        // as the phone field of the request.
        phone = getArguments().getString("phone");
        random = RandomUtils.random32();
        // These casts throw ClassCastException when the fragment is created if the activity does
        // not implement both interfaces.
        okListener = (OnOkListener) mActivity;
        failResetListener = (OnFailResetListener) mActivity;
        initView();
        return view;
    }

    private void initView()
    {
        back_btn = (Button) view.findViewById(R.id.back_btn);
        next_btn = (TextView) view.findViewById(R.id.next_btn);
        newPsw = (TextView) view.findViewById(R.id.newPsw);
        surePsw = (TextView) view.findViewById(R.id.sure);

        back_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                failResetListener.failResetPsw();
            }
        });

        next_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                resetPswAction();
            }
        });

        // Submit starts disabled with dark blue text and turns white only once the two fields
        // match.
        next_btn.setTextColor(getResources().getColor(R.color.blue_dark));
        next_btn.setEnabled(false);
        surePsw.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Only edits to the confirmation field run this check, and nothing here disables
                // the button again. For example, with "abc" as the new password, typing "a", "ab",
                // "abc" enables it on the third keystroke, and a later mismatch leaves it enabled.
                if (surePsw.getText().toString().equals(newPsw.getText().toString()))
                {
                    next_btn.setEnabled(true);
                    next_btn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });


    }

    private void resetPswAction()
    {
        // Because the button can stay enabled after the fields stop matching, the comparison is
        // repeated on submit.
        if (!(surePsw.getText().toString().equals(newPsw.getText().toString())))
        {
            Ctoast.show("两次输入的密码不相同，请重试", Toast.LENGTH_SHORT);
        }
        else
        {
            params = null;
            params = new HttpParams();
            params.put("phone", phone);
            params.put("pwd", newPsw.getText().toString());

            // The random n value gives every request a different URL, so a cached reply to an
            // earlier submit is not reused.
            Core.getKJHttp().post(App.siteUrl + "appLogin/updateNewPwd?n=" + Math.random(),
                    params, getBack);
        }
    }

    private HttpCallBack getBack = new HttpCallBack()
    {
        @Override
        public void onPreStart()
        {
            super.onPreStart();

            Clog.log("保存新密码：" + App.siteUrl + "appLogin/updateNewPwd");
        }

        @Override
        public void onSuccess(String t)
        {
            super.onSuccess(t);
            // The reply can arrive after the fragment is detached, when getResources would throw
            // and the listeners may already be null.
            if (!isAdded())
            {
                return;
            }
            try
            {
                JSONObject object = new JSONObject(t);

                // A msg of "0" means success. Codes "1" and "2" disable submit until the
                // confirmation is edited to match again. Any other value, or a missing msg,
                // changes nothing.
                if ("0".equals(object.optString("msg")))
                {
                    //去登录页面
                    okListener.resetToOk();
                }
                else if ("1".equals(object.optString("msg")))
                { //用户不存在
                    Ctoast.show("用户不存在", Toast.LENGTH_SHORT);
                    next_btn.setTextColor(getResources().getColor(R.color.blue_dark));
                    next_btn.setEnabled(false);
                }
                else if ("2".equals(object.optString("msg")))
                { //保存失败
                    random = RandomUtils.random32();

                    next_btn.setTextColor(getResources().getColor(R.color.blue_dark));
                    next_btn.setEnabled(false);
                    Ctoast.show("保存失败", Toast.LENGTH_SHORT);
                }
            }
            catch (JSONException e)
            {
                // Malformed JSON is only logged, and the button keeps its current state.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg)
        {
            super.onFailure(errorNo, strMsg);

            // The button stays enabled, so the user can submit again.
            Ctoast.showNetWrong();
        }
    };

    /**
     * Called only when the server answers with msg "0".
     */
    public interface OnOkListener
    {
        public void resetToOk();
    }

    public interface OnFailResetListener
    {
        /**
         * Called when the back button is pressed.
         */
        public void failResetPsw();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        okListener = null;
        failResetListener = null;
    }
}
