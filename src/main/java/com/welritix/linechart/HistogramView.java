/*
 * Draws an animated bar chart with a value badge on the tapped bar. addLineData stores the x
 * names, y labels and bar values, and sizes the aniProgress and text arrays to the number of
 * values. start picks the animation mode and runs HistogramAnimation, which fills aniProgress on
 * each frame and requests a redraw. onDraw draws the axis, grid, labels and bars from aniProgress,
 * and onTouchEvent marks one column in text so that onDraw draws its badge. yMoney must be
 * non-empty once data is set, because its size divides the plot height.
 */
package com.welritix.linechart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 类HistogramView.java的实现描述：自定义柱状图
 * 
 */
public class HistogramView extends View {
    
    private List<String>      yMoney;                                                 //用于储存y轴的值
    private List<Float>       progress = new ArrayList<Float>();                      //数据进度
    private List<String>      xProd;                                                  //用于储存x轴的名字
    private Paint             paint;
    private Paint             hLinePaint;
    private Paint             xLinePaint;
    private Paint             titlePaint;
    /**
     * Bar values as currently animated, one per progress entry; onDraw reads these rather than
     * progress, so they stay zero until start runs the animation.
     */
    private float[]           aniProgress = new float[0];
    private HistogramAnimation ani;                                                  //动画
    /**
     * Written by start: 2 makes the bars grow over the animation, and any other value shows the
     * final heights at once.
     */
    private int               flag;
    private final int         TRUE        = 1;                                         //将利润显示在矩形图上
    private Bitmap            textBg;
    /**
     * One entry per bar, where 1 marks the bar whose badge is drawn; only onTouchEvent writes 1,
     * and it clears every other entry, so at most one is set.
     */
    private int[]             text        = new int[0];
    
    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public HistogramView(Context context) {
        super(context);
        init();
    }
    
    private void init() {
        yMoney = new ArrayList<String>();
        xProd = new ArrayList<String>();
        ani = new HistogramAnimation();
        // Duration in milliseconds.
        ani.setDuration(2000);     //设置动画持续时间
        xLinePaint = new Paint();
        hLinePaint = new Paint();
        titlePaint = new Paint();
        paint = new Paint();
        xLinePaint.setColor(Color.DKGRAY);
        hLinePaint.setColor(Color.LTGRAY);
        titlePaint.setColor(Color.BLACK);
        // Image stretched behind the value text of the selected bar.
        textBg = BitmapFactory.decodeResource(getResources(), R.drawable.shoptext_bg);
    }
    
    /**
     * 动画效果  2显示动画       非2无
     * 
     * @param s
     */
    public void start(int s) {
        flag = s;
        startAnimation(ani);
    }
    
