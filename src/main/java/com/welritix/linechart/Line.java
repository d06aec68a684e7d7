/*
 * Holds one chart series: its points in insertion order, the stroke Paint that draws the
 * connecting path, and whether, and in which colour, LineChartView fills the area under it.
 */
package com.welritix.linechart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条折线：按加入顺序连接各点，可填充折线下方区域
 */
public class Line {

    static final int DEFAULT_COLOR = Color.parseColor("#3795ff");

    private final List<LinePoint> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean filled;
    private int filledColor = 0x333795ff;

    public Line(Context context) {
        // A 2dp stroke with round joins; LineChartView draws the path with this paint unchanged.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(DEFAULT_COLOR);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics()));
    }

    public void addPoint(LinePoint point) {
        points.add(point);
    }

    public List<LinePoint> getPoints() {
        // Returns the live list, so changes made through it show on the next draw.
        return points;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public int getFilledColor() {
        return filledColor;
    }

    public void setFilledColor(int filledColor) {
        this.filledColor = filledColor;
    }
}
