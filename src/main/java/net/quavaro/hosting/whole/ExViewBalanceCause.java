/*
 * Provides a single-column picker of income or expense subcategories from the dictionary, under
 * the category named by the public parentKind and parentId fields. reload rebuilds the inherited
 * items list and a parallel itemsVaule list of dictionary values; both start with a placeholder
 * entry whose value is empty. A tap reports the tapped entry's value and display text through
 * OnSelectListener and updates getShowText.
 */
package net.quavaro.hosting.whole;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.midList.CustomExpandTabViewBaseAction;
import net.quavaro.hosting.common.midList.CustomExpandTabViewTextAdapter;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Find_Dic_Utils;

public class ExViewBalanceCause extends ExViewBase implements
        CustomExpandTabViewBaseAction {

    private ListView mListView;
    private Context mContext;

    public CustomExpandTabViewTextAdapter adapter ;
    private String mSelectedValue;
    /**
     * Changed only by a tap while a listener is set, or by the selection restore in reload.
     */
    private String showText = "item1";
    /**
     * Same length and order as items; index 0 holds the empty value for the placeholder entry.
     */
    private ArrayList<String> itemsVaule;

    /**
     * Callers set these before calling reload. "income" selects the incomeKind dictionary, any
     * other non-empty kind selects expendKind, and an empty kind lists no children.
     */
    public String parentKind = "-1";
    public String parentId = "-1";


    public ExViewBalanceCause(Context context) {
        super(context);
        init(context);
    }

    public ExViewBalanceCause(Context context,AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public ExViewBalanceCause(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public String getShowText(){
        return this.showText;
    }



    public void reload(){

        // items is the list the adapter shows; it is refilled in place, and reload sends no
        // notify.
        items.clear();
        itemsVaule = new ArrayList<String>();


        // The placeholder asks for a category when no parent is chosen, and otherwise offers "不限".
        if(parentId.equals("-1") || parentId.equals(""))
            items.add("请选择种类");
        else
            items.add("不限");

        itemsVaule.add("");

        ArrayList<DictEntity> childDict = new ArrayList<DictEntity>();

        // With both defaults at "-1", the call made from init looks up the expendKind children of
        // "-1".
        if(!parentKind.equals("")){
            if( parentKind.equals("income") )
                childDict = Find_Dic_Utils.findChild("incomeKind",parentId);
            else
                childDict = Find_Dic_Utils.findChild("expendKind",parentId);

            Clog.log("parentKind:"+parentId+" size:"+childDict.size());

            for(int i=0; i<childDict.size(); i++){
                DictEntity dic = childDict.get(i);
                items.add(dic.getDiname());
                itemsVaule.add(dic.getDivalue());
            }

        }

        // Restores the previous selection by value; mSelectedValue is never assigned in this class, so
        // this branch does not run here.
        if(mSelectedValue != null) {
            for (int i = 0; i < itemsVaule.size(); i++) {
                if (itemsVaule.get(i).equals(mSelectedValue)) {
                    adapter.setSelectedPositionNoNotify(i);
                    showText = items.get(i);
                    break;
                }
            }
        }

    }

    public void init(Context context) {
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.midlist_view_distance, this, true);
        setBackgroundResource(R.drawable.midlist_choosearea_bg);
        mListView = (ListView) findViewById(R.id.listView);
        // The adapter must exist before reload runs, since reload calls it when restoring a
        // selection.
        adapter = new CustomExpandTabViewTextAdapter(context,
                items, R.drawable.midlist_choose_item_right,R.drawable.midlist_choose_eara_item_selector);
        adapter.setTextSize(15);
        mListView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                // Without a listener, a tap changes nothing here, not even showText.
                if (mOnSelectListener != null) {
                    showText = items.get(position);
                    // The "不限" entry is shown as "原因", while the "请选择种类" placeholder keeps its own
                    // text; both report an empty value.
                    if (showText.contains("不限")) {
                        showText = "原因";
                    }
                    mOnSelectListener.getValue(itemsVaule.get(position), showText);
                }

            }
        });

        reload();
    }

    public interface OnSelectListener {
        void getValue(String selectedValue, String showText);
    }

    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }
}
