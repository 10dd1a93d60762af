/*
 * Builds one row of an item-entry form: an inflated layout with source, kind and name spinners,
 * price and count inputs, and a computed row total. The constructor fills the source list from the
 * "goods_sourc" dictionary, sets a fixed kind list, and starts the name list with only its
 * placeholder. Picking a kind through onSpinnerClick reloads the names from one of the three
 * entity lists passed in. Picking a name copies that entry's price into the price field. Any edit
 * to price or count recomputes the row total and then asks the owning activity to recompute its
 * overall total. The context must be a Share_Itemadd_Activity, because the constructor casts it.
 */
package net.quavaro.hosting.share;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.AddItemEntity;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.Find_Dic_Utils;

public class Share_Itemadd_Item implements CustomSpinner.onSpinnerListener{
	
	private Share_Itemadd_Activity mActivity ;
	/**
	 * View
	 */
	private View view;
	/**
	 * 来源spinner
	 */
	private CustomSpinner sourceSp;
	/**
	 * 种类spinner
	 */
	private CustomSpinner kindSp;
	/**
	 * 名称spinner
	 */
	private CustomSpinner nameSp;
	/**
	 * 编号
	 */
	private TextView tvnumber;
	/**
	 * 删除按钮
	 */
	private ImageView deleteBtn;
	/**
	 * 单价
	 */
	private CustomInput priceInput;
	/**
	 * 数量
	 */
	private CustomInput numInput;
	/**
	 * 合计
	 */
	private TextView tvtotal;
	/**
	 * 来源数据
	 */
	private ArrayList<String> sourceArr = new ArrayList<String>();
	/**
	 * Each display list has a value list beside it, and index i of both describes the same option.
	 * The spinners are given these same list objects, so the reset methods clear and refill them
	 * in place and then notify the spinner.
	 */
	private ArrayList<String> sourceArrValue = new ArrayList<String>();
	private ArrayList<String> kindArr = new ArrayList<String>();
	private ArrayList<String> kindArrValue = new ArrayList<String>();
	private ArrayList<String> nameArr = new ArrayList<String>();
	private ArrayList<String> nameArrValue = new ArrayList<String>();
	/**
	 * priceList is kept aligned with nameArr. Index 0 is blank for the placeholder, and each later
	 * index holds the money of the entity at that name position.
	 */
	private ArrayList<String> priceList = new ArrayList<String>();
	/**
	 * list1, list2 and list3 supply the names in resetName for the kinds "appliance", "fitment"
	 * and "other", in that order.
	 */
	private ArrayList<AddItemEntity> list1;
	private ArrayList<AddItemEntity> list2;
	private ArrayList<AddItemEntity> list3;
	
