/*
 * Draws one or two smoothed area charts of float series, with date labels along the bottom, a
 * header of usage texts and a tappable marker for the selected date. setData posts a 200 ms
 * delayed task that copies the lists, records each series' maximum, halves the vertical scale when
 * a second series is present, then invalidates. onDraw builds Bezier paths from the lists using
 * the measured width and height, fills them with gradients, and traces the first curve with a
 * growing stroke that reposts invalidate every 30 ms until complete. A down touch below the header
 * sets numDate, which picks the header texts and the marker drawn on the next pass.
 */
package net.quavaro.hosting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Curvelet extends View{

    private Path path;
    private Path pathPer;

    private int width;
    private int height;
    private float maxItem;
    private float maxItemPer;
    /**
     * Pixel height of the largest first-series value at full scale (0.75 of the view height, or 0
     * when that maximum is 0); added to height*spaceTop it gives the chart's baseline.
     */
    private float maxItemHeight=0;
    private float maxItemPerHeight=0;
    private float x,y;
    private PathMeasure pathMeasure;
    private LinearGradient linearGradient;
    /**
     * Text size in pixels for date labels and header texts; also offsets the legend dot and
     * centres labels vertically.
     */
    private float textHeight =30;
    /**
     * Scales the y of the Bezier control points, the first by (2 - fraction) and the second by
     * fraction; at 1 each control point copies the y of the end point beside it, so the curve is
     * flat at every data point.
     */
    private float fraction=1;
    /**
     * Fraction of the height left above the chart: a value equal to the maximum is drawn at y =
     * height * 0.15.
     */
    private float spaceTop=0.15f;
    /**
     * Fraction of the height used by the header band at the top and by the date band at the
     * bottom; touches inside the top band are ignored.
     */
    private float spaceTextTop=0.12f;
    /**
     * Fraction of the height spanned by the full value range of the chart.
     */
    private float spaceCurlet=0.75f;
    /**
     * 1 with one series, 0.5 with two, so each series gets half of the spanned height.
     */
    private float secondCurlet=1f;
    private Paint paint;
    private Paint paintPer;
    private Paint paint1;
    private Paint paint2;
    private Paint paint3;
    private Paint paint4;
    private float currentValue = 0;//用于纪录当前的位置,取值范围[0,1]映射Path的整个长度
    private float[] pos;
    private float[] tan;
    private String  roomEle="2.01";
    private String  perEle="3.01";
    /**
     * Width of one date column, width / listDate.size(); set in drawCurve and read by onTouchEvent
     * to map a tap to a date index.
     */
    private float dateSize;
    /**
     * Index of the selected date; chooses the header texts and the group of 24 points that gets
     * the marker.
     */
    private int numDate=0;

    /**
     * Values of the first series; nothing is drawn while it is empty.
     */
    private ArrayList<Float> listKw;
    /**
     * Values of the optional second series; when non-empty the chart splits into an upper and a
     * lower band.
     */
    private ArrayList<Float> listKwPer;
    private ArrayList<String>listDate;
    /**
     * Header texts for the first series, indexed by date; listUsedPer holds those of the second.
     */
    private ArrayList<String>listUsed;
    private ArrayList<String>listUsedPer;



    public Curvelet(Context context){
        this(context,null);
    }

    public Curvelet(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint=new Paint();
        paint.setColor(Color.BLUE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);

        paintPer=new Paint();
        paintPer.setColor(Color.BLUE);
        paintPer.setAntiAlias(true);
        paintPer.setStrokeJoin(Paint.Join.ROUND);

        paint1=new Paint();
        paint1.setColor(Color.GRAY);

        paint2=new Paint();

        // paint3 strokes the animated trace over the first curve; paint4 draws the dashed drop
        // line under the marker.
        paint3 = new Paint();
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setColor(0xFF876EFF);
        paint3.setAntiAlias(true);

        paint4=new Paint();
        paint4.setColor(Color.GRAY);
        paint4.setPathEffect(new DashPathEffect(new float[]{5,2,5,2}, 0));
        paint4.setStyle(Paint.Style.STROKE);

        pos=new float[2];
        tan=new float[2];

        listKw=new ArrayList();
        listKwPer=new ArrayList();
        listDate=new ArrayList();
        listUsed=new ArrayList();
        listUsedPer=new ArrayList();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getItemHeight and the heights stored by setData's task scale with height, so they depend
        // on this having run.
        width = getMeasuredWidth();
        height = getMeasuredHeight();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(listKw.size()>0){
            drawCurve(canvas);
        }
    }

    /**
     * An empty listRoom leaves the current data unchanged. Otherwise every list is cleared at
     * once, so draws during the next 200 ms show nothing, and the posted task reads the given
     * lists when it runs, not at call time. listPer and listPerText may be null, which leaves a
     * single series.
     */
    public void setData(@Nullable final List<Float> listRoom, @Nullable final List<String> listRoomText, @Nullable final List<String> listDate, final  List<Float>listPer, final List<String>listPerText){
           if(listRoom.size()>0){
               listKw.clear();
               listUsed.clear();
               this.listDate.clear();
               listKwPer.clear();
               listUsedPer.clear();
               postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       // Clearing again here means that if setData is called twice within 200 ms,
                       // the later task replaces the earlier one's data instead of appending to
                       // it.
                       listKw.clear();
                       listUsed.clear();
                       Curvelet.this.listDate.clear();
                       listKwPer.clear();
                       listUsedPer.clear();
                       listKw.addAll(listRoom);
                       listUsed.addAll(listRoomText);
                       Curvelet.this.listDate.addAll(listDate);
                       if(listPer!=null){
                          listKwPer.addAll(listPer);
                       }
                       if(listPerText!=null){
                            listUsedPer.addAll(listPerText);
                       }

                       // Collections.max divides every later height by this; an all-zero series
                       // maps to zero height. The max heights are taken at full scale on every
                       // call, as on the first, and the factor is halved below for two series.
                       secondCurlet=1;
                       maxItem=Collections.max(listKw);
                       maxItemHeight=getItemHeight(maxItem);
                       if(listKwPer.size()>0){
                           maxItemPer=Collections.max(listKwPer);
                           maxItemPerHeight=getItemHeight(maxItemPer);
                           secondCurlet=0.5f;
                       }
                       invalidate();
                   }
               },200);
           }
    }

    /**
     * Coordinates grow downward: a first-series value v sits at y = maxItemHeight +
     * height*spaceTop - getItemHeight(v). With height 400 and one series the baseline is 300 + 60
     * = 360 and the maximum sits at 60. With two series the 0.5 factor and the lift maxPxHeight of
     * 150 put the first series in 60..210, while the second, using maxItemPerHeight 300, covers
     * 210..360.
     */
    private void drawCurve(Canvas canvas){

           if(listKw.size()>0){
               boolean flagPer=false;
               // Points span the full width, so n points give n - 1 equal gaps; 25 points on a 480
               // px view are 20 px apart.
               float spaceXPer= (float) width/(listKw.size()-1);
               float maxPxHeight=0;
               path= new Path();

               if(listKwPer.size()>0){
                   // Lifts the first series by half of maxItemHeight so it sits in the upper band.
                   maxPxHeight=maxItemHeight/2;
                   path.moveTo(0,maxItemHeight+height*spaceTop-getItemHeight(listKw.get(0))-maxPxHeight);
                   path.setLastPoint(0,maxItemHeight+height*spaceTop-getItemHeight(listKw.get(0))-maxPxHeight);
                   for(int i=1;i<listKw.size();i++){
                       // Both control points sit halfway between the two data points in x; their y
                       // follows fraction.
                       path.cubicTo(spaceXPer*i-spaceXPer/2,maxItemHeight+height*spaceTop-getItemHeight(listKw.get(i-1))*(2-fraction)-maxPxHeight
                               ,spaceXPer*i-spaceXPer/2,maxItemHeight+height*spaceTop-getItemHeight(listKw.get(i))*fraction-maxPxHeight
                               ,spaceXPer*i,maxItemHeight+height*spaceTop-getItemHeight(listKw.get(i))-maxPxHeight);

                   }
                   // Measured before the closing lines are added, so the animated trace follows
                   // only the curve and not the edges of the fill.
                   pathMeasure=new PathMeasure(path, false);

                   // Closes the fill down to a horizontal line derived from maxItemPer and the
                   // first series' scale.
                   path.lineTo((listKw.size()-1)*spaceXPer,maxItemPerHeight+height*spaceTop-getItemHeight(maxItemPer)*(2-fraction));
                   path.lineTo(0,maxItemPerHeight+height*spaceTop-getItemHeight(maxItemPer)*(2-fraction));
                   path.close();

                   // Gradient from white at that closing line up to purple at height*spaceTop.
                   linearGradient=new LinearGradient(width/2f,maxItemPerHeight+height*spaceTop-getItemHeight(maxItemPer)*(2-fraction),width/2f,height*spaceTop,
                           Color.WHITE,0xFF876EFF, Shader.TileMode.CLAMP);
                   paint.setShader(linearGradient);
                   paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                   paint.setColor(Color.parseColor("#FA1467"));
               }else{
                   path.moveTo(0,maxItemHeight+height*spaceTop-getItemHeight(listKw.get(0)));
                   path.setLastPoint(0,maxItemHeight+height*spaceTop-getItemHeight(listKw.get(0)));
                   for(int i=1;i<listKw.size();i++){
                       path.cubicTo(spaceXPer*i-spaceXPer/2,maxItemHeight+height*spaceTop-getItemHeight(listKw.get(i-1))*(2-fraction)
                               ,spaceXPer*i-spaceXPer/2,maxItemHeight+height*spaceTop-getItemHeight(listKw.get(i))*fraction
                               ,spaceXPer*i,maxItemHeight+height*spaceTop-getItemHeight(listKw.get(i)));

                   }
                   pathMeasure=new PathMeasure(path, false);

                   // With a single series the fill closes down to the baseline, y = maxItemHeight
                   // + height*spaceTop.
                   path.lineTo((listKw.size()-1)*spaceXPer,maxItemHeight+height*spaceTop);
                   path.lineTo(0,maxItemHeight+height*spaceTop);
                   path.close();

                   // Vertical gradient from white at the bottom of the view to purple at its top.
                   linearGradient=new LinearGradient(width/2f,height,width/2f,0,Color.WHITE,0xFF876EFF, Shader.TileMode.CLAMP);
                   paint.setShader(linearGradient);
                   paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                   paint.setColor(Color.parseColor("#FA1467"));
               }
               canvas.drawPath(path,paint);

               if(listKwPer.size()>0){
                   flagPer=true;
                  // The second series has its own x spacing, taken from its own point count.
                  float spaceXPerNext= (float) width/(listKwPer.size()-1);
                   pathPer= new Path();
                   // The second series is scaled by its own maximum through getItemPerHeight, with
                   // baseline maxItemPerHeight + height*spaceTop and no lift.
                   pathPer.moveTo(0,maxItemPerHeight+height*spaceTop-getItemPerHeight(listKwPer.get(0)));
                   pathPer.setLastPoint(0,maxItemPerHeight+height*spaceTop-getItemPerHeight(listKwPer.get(0)));
                   for(int n=1;n<listKwPer.size();n++) {
                       pathPer.cubicTo(spaceXPerNext * n - spaceXPerNext / 2, maxItemPerHeight+height * spaceTop - getItemPerHeight(listKwPer.get(n - 1)) * (2-fraction)
                               , spaceXPerNext * n - spaceXPerNext / 2, maxItemPerHeight+height * spaceTop - getItemPerHeight(listKwPer.get(n)) *fraction
                               , spaceXPerNext * n, maxItemPerHeight+height * spaceTop - getItemPerHeight(listKwPer.get(n)));
                   }
                   // Gradient from white at the second series' baseline up to purple at the height
                   // of its maximum.
                   LinearGradient linearGradient=new LinearGradient(width/2f,maxItemPerHeight+height*spaceTop,width/2f,maxItemPerHeight+height*spaceTop-getItemPerHeight(maxItemPer)*(2-fraction),Color.WHITE,0xFF876EFF, Shader.TileMode.CLAMP);
                   paintPer.setShader(linearGradient);
                   paintPer.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                   pathPer.lineTo((listKwPer.size()-1)*spaceXPerNext,maxItemPerHeight+height*spaceTop);
                   pathPer.lineTo(0,maxItemPerHeight+height*spaceTop);
                   pathPer.close();
                   canvas.drawPath(pathPer,paintPer);
               }

            /*
            * 用于绘制动画
            * */
               Path dst=new Path();
               // currentValue sets how much of the curve length to trace; the length is truncated
               // to whole pixels.
               int length = (int) (pathMeasure.getLength() * currentValue);
               pathMeasure.getSegment(0, length, dst, true);
               // A zero-length line appended to the extracted segment lets it show on
               // hardware-accelerated canvases in older Android releases.
               dst.rLineTo(0, 0);
               canvas.drawPath(dst, paint3);
               // Each frame adds 0.01 and schedules the next one 30 ms later, so the trace
               // completes in about 100 frames; once currentValue reaches 1 no further frames are
               // posted.
               if (currentValue < 1) {
                   currentValue += 0.01;
                   postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           invalidate();
                       }
                   }, 30);
               }
             /*
             * 日期
             * */
               dateSize=(float)width/listDate.size();
               paint1.setTextSize(textHeight);
               for(int j=0;j<listDate.size();j++){
                   // The label drops the first five characters, so each date string needs at least
                   // five or substring throws.
                   int widthText= getTextWidth(paint1,listDate.get(j).substring(5));
                   // The y centres the label in the bottom band of height*spaceTextTop.
                   canvas.drawText(listDate.get(j).substring(5),(float) (dateSize*(j+0.5)-widthText/2), height - height * spaceTextTop / 2+ textHeight / 2, paint1);
               }

            // 用数值做标记
                paint2.setAntiAlias(true);
                paint2.setTextSize(textHeight);
                paint2.setColor(Color.RED);
                // Red legend dot in the header band, with radius a quarter of that band's height.
                canvas.drawCircle(10+textHeight,height*spaceTextTop/2,height*spaceTextTop/4,paint2);

              // Clamps the selection to the last header text when numDate runs past listUsed.
              int  i=numDate<listUsed.size()?numDate:listUsed.size()-1;
                String  dosText=listUsed.get(i);
                // The first series is read as 24 points per date: the marker sits on the last
                // point of group numDate, index numDate*24+23, and is drawn only if that index
                // exists. For numDate 2 it needs at least 72 points and marks index 71.
                if (listKw.size()>=numDate*24+24) {
                    paint2.setColor(0x80FFFFFF);
                    canvas.drawCircle((numDate*24+23) * spaceXPer, maxItemHeight+height * spaceTop - getItemHeight(listKw.get(numDate*24+23))-maxPxHeight, height * spaceTextTop / 2, paint2);
                    paint2.setColor(Color.RED);
                    canvas.drawCircle((numDate*24+23) * spaceXPer, maxItemHeight+height * spaceTop - getItemHeight(listKw.get(numDate*24+23))-maxPxHeight, height * spaceTextTop / 4, paint2);
                    paint2.setColor(Color.BLACK);
                    // The value text sits right of the marker, but its y follows the group's
                    // middle point, index numDate*24+12.
                    canvas.drawText(dosText, (numDate*24+23) * spaceXPer + height * spaceTextTop / 4, maxItemHeight+height * spaceTop - getItemHeight(listKw.get(numDate*24+12)) + textHeight / 2-maxPxHeight, paint2);
                    Path path2 = new Path();
                    // Dashed drop line from just below the marker down to y = maxItemHeight +
                    // height*spaceTop.
                    path2.moveTo((numDate*24+23) * (spaceXPer), maxItemHeight+height * spaceTop - getItemHeight(listKw.get(numDate*24+23)) + height * spaceTextTop / 4-maxPxHeight);
                    path2.setLastPoint((numDate*24+23) * (spaceXPer), maxItemHeight+height * spaceTop - getItemHeight(listKw.get(numDate*24+23)) + height * spaceTextTop / 4-maxPxHeight);
                    path2.lineTo((numDate*24+23) * spaceXPer, maxItemHeight+height * spaceTop);
                    canvas.drawPath(path2,paint4);
                }

                paint2.setColor(Color.BLACK);
                // Header text for the first series, placed right of the legend dot.
                canvas.drawText("房间用电："+listUsed.get(i<listUsed.size()?i:listUsed.size()-1),20+textHeight+height * spaceTextTop / 2,height*spaceTextTop*3/4,paint2);

               if(flagPer){
                   // The width of the first header text places the second one after it.
                   int width1=getTextWidth(paint2,"房间用电："+listUsed.get(i<listUsed.size()?i:listUsed.size()-1));

                   paint2.setColor(0x80FFFFFF);
                   // Like the first-series marker, this is drawn only when listKwPer has at least
                   // numDate*24+24 points and listUsedPer has an entry for numDate.
                   if (listKwPer.size()>=numDate*24+24 && numDate<listUsedPer.size()) {
                   canvas.drawCircle((numDate*24+23) * spaceXPer, maxItemPerHeight+height * spaceTop - getItemPerHeight(listKwPer.get(numDate*24+23)), height * spaceTextTop / 2, paint2);
                   paint2.setColor(Color.BLUE);
                   canvas.drawCircle((numDate*24+23) * spaceXPer, maxItemPerHeight+height * spaceTop - getItemPerHeight(listKwPer.get(numDate*24+23)), height * spaceTextTop / 4, paint2);
                   paint2.setColor(Color.BLACK);
                   canvas.drawText(listUsedPer.get(numDate), (numDate*24+23) * spaceXPer + height * spaceTextTop / 4, maxItemPerHeight+height * spaceTop - getItemPerHeight(listKwPer.get(numDate*24+23)) + textHeight / 2, paint2);
                   }
                   paint2.setColor(Color.BLACK);
                   canvas.drawText("公摊用电："+listUsedPer.get(i<listUsedPer.size()?i:listUsedPer.size()-1),20*2+textHeight*2+height * spaceTextTop+width1,height*spaceTextTop*3/4,paint2);

               }

               paint2.setColor(Color.BLACK);
               // The selected date, right-aligned 20 px from the view's right edge in the header.
               canvas.drawText(listDate.get(numDate<listDate.size()?numDate:listDate.size()-1),width-getTextWidth(paint2,listDate.get(numDate<listDate.size()?numDate:listDate.size()-1))-20,height*spaceTextTop*3/4,paint2);

           }

    }

    /**
     * Maps a value to pixels in proportion to maxItem, so the maximum spans spaceCurlet *
     * secondCurlet * height; value 5 of maximum 10 at height 400 with one series gives 0.5 * 0.75
     * * 400 = 150. Returns 0 when maxItem is 0, avoiding a division by zero.
     */
    private float getItemHeight(float itemHeight){
        return maxItem==0?0:(itemHeight/maxItem)*spaceCurlet*secondCurlet*height;
    }
    /**
     * Same mapping for the second series, against maxItemPer.
     */
    private float getItemPerHeight(float itemHeight){
        return maxItemPer==0?0:(itemHeight/maxItemPer)*spaceCurlet*secondCurlet*height;
    }
    /**
     * Adds each character's width rounded up, so the result can exceed the measured string width
     * by up to one pixel per character; null or empty gives 0.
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

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Only ACTION_DOWN is handled: a tap below the header band picks the date column under x.
      // With dateSize 100, x = 250 selects numDate 2; both values are truncated to int before
      // dividing.
      switch (event.getAction()){
          case MotionEvent.ACTION_DOWN:
              if(listDate.size()>0){
                  x=event.getX();
                  y=event.getY();
                  if(y>height*spaceTextTop){
                      numDate= (int) x/(int) dateSize;
                      invalidate();
                 }
              }
              break;
      }
        // The value from super decides whether the rest of the gesture's events reach this view.
        return super.onTouchEvent(event);
   }
    public void setTextPixSize(float textSize){
        // The size is truncated to whole pixels before use.
        textHeight=(int)textSize;
        invalidate();
    }
}
