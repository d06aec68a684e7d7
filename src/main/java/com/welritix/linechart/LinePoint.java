/*
 * Holds one point of a chart line: its position, marker radius, visibility flags, optional label
 * and the three paints that draw its outline, fill and label. The constructor turns the
 * density-dependent sizes into pixels once, from the given Context, which it does not keep. After
 * that, the setters change state that any drawing code reads back through the getters.
 */
package com.welritix.linechart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * 折线上的一个点：坐标为数据值（不是像素），半径以 dp 计
 */
public class LinePoint {

    public enum Type {
        CIRCLE
    }

    private float x;
    private float y;
    /**
     * Kept as the raw number, unlike the stroke width and text size, which the constructor has
     * already turned into pixels.
     */
    private float radius = 5;
    /**
     * Both visibility flags start false, so a new point shows neither its marker nor its label
     * until they are set.
     */
    private boolean visible;
    private Type type = Type.CIRCLE;
    private String text;
    private boolean textVisible;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePoint(Context context, float x, float y) {
        this.x = x;
        this.y = y;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Line.DEFAULT_COLOR);
        // 2 dp turned into pixels for this display, for example 4 px at a density of 2.
        strokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics()));
        fillPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isTextVisible() {
        return textVisible;
    }

    public void setTextVisible(boolean textVisible) {
        this.textVisible = textVisible;
    }

    /**
     * Returns the field itself, so a caller that changes its colour or width changes it for every
     * later caller too.
     */
    public Paint getStrokePaint() {
        return strokePaint;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public Paint getTextPaint() {
        return textPaint;
    }
}