    private class HistogramAnimation extends Animation {
        
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // In mode 2, before the end, each value is scaled by the elapsed fraction and
            // truncated to an int, so 7.5 at 0.5 gives 3; the final frame, or any other mode,
            // copies the exact values.
            if (interpolatedTime < 1.0f && flag == 2) {
                for (int i = 0; i < aniProgress.length; i++) {
                    aniProgress[i] = (int) (progress.get(i) * interpolatedTime);
                }
            } else {
                for (int i = 0; i < aniProgress.length; i++) {
                    aniProgress[i] = progress.get(i);
                }
            }
            invalidate();
        }
    }
    
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int myWidth = getWidth();          //获取控件宽度
        int myHeight = getHeight();        //获取控件高度
        // Baseline 27dp above the bottom; bars end here, and the axis line sits 3dp lower.
        int horizontalLine = myHeight - dp2px(27);
        canvas.drawLine(dp2px(30), horizontalLine + dp2px(3), myWidth - dp2px(20), horizontalLine + dp2px(3), xLinePaint);
        // Plot height, used both for grid spacing and for scaling bars.
        int myheight = horizontalLine - dp2px(5);
        // Before any data is set, only the axis line is drawn.
        if (text.length < 1) {
            return;
        }
        int height;
        int stHeight;
        
        // Row spacing: a 300px plot with 5 labels gives rows 60px apart.
        height = myheight / yMoney.size();    //设置y轴标注的大小
        hLinePaint.setTextAlign(Paint.Align.CENTER);
        hLinePaint.setColor(Color.LTGRAY);
        for (int i = 0; i < yMoney.size(); i++) {
            canvas.drawLine(dp2px(50), dp2px(10) + height * i, myWidth - dp2px(15), dp2px(10) + height * i, hLinePaint);
        }
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        titlePaint.setTextSize(sp2px(10));
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < yMoney.size(); i++) {      //绘制Y轴的标注
            canvas.drawText(yMoney.get(i), dp2px(47), dp2px(13) + height * i, titlePaint);
        }
        // Width minus 10dp is split into one more slot than there are names, and column i uses
        // slot i+1, leaving slot 0 for the y labels; 1010px wide at density 1 with 4 names gives
        // 200px slots.
        stHeight = (myWidth - dp2px(10)) / (xProd.size() + 1); //x轴每列的宽度
        for (int i = 0; i < xProd.size() + 1 - 1; i++) {
            String s = xProd.get(i);
            // Names longer than four characters are cut to their first four.
            if (s.length() > 4) {
                s = s.substring(0, 4);
            }
            
            canvas.drawText(s, dp2px(25) + stHeight * (i + 1), dp2px(20) + horizontalLine, titlePaint);
        }
        if (aniProgress == null || aniProgress.length <= 0) return;
        for (int i = 0; i < aniProgress.length; i++) {
            float p = aniProgress[i];
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(sp2px(12));
            paint.setColor(Color.WHITE);
            
            Rect r = new Rect();
            r.left = stHeight * (i + 1) + dp2px(8);    //设置立方体的左边顶点
            r.right = stHeight * (i + 1) + dp2px(23);
            // The first value times 1.2 sets the full height: with a first value of 100, p of 60
            // and a 300px plot, the top is 300 - 60/120*300 = 150.
            int barTop = (int) (myheight - p / (progress.get(0) * 1.2) * myheight);     //p为柱状条的值，以第一个值的1.2倍为满高
            r.top = barTop + dp2px(10);
            r.bottom = horizontalLine;
            // The bar colour is set on hLinePaint, which is why the grid pass resets it to grey on
            // each draw.
            hLinePaint.setColor(Color.parseColor("#3795ff"));
            canvas.drawRect(r, hLinePaint);          //绘制矩形
            
            //将值绘制在背景图上
            if (text[i] == TRUE) {
                // The badge widens by 8sp for each character of the value's string form.
                Rect rr = new Rect(stHeight * (i + 1) - dp2px(4), barTop - dp2px(18), stHeight * (i + 1)
                        + dp2px(4) + sp2px(8) * ((p + "").length()), barTop + dp2px(4));
                canvas.drawBitmap(textBg, null, rr, paint);
                
                canvas.drawText(p + "", stHeight * (i + 1) + dp2px(19) - dp2px(15), barTop - dp2px(4), paint);
            }
        }
    }
    
    /**
     * Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    private int dp2px(int dp) {
        float f = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * f + 0.5f);
    }
    
    /**
     * Same rounding, but uses scaledDensity so text follows the user's font scale.
     */
    private int sp2px(int dp) {
        float f = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (dp * f + 0.5f);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap selects column i when it lands within 15dp of 22dp plus stHeight*(i+1). The slot
        // width here matches onDraw: width minus 10dp, split over one more slot than there are names.
        int stHeight = (getWidth() - dp2px(10)) / (xProd.size() + 1);
        int x = (int) event.getX();
        for (int i = 0; i < text.length; i++) {
            int ii = stHeight * (i + 1);
            // The window is centred 22dp past the slot start, and the bar spans 8dp to 23dp there,
            // so ±15dp covers the bar and its edges.
            if (x > dp2px(22) + ii - dp2px(15) && x < dp2px(22) + ii + dp2px(15)) {
                text[i] = 1;
                for (int j = 0; j < text.length; j++) {
                    if (i != j) text[j] = 0;
                }
                // invalidate must run on the main thread; from any other thread the redraw is
                // posted instead.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    invalidate();
                } else {
                    postInvalidate();
                }
            }
        }
        
        return super.onTouchEvent(event);
    }
    
    /**
     * 填充进度数据
     * 
     * @param xProd
     * @param yMoney
     */
    public void addLineData(List<String> xProd, List<String> yMoney, List<Float> progress) {
        // The lists are stored by reference, not copied, and the new arrays clear the selection
        // and reset the animated heights to zero.
        this.xProd = xProd;
        this.yMoney = yMoney;
        this.progress = progress;
        aniProgress = new float[progress.size()];
        text = new int[progress.size()];
    }
    
}
