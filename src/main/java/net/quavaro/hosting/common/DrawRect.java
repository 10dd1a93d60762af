/*
 * Draws a horizontal filled bar whose length is a fraction of the view's width, followed by a text
 * label. setAttr stores the color string, the fraction and the label, then requests a redraw.
 * setAttr must run before the first draw, since onDraw parses the color and draws the label.
 */
package net.quavaro.hosting.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import net.quavaro.hosting.R;

public class DrawRect extends View {


    private String perples;
    private float numbers;
    private String colors;
    private Paint paint;

    public DrawRect(Context context) {
        super(context);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public DrawRect(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setAttr(String color,float number,String people) {
        this.colors = color;
        this.numbers = number;
        this.perples = people;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 150 px is held back for the label; for example, a 650 px canvas and a fraction of 0.4
        // give a 200 px bar with the text starting at x 230.
        float width = canvas.getWidth() - 150;

        paint.setColor(Color.parseColor(colors));

        float wid=width * numbers;
        canvas.drawRect(0f, 0f,wid, getHeight(), paint);
        if (Build.VERSION.SDK_INT >= 21){
            // On API 21 and above, adds a rounded cap around the end of the bar.
            canvas.drawRoundRect(wid-10f, 0f, wid+5f,getHeight(), 5f, 5f, paint);
        }

        paint.setColor(getResources().getColor(R.color.text_darkblak));
        paint.setTextSize(getResources().getDimension(R.dimen.list_smalltxt_size ));

        canvas.drawText(perples, 30f + wid, getHeight() / 2 + 12, paint);
    }
}
