/*
 * Attaches touch listeners that swap a view's look while a finger is on it and restore it when the
 * touch ends, giving pressed-state feedback. Each of the four methods covers one target:
 * background drawable, background color, text color or image resource. Each listener shows the
 * pressed value on ACTION_DOWN and ACTION_MOVE and the normal value on ACTION_UP, ACTION_CANCEL
 * and ACTION_OUTSIDE, and ignores other actions. A view holds a single touch listener, so calling
 * a second method on the same view replaces the first one's listener.
 */
package net.quavaro.hosting.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SetButton {

    public static void setTextView(final View v, final int normalView, final int pressedView) {

        // Any touch listener set earlier on v is replaced by this one.
        v.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    // MOVE reapplies the pressed drawable on every movement event, so the view
                    // stays pressed as the finger slides, even beyond its bounds.
                    case MotionEvent.ACTION_MOVE:
                        v.setBackgroundResource(pressedView);


                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(normalView);


                        break;

                    default:
                        break;
                }
                // Runs after every event because a background drawable can carry its own padding;
                // zeroing it keeps the content from shifting between the two states.
                v.setPadding(0,0,0,0);
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs and click listeners keep firing.
                return false;
            }
        });
    }

    public static void setView(final View v, final Context context, final int normalView, final int pressedView) {

        v.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Here both ids are color resources, resolved through the given context on
                        // each event, not drawables.
                        v.setBackgroundColor(context.getResources().getColor(pressedView));

                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundColor(context.getResources().getColor(normalView));


                        break;

                    default:
                        break;
                }

                return false;
            }
        });
    }

    public static void setTxt(final TextView v, final Context context, final int normalView, final int pressedView) {

        v.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Only the text color changes; the background is left alone.
                        v.setTextColor(context.getResources().getColor(pressedView));


                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_UP:
                        v.setTextColor(context.getResources().getColor(normalView));

                        break;

                    default:
                        break;
                }

                return false;
            }
        });
    }
    public static void setImageView(final ImageView v, final int normalView, final int pressedView) {

        v.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Changes the image content, not the background, so the ImageView's
                        // padding and background stay as they were.
                        v.setImageResource(pressedView);


                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_UP:
                        v.setImageResource(normalView);

                        break;

                    default:
                        break;
                }

                return false;
            }
        });
    }
}
