/*
 * Draws a bar chart with two axes, where bars come in groups of three that share a colour and one
 * month label under the x-axis. initData checks and stores four parallel lists and their largest
 * value, then asks for a redraw. onMeasure derives the plot height and label text size from the
 * measured height. onDraw draws the axes and, once data exists, drawView places bars left to right
 * with a running startX, scaling each value against maxValue and centring labels with widths from
 * getWidth.
 */
package net.quavaro.hosting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

public class MyChart extends View {

    private int axisWidth = 3;          //坐标轴的宽度：3px

    private int rectSpaceWidth = 8;     //组内柱状图的间距: 8px
    private int groupSpaceWidth = 45;   //组之间的间隔: 45px
    private int bankSpace = 20;         //柱状图距离两边的距离：20px
    private int lineColor = Color.GRAY;
    private Paint paint;
    private int width;
    private int height;

    private float belowPercent = 0.10f;     //底部距离整个view的高度
    private float abovePercent = 0.20f;     //距离顶部的高度

    private float maxHeight;                //坐标轴上的最高柱状图的高度
    /**
     * Starts at 0 because height is still 0 when fields initialise; onMeasure sets the real size.
     */
    private float normalSize = height*abovePercent/3;      //普通字体的大小

    private ArrayList<String> mothList;     //月份列表
    private ArrayList<Integer> numList;     // 数字列表，即类型对应的数量
    private ArrayList<Integer> rectColor;   //柱状图的颜色
    private ArrayList<String> nameList;     //柱状图上字体列表

    private int maxValue;                   //表示从数据源中获取到的出现的最大值,比如列表中数字最大的一项

    private float startX;   // 起始位置
    private float rectWidth;// 柱形宽度
    private float rectheight;// 柱形顶部的纵坐标

    public MyChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // One Paint is reused for axes, bars and text, with its stroke width set once to the axis
        // width.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(axisWidth);
    }

    public MyChart(Context context) {
        this(context,null);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // The plot leaves 20% of the height above and 10% below; for height 1000, maxHeight is 700
        // and the baseline sits at y 900.
        maxHeight =  height*(1-abovePercent-belowPercent);
        // For height 1000 the size used for values and names is about 66.7 px.
        normalSize = height*abovePercent/3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(lineColor);
        // The x-axis lies on the baseline, inset by bankSpace at both ends; the y-axis then runs
        // from just below the baseline up to the top edge.
        canvas.drawLine(bankSpace,height * (1 - belowPercent) , width - bankSpace,
                height * (1 - belowPercent), paint);
        //竖线
        canvas.drawLine(bankSpace, height *(1 - belowPercent) + axisWidth / 2,
                bankSpace, 0, paint);
        // Bars appear only after initData has accepted data, since it sets all four lists
        // together.
        if (mothList != null && numList != null && rectColor != null && nameList != null)
        drawView(paint,canvas);

    }

    private void drawView (Paint paint,Canvas canvas) {
        // This uses int arithmetic with the width at draw time. For width 1000 and 6 bars: (1000 -
        // 40 - 90 - 4*8) / 6 = 139.
        rectWidth = (width - bankSpace * 2 - numList.size() * groupSpaceWidth / 3 - numList.size() * 2 / 3 * rectSpaceWidth) / numList.size();
        // axisWidth / 2 is int division and gives 1, so the cursor starts at x 21.
        startX = bankSpace + axisWidth / 2;
        for (int i = 0; i < numList.size(); i++) {
            // The first bar gets half a group gap (22), every third bar a full gap (45), and the
            // others the in-group spacing (8); bar 0 starts at 43 and bar 3 at 43 + 3w + 16 + 45
            // for bar width w.
            if (i == 0) {
                startX += groupSpaceWidth / 2;
            } else if (i % 3 == 0) {
                    startX += groupSpaceWidth;
            } else {
                startX += rectSpaceWidth;
            }
            // Top y is the baseline minus the value scaled to maxHeight; for height 1000, value 50
            // and maxValue 100 it is 900 - 350 = 550.
            rectheight = height*(1-belowPercent)-numList.get(i)*maxHeight/maxValue;
            // Colour index i / 3 gives bars 0 to 2 colour 0 and bars 3 to 5 colour 1.
            paint.setColor(rectColor.get(i / 3));
            canvas.drawRect(startX, rectheight, startX + rectWidth, height * (1 - belowPercent), paint);
            paint.setColor(0xff555555);
            paint.setTextSize(normalSize);
            //前一个参数是左下角相对于起始坐标的位置，后一个是基于整个view距离顶部的高度
            canvas.drawText(""+String.valueOf(numList.get(i)),startX +(rectWidth/2)-getWidth(paint,""+ String.valueOf(numList.get(i)))/2, rectheight -normalSize/2,paint);
            // The name is drawn two text sizes above the bar top, above the number.
            canvas.drawText(nameList.get(i),
                    startX+rectWidth/2-getWidth(paint,""+nameList.get(i))/2, rectheight -normalSize*2, paint);

            paint.setColor(Color.BLACK);
            // Only the middle bar of each group carries the month label, centred under it just
            // above the bottom edge, at about 66.7 px for height 1000.
            if (i % 3 == 1) {
                paint.setTextSize(height*belowPercent*2/3);
                canvas.drawText(mothList.get(i / 3),
                        startX-getWidth(paint,""+mothList.get(i / 3))/2 +rectWidth/2,height -axisWidth , paint);
            }
            // Moving past this bar lets the next gap start from its right edge.
            startX += rectWidth;
        }
    }


    /**
     * 初始化数据
     * @param mothList 月份列表
     * @param datalist 数据列表
     * @param rectColor 柱形图颜色
     * @param nameList 显示数据
     */
    public void initData (ArrayList<String> mothList, ArrayList<Integer> datalist, ArrayList<Integer> rectColor, ArrayList<String> nameList) {
        // Bad input is ignored and the previous data is kept. The data must be non-empty, match
        // nameList in size, and hold exactly three entries per colour and month.
        if (datalist.size() <= 0 || datalist.size() % 3 != 0 || (datalist.size() != nameList.size()) || mothList.size() != rectColor.size() || nameList.size() / 3 != rectColor.size()) {
            return;
        }
        this.mothList = mothList;
        this.numList = datalist;
        this.rectColor = rectColor;
        this.nameList = nameList;
        // A maximum of 0 becomes 1, so the scaling in drawView never divides by zero. The lists
        // are stored as references, not copied.
        maxValue = Collections.max(datalist)==0?1:Collections.max(datalist);
        // invalidate schedules onDraw to show the new data.
        invalidate();

    }


    /**
     * 计算文本宽度函数
     */
    private int getWidth(Paint paint, String text)
    {
        int iRet = 0;
        if (text != null && text.length() > 0)
        {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++)
            {
                // Each glyph width is rounded up before summing, so widths 10.2 and 9.5 give 21;
                // null or empty text gives 0.
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

}
