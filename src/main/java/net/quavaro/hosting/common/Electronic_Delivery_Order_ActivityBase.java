/*
 * Base screen for an electronic delivery order: it shows its layout, closes on the back button and
 * sends a tap on the ok button to postAction.
 */
package net.quavaro.hosting.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import net.quavaro.hosting.R;

public class Electronic_Delivery_Order_ActivityBase extends ActivityBase {
    private ImageView backbtn, okbtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.electronic_delivery_order_activity_base);
        intView();

    }

    /**
     * Looks up both buttons in the layout set in onCreate, so it must run after setContentView.
     */
    private void intView() {
        backbtn = (ImageView) findViewById(R.id.backbtn);
        okbtn = (ImageView) findViewById(R.id.okbtn);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postAction();
            }
        });
    }

    /**
     * Runs when the ok button is tapped; it is empty here, so a subclass overrides it to do the
     * confirm step.
     */
    public void postAction() {

    }
}
