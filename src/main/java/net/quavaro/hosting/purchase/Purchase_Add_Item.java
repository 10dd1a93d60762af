/*
 * Builds one text-input row with a title, an EditText and a check image, and checks each entered
 * name against the server for duplicates. Typing non-empty text whitens the field, marks the row
 * checked and calls checkItem, which fills the shared params field and posts a signed request.
 * postBack reads the JSON reply and, on status 1, clears the field and shows a duplicate toast.
 * Tapping the check image only toggles checked and its icon, leaving the text as is.
 */
package net.quavaro.hosting.purchase;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.MapUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;
import net.quavaro.hosting.utils.sign.Signature;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Purchase_Add_Item {

	private Context mContext;
	private View view;
	private TextView titleLabel;
	/**
	 * Public and read by callers; set true by any non-empty keystroke and flipped by taps on
	 * checkImg.
	 */
	public Boolean checked = false;
	public ImageView checkImg;
	private EditText textInput;
	private String mpid = "";
	private String mlevel = "";
	/**
	 * Replaced on every checkItem call and read by postBack.onPreStart for logging, so the log
	 * shows the latest request's parameters.
	 */
	private HttpParams params;

    private  HttpCallBack postBack = new HttpCallBack() {
        @Override
        public void onPreStart() {//开始
            super.onPreStart();
            Clog.log("start:"+ App.siteUrl+ "appPurchase/queryKindsName.action"+params.getUrlParams().toString());
        }

		@Override
		public void onSuccess(String t) {// 成功之后

			super.onSuccess(t);
			Clog.log(t);
			try {
				JSONObject json=new JSONObject(t);
				// Only status 1 is acted on; any other status is ignored, and a reply that is not
				// JSON is caught and printed. Clearing the field fires onTextChanged with empty
				// text, which sends no new request.
				if(json.optInt("status")==1){
					textInput.setText("");
					Ctoast.show("数据重复，请重新输入", Toast.LENGTH_SHORT);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			Ctoast.showNetWrong();
		}

	};

	public Purchase_Add_Item(Context context,String parentid,String level) {
		mContext = context;

		this.mpid = parentid;
		this.mlevel = level;

		// Inflated from the application context with no parent, so the row is attached to nothing
		// until a caller adds getView() to a layout.
		LayoutInflater inflater = LayoutInflater.from(App.getInstance().getApplicationContext());
		view = inflater.inflate(R.layout.purchase_category_textinput_item, null);
		titleLabel=(TextView)view.findViewById(R.id.titleLabel);
		
		textInput = (EditText) view.findViewById(R.id.textInput);
		textInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int i, int j, int i1) {


			}

			@Override
			public void onTextChanged(CharSequence s, int i, int j, int i1) {
				// Runs on every change, so typing "abc" sends three requests, for "a", "ab" and
				// "abc"; deleting down to empty sends none and leaves checked true. checkImg is
				// assigned after this listener is registered, which works because the callback
				// only runs once text changes later.
				if(s.toString().length()>0){
					textInput.setBackgroundColor(mContext.getResources().getColor(R.color.white));
					checked = true;
					checkImg.setImageResource(R.drawable.multiple_check);
					checkItem(mpid,mlevel);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}


		});


		
		checkImg = (ImageView) view.findViewById(R.id.checkImg);
		checkImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checked = !checked;
				setStatus();
			}
		});

	}
	
	public void setStatus(){//设置状态
		if(checked){
			checkImg.setImageResource(R.drawable.multiple_check);
		}else{
			checkImg.setImageResource(R.drawable.multiple_uncheck);
		}
	}
	
	public void setTitle(String arg0){
		titleLabel.setText(arg0);
	}
	
	public View getView(){
		return view;
	}
	
	public void setHint(String arg0){
		textInput.setHint(arg0);
	}
	
	public void setText(String arg0){
		textInput.setText(arg0);
	}
	
	public String getText(){
		return textInput.getText().toString();
	}
	
	public EditText getInput(){
		return textInput;
	}
	private void checkItem(String parentid,String level) {

        /**
         * 请求入口
         */
        params = new HttpParams();
        UserEntity user = Find_User_Company_Utils.FindUser();

        params.put("parentid", parentid);
        params.put("level", level);
        params.put("companyid", user.getCompanyid());
		params.put("kindsName", textInput.getText().toString());
        // The signature is computed from mapSort, and the timestamp and nonce posted below are
        // read back out of that same map, so the posted values are the ones that were signed.
        Map<String, Object> mapSort = MapUtil.putStrToMap(System.currentTimeMillis() + "", RandomUtils.random32());
        String sign = Signature.getSign(mapSort);

        params.put("timeStamp", mapSort.get("timeStamp") + "");
        params.put("nonceStr", mapSort.get("nonceStr") + "");
        params.put("user_id", user.getUserid());
        params.put("sign", sign);
        params.put("app", "android");

        // Each request URL gets a fresh random n value; the reply goes to postBack.
        Core.getKJHttp().post(App.siteUrl + "appKinds/queryKindsName.action?n=" + Math.random()
                , params, postBack);

	}
}