	public Share_Itemadd_Item(Context context,int number,ArrayList<AddItemEntity> list1,ArrayList<AddItemEntity> list2,ArrayList<AddItemEntity> list3) {
		view = LayoutInflater.from(context).inflate(R.layout.share_itemadd_item, null);
		mActivity = (Share_Itemadd_Activity) context;
		// The spinners must exist before the reset calls, because each reset ends by notifying its
		// spinner.
		sourceSp = new CustomSpinner(this,R.id.source,context,sourceArr,sourceArrValue,"source");
		kindSp = new CustomSpinner(this,R.id.kind,context,kindArr,kindArrValue,"kind");
		nameSp = new CustomSpinner(this,R.id.name,context,nameArr,nameArrValue,"name");
		resetSourceSp();
		resetKindSp();
		// resetName is called with an empty value here, so it adds only the placeholder and never
		// reads list1 to list3, which are not assigned until below.
		resetName("");
		tvnumber = (TextView) view.findViewById(R.id.number);
		deleteBtn = (ImageView) view.findViewById(R.id.deletebtn);
		priceInput = (CustomInput) view.findViewById(R.id.price);
		numInput = (CustomInput) view.findViewById(R.id.count);
		tvtotal = (TextView) view.findViewById(R.id.total);
		this.list1 = list1;
		this.list2 = list2;
		this.list3 = list3;
		tvnumber.setText("物品【" + number + "】");
		// Only row 1 is built without a visible delete button.
		if(number == 1){
			deleteBtn.setVisibility(View.GONE);
		}
		numInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable edit) {
				countRowTotal();
			}
		});
		priceInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable edit) {
				// The count watcher does the same, so the total follows whichever field changed last.
				countRowTotal();
			}
		});
	}
	/**
	 * Both fields must be non-empty and parse (a lone "." or a decimal count does not);
	 * otherwise the row total shows 0.0. Example: price 12.5, count 3 shows "37.5".
	 */
	private void countRowTotal(){
		if(priceInput.getText().toString().length() > 0 && numInput.getText().toString().length() > 0){
			try {
				double price = Double.parseDouble(priceInput.getText().toString());
				int num = Integer.parseInt(numInput.getText().toString());
				tvtotal.setText((num * price) + "");
			} catch (NumberFormatException e) {
				tvtotal.setText("0.0");
			}
		}else{
			tvtotal.setText("0.0");
		}
		// This runs on every path, so the activity total is refreshed even when this row falls
		// back to 0.0.
		mActivity.setTotalMoney();
	}
	/**
	 * 设置来源
	 */
	private void resetSourceSp(){
		sourceArr.clear();
		sourceArrValue.clear();
		ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("goods_sourc");
		for (int i = 0; i < tmpDicArr.size(); i++) {
			DictEntity tmpEntity = tmpDicArr.get(i);
			// Entries whose value is "other_room" are dropped. "new_shop" is inserted at index 0
			// of both lists, and the rest keep dictionary order; for example, a dictionary of [a,
			// new_shop, b] yields [new_shop, a, b].
			if (!tmpEntity.getDivalue().equals("other_room")) {
				if (tmpEntity.getDivalue().equals("new_shop")) {
					sourceArr.add(0, tmpEntity.getDiname());
					sourceArrValue.add(0, tmpEntity.getDivalue());
				} else {
					sourceArr.add(tmpEntity.getDiname());
					sourceArrValue.add(tmpEntity.getDivalue());
				}
			}
		}
		sourceSp.notifyDataSetChanged();
	}
	/**
	 * 设置种类
	 */
	private void resetKindSp(){
		kindArr.clear();
		kindArrValue.clear();
		// Index 0 is a placeholder with an empty value. Indices 1 to 3 pair the display names with
		// the codes resetName recognises, and the interleaved adds still leave both lists aligned.
		kindArr.add(0, "物品种类");
		kindArrValue.add(0, "");
		kindArrValue.add(1,"appliance");
		kindArr.add(1,"电器类");
		kindArrValue.add(2, "fitment");
		kindArr.add(2, "家具类");
		kindArrValue.add(3, "other");
		kindArr.add(3, "其它类");
		kindSp.notifyDataSetChanged();
	}
	/**
	 * 重置名称
	 */
	private void resetName(String value){
		nameArr.clear();
		nameArrValue.clear();
		priceList.clear();
		nameArr.add(0, "物品名称");
		nameArrValue.add(0, "");
		priceList.add(0, "");
		// Any other value, including the placeholder's "", leaves the name and price lists holding
		// only their placeholder entry.
		if("appliance".equals(value)){
			int len = list1.size();
			for (int i = 0; i < len; i++) {
				AddItemEntity entity = list1.get(i);
				nameArr.add(entity.getRidgepole());
				nameArrValue.add(entity.getId());
				priceList.add(entity.getMoney());
			}
		}else if("fitment".equals(value)){
			int len = list2.size();
			for (int i = 0; i < len; i++) {
				AddItemEntity entity = list2.get(i);
				nameArr.add(entity.getRidgepole());
				nameArrValue.add(entity.getId());
				priceList.add(entity.getMoney());
			}
		}else if("other".equals(value)){
			int len = list3.size();
			for (int i = 0; i < len; i++) {
				AddItemEntity entity = list3.get(i);
				nameArr.add(entity.getRidgepole());
				nameArrValue.add(entity.getId());
				priceList.add(entity.getMoney());
			}
		}
		nameSp.notifyDataSetChanged();
	}
	
	@Override
	public void onSpinnerClick(String skind, String svalue) {
		// The name branch reads priceList at the name spinner's current selection, which relies on
		// priceList staying aligned with nameArr. Setting the price text fires the price watcher,
		// so the row total and the activity total update. Choosing the placeholder clears the
		// price, which sets the total to 0.0.
		if(skind.equals("kind")){
			resetName(svalue);
		}else if(skind.equals("name")){
			if(!svalue.equals(""))
				priceInput.setText(priceList.get(nameSp.getSelection()));
			else
				priceInput.setText("");
		}

	}
	/**
	 * 获取当前view
	 * @return
	 */
	public View getView() {
		return view;
	}
	/**
	 * 获取来源spinner
	 * @return
	 */
	public CustomSpinner getSourceSp() {
		return sourceSp;
	}
	/**
	 * 获取种类spinner
	 * @return
	 */
	public CustomSpinner getKindSp() {
		return kindSp;
	}
	/**
	 * 获取名称spinner
	 * @return
	 */
	public CustomSpinner getNameSp() {
		return nameSp;
	}
	/**
	 * 获取删除按钮
	 * @return
	 */
	public ImageView getDeleteBtn() {
		return deleteBtn;
	}
	/**
	 * 获取单价输入框
	 * @return
	 */
	public CustomInput getPriceInput() {
		return priceInput;
	}
	/**
	 * 获取数量输入框
	 * @return
	 */
	public CustomInput getNumInput() {
		return numInput;
	}
	/**
	 * 获取合计金额
	 * @return
	 */
	public TextView getTvtotal() {
		return tvtotal;
	}
	/**
	 * 获取Number布局
	 * @return
	 */
	public TextView getTvnumber() {
		return tvnumber;
	}

}
