/*
 * Collects a handwritten signature. onCreate builds a drawing pad above a row of three buttons,
 * and the inner PaintView draws touch strokes into an off-screen bitmap. A stroke lives in a Path
 * while the finger is down and is burned into the bitmap when the finger lifts. signedListener
 * hears signed() on the first committed stroke and unsigned() when a drawn pad is cleared. The
 * confirm button passes the bitmap to dialogListener before dismissing, and the cancel button also
 * finishes the given activity.
 */
package net.quavaro.hosting.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A full screen signature pad. "确定" hands the drawing (a Bitmap) to the DialogListener, "清除"
 * wipes it, "取消" closes the dialog and the activity. The OnIsSignedListener hears whether
 * anything is drawn.
 */
public class WritePadDialog extends Dialog {

    public interface OnIsSignedListener {
        void signed();

        void unsigned();
    }

    /**
     * May be null; cancel then only closes the dialog.
     */
    private final Activity activity;
    private final DialogListener dialogListener;
    private final OnIsSignedListener signedListener;
    private PaintView mView;

    public WritePadDialog(Context context, Activity activity, DialogListener dialogListener,
                          OnIsSignedListener signedListener) {
        super(context);
        this.activity = activity;
        this.dialogListener = dialogListener;
        this.signedListener = signedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context ctx = getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        mView = new PaintView(ctx);
        // Height 0 with weight 1 lets the pad take all the height left above the button row.
        root.addView(mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button ok = new Button(ctx);
        ok.setText("确定");
        Button clear = new Button(ctx);
        clear.setText("清除");
        Button cancel = new Button(ctx);
        cancel.setText("取消");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(ok, lp);
        // Each button gets its own copy of lp (width 0, weight 1), so the three share the row
        // equally.
        buttons.addView(clear, new LinearLayout.LayoutParams(lp));
        buttons.addView(cancel, new LinearLayout.LayoutParams(lp));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        if (getWindow() != null) {
            // Applied after setContentView so the dialog fills the screen instead of wrapping its
            // content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setCanceledOnTouchOutside(false);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    // Hands over the pad's live bitmap, not a copy; it is plain white if nothing
                    // was drawn.
                    dialogListener.refreshActivity(mView.getCachebBitmap());
                }
                dismiss();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.clear();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so any cancel listener runs as well.
                cancel();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * The drawing surface: strokes follow the finger and are kept in a bitmap.
     */
    private class PaintView extends View {
        /**
         * Strokes are 6px black lines with round caps and joins.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        /**
         * Holds all committed strokes; cacheCanvas always draws into the current cacheBitmap and
         * is replaced along with it.
         */
        private Bitmap cacheBitmap;
        private Canvas cacheCanvas;
        private float curX, curY;
        /**
         * True once a stroke has been committed since the last clear; this keeps signed() and
         * unsigned() to one call per change.
         */
        private boolean drawn;

        PaintView(Context context) {
            super(context);
            paint.setStrokeWidth(6);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        private void ensureBitmap(int w, int h) {
            // Bitmap.createBitmap throws for a zero or negative size, so a view that has not been
            // laid out gets a 1 by 1 bitmap.
            if (w <= 0 || h <= 0) {
                w = Math.max(w, 1);
                h = Math.max(h, 1);
            }
            // Recreates the bitmap only when the size changes. The new bitmap is white with the
            // old one drawn at the top-left, so growing keeps strokes and shrinking crops them.
            if (cacheBitmap == null || cacheBitmap.getWidth() != w || cacheBitmap.getHeight() != h) {
                Bitmap old = cacheBitmap;
                cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                cacheCanvas = new Canvas(cacheBitmap);
                cacheCanvas.drawColor(Color.WHITE);
                if (old != null) {
                    cacheCanvas.drawBitmap(old, 0, 0, null);
                }
            }
        }

        Bitmap getCachebBitmap() {
            // Sized to the view at call time, so a pad that was never laid out yields the 1 by 1
            // bitmap.
            ensureBitmap(getWidth(), getHeight());
            return cacheBitmap;
        }

        void clear() {
            // Also drops any stroke still in progress.
            path.reset();
            // Null before the first layout or draw, when there is nothing to wipe.
            if (cacheCanvas != null) {
                cacheCanvas.drawColor(Color.WHITE);
            }
            if (drawn) {
                drawn = false;
                if (signedListener != null) {
                    signedListener.unsigned();
                }
            }
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            ensureBitmap(w, h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            ensureBitmap(getWidth(), getHeight());
            // Committed strokes are drawn first, then the live path on top.
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    curX = x;
                    curY = y;
                    path.moveTo(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Smooths the line by using the last touch point as the control point and
                    // ending the curve at the midpoint: from (10,10), a move to (20,30) curves to
                    // (15,20).
                    path.quadTo(curX, curY, (x + curX) / 2, (y + curY) / 2);
                    curX = x;
                    curY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    ensureBitmap(getWidth(), getHeight());
                    // Commits the stroke to the bitmap; the path is then reset so the stroke is
                    // not drawn twice.
                    cacheCanvas.drawPath(path, paint);
                    path.reset();
                    if (!drawn) {
                        drawn = true;
                        if (signedListener != null) {
                            signedListener.signed();
                        }
                    }
                    break;
                default:
                    break;
            }
            // Redraws after every event so the live stroke follows the finger.
            invalidate();
            // Consuming ACTION_DOWN is what makes the view receive the move and up events that
            // follow.
            return true;
        }
    }
}
