/*
 * Wraps one inflated row for a numbered plan entry. The constructor fills a "计划N:" label and an
 * input with the given content, and the getters hand back the view, the input, its current text,
 * the number as a string and the stored type.
 */
package net.quavaro.hosting.total;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomInput;

public class Plan_Person_Item {

    private View view;
    private CustomInput input;
    private TextView tvnum;
    private Context mContext;
    private String num = "";
    private String type = "";


    /**
     * With number 3 the label reads "计划3:" and getNumber() returns "3". getInputText reads the
     * input live, so it reflects edits made after construction.
     */
    public Plan_Person_Item(Context context,String content,int number,String type){
        view = LayoutInflater.from(context).inflate(R.layout.plan_person_item,null);
        tvnum = (TextView) view.findViewById(R.id.number);
        input = (CustomInput) view.findViewById(R.id.input);
        tvnum.setText("计划"+number+":");
        input.setText(content);
        num = number + "";
        this.type = type;

    }

    public String getInputText(){
       return input.getText().toString();
    }

    public String getNumber(){
        return num;
    }

    public View getView(){
        return view;
    }

    public CustomInput getInput(){
        return input;
    }

    public String getType(){
        return type;
    }



}
