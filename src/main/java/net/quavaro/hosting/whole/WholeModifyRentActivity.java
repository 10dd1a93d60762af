/*
 * Edits the amount of one payment. onCreate fills the screen from the intent extras and keeps the
 * original amount in payMoney. The confirm button checks the typed amount and then sends the
 * update with the payment id and the current user id. On success it sets result code 0x01 and
 * closes, so the calling screen can tell that something changed. The back button closes without
 * setting a result.
 */
package net.quavaro.hosting.whole;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;

/**
 * 修改金额界面
 */

public class WholeModifyRentActivity extends ActivityBase {

    private ImageView okbtn;
    private EditText fixpriceInput;
    public static String EXTRA_INTENT_PAY_TIME = "payTime";
    public static String EXTRA_INTENT_PAY_AMOUNT = "payAmount";
    public static String EXTRA_INTENT_LIMITA_TIME_START = "limitTimeStart";
    public static String EXTRA_INTENT_PAY_ID = "payID";
    private ImageView backbtn;
    private TextView timeLabel;
    private TextView textView152;
    private String payMoney;//原先金额
    private String id;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_rent);
        timeLabel = (TextView) findViewById(R.id.timeLabel);
        fixpriceInput = (EditText) findViewById(R.id.fixpriceInput);
        textView152 = (TextView) findViewById(R.id.textView152);

        // All four values come from the extras bundle. The amount is used both to fill the input
        // and as the baseline in payMoney.
        Bundle bundle = getIntent().getExtras();
        timeLabel.setText(bundle.getString(EXTRA_INTENT_PAY_TIME));
        fixpriceInput.setText(bundle.getString(EXTRA_INTENT_PAY_AMOUNT));
        textView152.setText("有效期: " + bundle.getString(EXTRA_INTENT_LIMITA_TIME_START));
        // The comparison in onClick is on raw text. "100" against "100.0" counts as a change even
        // though the value is the same.
        payMoney = bundle.getString(EXTRA_INTENT_PAY_AMOUNT);
        id = bundle.getString(EXTRA_INTENT_PAY_ID);

        okbtn = (ImageView) findViewById(R.id.okbtn);
        backbtn = (ImageView) findViewById(R.id.backbtn);

        // 确认
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String curAmount = fixpriceInput.getText().toString();
                // An empty input stops the request here, before any number parsing.
                if (TextUtils.isEmpty(curAmount)) {
                    Ctoast.show("付款金额不能为空", Toast.LENGTH_SHORT);
                    return;
                } else {
                    // Double.valueOf accepts whole and decimal amounts; only values above zero
                    // pass.
                    if (Double.valueOf(curAmount) <= 0) {
                        Ctoast.show("付款金额不能为空", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // The request is sent only when the text differs from the original amount.
                if (payMoney.equals(curAmount)) {
                    Ctoast.show("金额没有修改", Toast.LENGTH_SHORT);
                    return;
                } else {
                    new BaseRequest<SimpleBean>().send(new TypeToken<SimpleBean>() {
                    }, Config.UPDATE_EXPEND_MONEY, "", new BaseRequest.ResultCallback<SimpleBean>() {
                        @Override
                        public void onError(String msg) {
                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResult(SimpleBean result) {
                            if (result == null) {
                                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                                return;
                            }
                            // A status of 1 means failure and shows the server's message. Any
                            // other status is treated as success.
                            if (result.getStatus() == 1) {
                                Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                            } else {
                                Ctoast.show("修改成功", Toast.LENGTH_SHORT);
                                // The caller sees 0x01, which is 1, as the result code only on a
                                // successful update.
                                setResult(0x01);
                                finish();
                            }
                        }
                    }, new String[]{id, Find_User_Company_Utils.FindUser().getUserid(), curAmount}, "id", "userid", "payMoney");
                }

            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Closes without calling setResult, so the caller gets no success code.
                finish();

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
