/*
 * Supplies the cells of one salary grid, taking either the income or the expense list from the
 * bean according to the type string given to the constructor. Every getView call builds a fresh
 * horizontal row with a label column and a value column, sized from the text height and width
 * passed in by the activity. Label width, spacing and colour depend on the title's length and on
 * whether the cell is the list's last item, which is drawn in a highlight colour. Cells whose
 * title and value are both empty render blank.
 */
package net.quavaro.hosting.mine;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.StringUtils;

public class SalaryDetailGridViewAdapter extends BaseAdapter{
    private List<SalaryDetailBean.MoneyBean.IncomeBean> listIncome;
    private List<SalaryDetailBean.MoneyBean.ExpendBean> listExpend;
    private LayoutInflater mLayoutInflater;
    private List list;
    private Context mContext;
    private SalaryDetailBean bean;
    private String type;
    private int textHeight,textWidth;
    public SalaryDetailGridViewAdapter( Context mContext,SalaryDetailBean bean,String type,int textHeight,int textWidth) {
        this.mContext = mContext;
        this.bean = bean;
        this.textHeight = textHeight;
        this.textWidth = textWidth;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.type = type;

        // Only "income" and "expend" select a list. Any other type, or null, leaves list null, and
        // the adapter then reports zero items. The other typed field is set to null so getView can
        // tell which list is active.
        if (type!=null){
                    if (type.equals("income")){
                        list = bean.getMoney().getIncome();
                        listIncome = list;
                        listExpend = null;
                    }else if (type.equals("expend")){
                        list = bean.getMoney().getExpend();
                        listExpend = list;
                        listIncome = null;
                    }
        }


    }
    @Override
    public int getCount() {
        return list==null? 0:list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        String title = null;
        String value = null;
        // After construction with a valid type, exactly one typed list is non-null, so one of
        // these branches supplies the title and value.
        if (listIncome == null&&listExpend!=null) {
            title = listExpend.get(i).getTitle();
            value = listExpend.get(i).getMoney();
        }else if (listExpend==null&&listIncome!=null){
            title = listIncome.get(i).getTitle();
            value = listIncome.get(i).getMoney();
        }
        // convertView is ignored, so each call creates new views.
        return initUI(viewGroup,title,value,i);
    }

    private View initUI(ViewGroup viewGroup,String title,String value,int i){
        LinearLayout.LayoutParams params_key,params_tv_key,params_value;

        LinearLayout ll = new LinearLayout(viewGroup.getContext());



        LinearLayout ll_key = new LinearLayout(viewGroup.getContext());
        TextView tv_key = new TextView(viewGroup.getContext());
        tv_key.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.list_txt_size));
        // Titles under five characters get a fixed textWidth label inside a weighted key column,
        // so short labels line up. Five-character titles share the weighted column but wrap their
        // text. Longer titles make the key column wrap its content and leave the remaining space
        // to the value. All three cases add the same right padding before the value.
        if (title.length()<5){
            params_key = new LinearLayout.LayoutParams(0,
                    textHeight, 1);
            params_tv_key = new LinearLayout.LayoutParams(textWidth, textHeight);
            ll_key.setPadding(0,0,(int)mContext.getResources().getDimension(R.dimen.height_8),0);
        }else if (title.length() == 5){
            params_key = new LinearLayout.LayoutParams(0,
                    textHeight, 1);
            params_tv_key = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, textHeight);
            ll_key.setPadding(0,0,(int)mContext.getResources().getDimension(R.dimen.height_8),0);
        }else {
            params_key = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    textHeight);
            params_tv_key = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, textHeight);
            ll_key.setPadding(0,0,(int)mContext.getResources().getDimension(R.dimen.height_8),0);
        }
        tv_key.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tv_key.setSingleLine(true);
        tv_key.setTextColor(mContext.getResources().getColor(R.color.light_black_mysalary_textcolor));
     ll_key.setLayoutParams(params_key);




        TextView tv_value = new TextView(viewGroup.getContext());
        tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.list_txt_size));
        tv_value.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        // In the income grid, the last cell colours both its label and value green, and the other
        // values use the dark text colour. In the expense grid every value is pink, and only the
        // last cell's label is pink. All other labels keep the colour set above.
        if (type.equals("income")) {
            //收入项除了合计其他的颜色全都是黑色
            if (i == list.size()-1){
                tv_value.setTextColor(mContext.getResources().getColor
                        (R.color.green_total));
                tv_key.setTextColor(mContext.getResources().getColor
                        (R.color.green_total));
            }else {
                tv_value.setTextColor(mContext.getResources().getColor
                        (R.color.text_darkblak));
            }

        } else{
            //支出项 除了合计其他的全是黑色
            if (i == list.size()-1){
                tv_key.setTextColor(mContext.getResources().getColor(R.color.pink));
            }else {
                tv_key.setTextColor(mContext.getResources().getColor(R.color.light_black_mysalary_textcolor));
            }

            tv_value.setTextColor(mContext.getResources().getColor(R.color.pink));

        }
        tv_value.setSingleLine(true);
        params_value = new LinearLayout.LayoutParams(0,
                textHeight, 1);
        tv_value.setLayoutParams(params_value);

        tv_key.setLayoutParams(params_tv_key);

        // Two-character titles get two full-width spaces between their characters, and
        // three-character titles get two plain spaces between each character, so short labels
        // spread across more of the label width.
        StringBuffer str = new StringBuffer();
        if (title.length()==2){
            tv_key.setText(str.append(title.charAt(0)).append("　　").append(title.charAt(1)).toString());
        }else if (title.length() == 3){
            tv_key.setText(str.append(title.charAt(0)).append("  ").append(title.charAt(1)).append("  ").append(title.charAt(2)).toString());
        }else {
            tv_key.setText(title);
        }

        // Padding cells added by the activity have both fields empty; they show nothing instead of
        // passing an empty value to plusdot.
        if ("".equals(value)&&"".equals(title)){
            tv_value.setText("");
        }else {
            tv_value.setText(StringUtils.plusdot(value));
        }

        ll_key.addView(tv_key);
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.addView(ll_key);
        ll.addView(tv_value);
        ll.setEnabled(false);
        return ll;
    }
}
