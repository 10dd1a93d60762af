/*
 * Draws a filled diagonal band across the view's top-left corner and writes a string along it.
 * onMeasure caches the size; onDraw builds the band, then a straight text path tilted by mDegrees
 * and centred near the band's middle, and draws the text on that path. Each setter changes the
 * text, its colour or its size and redraws.
 */
package net.quavaro.hosting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class DiagonalTextView extends View{

    private int width;
    private int height;
    /**
     * Angle of the text line above horizontal, in degrees.
     */
    private int mDegrees=45;
    private int TEXTSIZE=20;
    private int BACKCOLOR=0xFFF6747C;
    private int TEXTCOLOR=0XFFFFFFFF;
    private String str="未读2条";

    private Path path1;
    private Path path2;

    private Paint paint;

    public DiagonalTextView(Context context){
        this(context,null);
    }

    public DiagonalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint =new Paint();
        paint.setAntiAlias(true);

       }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

       /*
       * 画背景
       * */
        paint.setStyle(Paint.Style.FILL);//充满
        paint.setColor(BACKCOLOR);

        path1=new Path();
        // The band lies between the diagonal from bottom-left to top-right and the line from (0,
        // height/2) to (width/2, 0); on a 200 px square it covers 100 ≤ x + y ≤ 200.
        path1.setLastPoint(0,height); //设置Path的终点
        path1.lineTo(width,0);  //下一次连接的点
        path1.lineTo(width/2,0);
        path1.lineTo(0,height/2);

        path1.close();
        canvas.drawPath(path1,paint);

       /*
       * 文字
       * */
        paint.setColor(TEXTCOLOR);
        paint.setTextSize(TEXTSIZE);
        path2=new Path();
        // h and v move the text's centre from the view centre toward the corner by a quarter of
        // the size along the angle, less half the width of one character.
        int h= (int) ((width/4)*Math.cos(Math.toRadians(mDegrees))-getTextWidth(paint,"未")/2);
        int v= (int) ((height/4)*Math.sin(Math.toRadians(mDegrees))-getTextWidth(paint,"未")/2);
        // The path spans the full text width centred on that point and runs from lower-left to
        // upper-right, so the text reads upward.
        path2.setLastPoint((float)(width/2-h-getTextWidth(paint,str)/2*Math.cos(Math.toRadians(mDegrees))),(float)(height/2-v+getTextWidth(paint,str)/2*Math.sin(Math.toRadians(mDegrees)))); //设置Path的终点
        path2.lineTo((float)(width/2-h+getTextWidth(paint,str)/2*Math.cos(Math.toRadians(mDegrees))),(float)(height/2-v-getTextWidth(paint,str)/2*Math.sin(Math.toRadians(mDegrees))));

        canvas.drawTextOnPath(str,path2,0,0,paint);
    }

    public void setText(String str){
        this.str=str;
        invalidate();
    }
    public void setTextColor(int color){
        this.TEXTCOLOR=color;
        invalidate();
    }
    public void setTextSize(int textSize){
        this.TEXTSIZE=textSize;
        invalidate();
    }
    /**
     * Adds each character's width rounded up; null or empty gives 0.
     */
    private int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

}
