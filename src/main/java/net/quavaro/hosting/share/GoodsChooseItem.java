/*
 * Builds one row view for a goods picker, with a check image, a title and two number fields, all
 * filled from the SpinnerEntity at position in the parent activity's items list. The checked state
 * lives in that shared entity, and setCheck keeps the image and the entity in step. Tapping the
 * image or the title toggles the state, and typing into either field checks it. getNum and
 * getPrice read the fields back as doubles.
 */
package net.quavaro.hosting.share;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.SpinnerEntity;

public class GoodsChooseItem {

    public ImageView img;
    public TextView titleArea;
    public EditText numInput;
    public EditText priceInput;

    /**
     * Index into parent.items; the listeners and setCheck look up the entity by it, so it must
     * stay a valid index of that list.
     */
    public int position;
    private View container; // item view
    private Share_Itemadd_GoodsChoose_Activity parent;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles from the entity's stored flag rather than the drawable, so the row follows
            // whatever state the shared list holds.
            if (parent.items.get(position).isChecked()) {
                setCheck(false);
            } else {
                setCheck(true);
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Only non-empty text checks the row; clearing both fields leaves it checked.
            if (s.length() > 0) {
                setCheck(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public GoodsChooseItem(int position,
            final Share_Itemadd_GoodsChoose_Activity activity) {
        this.position = position;
        parent = activity;

        SpinnerEntity entity = parent.items.get(position);

        // Inflated with no parent, so it is attached nowhere until the caller adds the view
        // returned by getView.
        container = LayoutInflater.from(App.getInstance().getApplicationContext())
                .inflate(R.layout.add_edit_itemadd_goodchoose_item, null);

        img = (ImageView) container.findViewById(R.id.checkImg);
        titleArea = (TextView) container.findViewById(R.id.checkTitle);
        numInput = (EditText) container.findViewById(R.id.numInput);
        priceInput = (EditText) container.findViewById(R.id.priceInput);

        if (entity.isChecked()) {
            img.setBackgroundResource(R.drawable.multiple_check);
        } else {
            img.setBackgroundResource(R.drawable.multiple_uncheck);
        }
        titleArea.setText(entity.getTitle());
        String num = String.valueOf(entity.getNum());
        String price = String.valueOf(entity.getPrice());
        // A zero value's text is "0.0", which is shown as an empty field instead.
        numInput.setText(num.equals("0.0") ? "" : num);
        priceInput.setText(price.equals("0.0") ? "" : price);
        // Listeners are attached after the fields are filled, so setting the initial text does not
        // fire the watcher and check the row.
        img.setOnClickListener(clickListener);
        titleArea.setOnClickListener(clickListener);
        numInput.addTextChangedListener(textWatcher);
        priceInput.addTextChangedListener(textWatcher);
    }

    public void setCheck(boolean isCheck) {
        if (isCheck) {
            img.setBackgroundResource(R.drawable.multiple_check);
            parent.items.get(position).setChecked(true);
        } else {
            img.setBackgroundResource(R.drawable.multiple_uncheck);
            parent.items.get(position).setChecked(false);
        }
    }

    /**
     * Returns 0 when the field is empty or not a number: "" and "abc" both make parseDouble throw,
     * while "2.5" gives 2.5; getPrice parses the same way.
     */
    public double getNum() {
        double num = 0;
        try {
            num = Double.parseDouble(numInput.getText().toString());
        } catch (NumberFormatException e) {
        }
        return num;
    }

    public double getPrice() {
        double price = 0;
        try {
            price = Double.parseDouble(priceInput.getText().toString());
        } catch (NumberFormatException e) {
        }
        return price;
    }

    public View getView() {
        return container;
    }
}
