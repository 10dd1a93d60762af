/*
 * Lets the user choose goods of one kind, with a count and a price for each. onCreate builds items
 * from the JSON array stored under kindId in the app's itemAddJsonStr, taking the title from
 * "ridgepole" and the value from "id". An item whose value matches an entry in the "items" extra
 * is marked checked and takes that entry's price and count. One GoodsChooseItem view is then added
 * per item, in the same order. The OK button calls fillArr and returns items as "chooseArr" with
 * result code 1 only when no checked field is missing; back and the back button return -1.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.entity.SpinnerEntity;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.SetButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Share_Itemadd_GoodsChoose_Activity extends ActivityBase {

	public ArrayList<SpinnerEntity> tmpItems = new ArrayList<SpinnerEntity>();
	public ArrayList<SpinnerEntity> items = new ArrayList<SpinnerEntity>();

	public LinearLayout listView;
	public ArrayList<GoodsChooseItem> itemViewArr = new ArrayList<GoodsChooseItem>();
	private String kindId = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_edit_itemadd_goodchoose);
		Bundle bundle = getIntent().getExtras();
		kindId = bundle.getString("kindId");
		// finish() does not end onCreate, so the rest of the setup still runs after an empty
		// kindId.
		if (kindId.isEmpty()) {
			finish();
			Ctoast.show("请选择物品种类", Toast.LENGTH_LONG);
		}
		ImageView backBtn = (ImageView) findViewById(R.id.backbtn);
		// 返回按钮监听
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Share_Itemadd_GoodsChoose_Activity.this.close();
			}
		});
		SetButton.setView(backBtn, this, R.color.blue_base,
				R.color.bottomTxtHighLight);
		ImageView okBtn = (ImageView) findViewById(R.id.okbtn);
		// OK按钮监听
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int error = fillArr();
				if (error > 0) {
					Ctoast.show("请填写已勾选内容", Toast.LENGTH_LONG);
				} else {
					v.setBackgroundColor(getResources().getColor(
							R.color.bottomTxtHighLight));
					Intent intent = new Intent();
					intent.putExtra("result", "ok");
					intent.putExtra("chooseArr", items);
					setResult(1, intent);
					finish();
				}
			}
		});

		// 获取传过来的值，定义显示值的数组
		tmpItems  = (ArrayList<SpinnerEntity>) bundle.getSerializable("items");
		// 得到配置的数据
		try {
			JSONObject jsonObject = new JSONObject(App.getInstance().itemAddJsonStr);
			JSONArray jsonArray = jsonObject.getJSONArray(kindId);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonCont = jsonArray.getJSONObject(i);
				SpinnerEntity cont = new SpinnerEntity();
				cont.setTitle(jsonCont.getString("ridgepole"));
				cont.setValue(jsonCont.getString("id"));
				items.add(cont);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			finish();
			Ctoast.show("数据格式化错误，请退出后重试", Toast.LENGTH_LONG);
		}


		// 对一模一样的,就让它select
		for (SpinnerEntity tmpEntity : tmpItems) {
			for (SpinnerEntity itemOfItems : items) {
				if(tmpEntity.getValue().equals(itemOfItems.getValue()))
				{
					itemOfItems.setChecked(true);
					itemOfItems.setPrice(tmpEntity.getPrice());
					itemOfItems.setNum(tmpEntity.getNum());

				}
			}
		}

		listView = (LinearLayout) findViewById(R.id.listView);
		// 为每个物品创建视图，并加入itemViewArr
		for (int i = 0; i < items.size(); i++) {
			// The index ties each view to items.get(i); fillArr reads itemViewArr and items by the
			// same index.
			GoodsChooseItem item = new GoodsChooseItem(i,this);
			listView.addView(item.getView());
			itemViewArr.add(item);
		}
	}
	/**
	 * Result code -1 with no data marks a cancel.
	 */
	public void close() {
		setResult(-1, null);
		finish();
	}
	@Override
	public void onBackPressed() {
		// close sets the result and finishes before super handles the back press.
		close();
		super.onBackPressed();
	}
	/**
	 * 将已勾选项的数量和价格写入items
	 * 
	 * @return 未填写的项数
	 */
	public int fillArr() {
		int error = 0;
		for (int i = 0; i <items.size(); i++) {
			GoodsChooseItem item = itemViewArr.get(i);
			SpinnerEntity cont = items.get(i);
			if (cont.isChecked()) {
				if (item.getNum()==0) {
					error ++;
				} else {
					cont.setNum(item.getNum());
				}
				if (item.getPrice()==0) {
					error ++;
				} else {
					cont.setPrice(item.getPrice());
				}
			}
		}
		return error;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
