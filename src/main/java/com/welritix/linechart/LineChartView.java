/*
 * Draws line series over a data viewport. onDraw first works out the plot rectangle from the view
 * size, the margins and the measured size of the axis labels. It then draws the grid, the labels
 * and each Line with its points. toX and toY map data into that rectangle for both drawing and hit
 * testing, so onTouchEvent relies on the plot from the last draw, and setters only store values
 * and invalidate.
 */
package com.welritix.linechart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图：网格、坐标值和带点的折线。
 * "horizontal" 指 x 轴方向（按 x 步长画网格线、x 轴下方的坐标值），"vertical" 指 y 轴方向。
 * 视口（setViewPort）是数据坐标范围；各 margin 参数顺序均为 左、上、右、下（dp）。
 * 绘图区 = 控件去掉视口边距，再去掉左侧 y 坐标值和下方 x 坐标值所占的宽高。
 */
public class LineChartView extends View {

    public interface OnChartPointClickListener {
        void onPointClick(LinePoint point, Line line);
    }

    private final List<Line> lines = new ArrayList<>();
    /**
     * Data viewport; it stays 0..10 on both axes until setViewPort is called.
     */
    private float minX = 0, minY = 0, maxX = 10, maxY = 10;
    /**
     * Grid spacing in data units; a value of zero or less turns off that axis's grid and its
     * stepped labels.
     */
    private float horStep, verStep;
    /**
     * Number of sublines drawn inside each grid cell.
     */
    private int horSublines, verSublines;
    private boolean horGrid, verGrid, horGridSublines, verGridSublines, horValues, verValues;
    private Paint horGridPaint, verGridPaint, horSubPaint, verSubPaint;
    private Paint horValuesPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint verValuesPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Optional x labels keyed by integer x; when set, they replace the stepped x labels.
     */
    private SparseArray<String> horValuesText;
    /**
     * The three margin sets are in pixels, converted from dp by setDP.
     */
    private final RectF viewPortMargins = new RectF();
    private final RectF horValuesMargins = new RectF();
    private final RectF verValuesMargins = new RectF();
    /**
     * Plot area in pixels, worked out again on every draw.
     */
    private final RectF plot = new RectF();
    private final Path path = new Path();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnChartPointClickListener onPointClickListener;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The defaults apply when attrs is null or an attribute is missing: step 1, no sublines,
        // and every grid and label set shown.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineChartView);
        horStep = a.getFloat(R.styleable.LineChartView_horizontal_grid_step, 1);
        verStep = a.getFloat(R.styleable.LineChartView_vertical_grid_step, 1);
        horSublines = a.getInt(R.styleable.LineChartView_horizontal_grid_sublines_count, 0);
        verSublines = a.getInt(R.styleable.LineChartView_vertical_grid_sublines_count, 0);
        horGrid = a.getBoolean(R.styleable.LineChartView_horizontal_grid, true);
        verGrid = a.getBoolean(R.styleable.LineChartView_vertical_grid, true);
        horGridSublines = a.getBoolean(R.styleable.LineChartView_horizontal_grid_sublines, true);
        verGridSublines = a.getBoolean(R.styleable.LineChartView_vertical_grid_sublines, true);
        horValues = a.getBoolean(R.styleable.LineChartView_horizontal_values, true);
        verValues = a.getBoolean(R.styleable.LineChartView_vertical_values, true);
        horGridPaint = gridPaint(a.getColor(R.styleable.LineChartView_horizontal_grid_color, Color.LTGRAY),
                a.getDimension(R.styleable.LineChartView_horizontal_grid_thikness, dp(1)));
        verGridPaint = gridPaint(a.getColor(R.styleable.LineChartView_vertical_grid_color, Color.LTGRAY),
                a.getDimension(R.styleable.LineChartView_vertical_grid_thikness, dp(1)));
        // A default width of 0 gives a hairline stroke for sublines.
        horSubPaint = gridPaint(a.getColor(R.styleable.LineChartView_horizontal_grid_sublines_color, 0xffeeeeee),
                a.getDimension(R.styleable.LineChartView_horizontal_grid_sublines_thikness, 0));
        verSubPaint = gridPaint(a.getColor(R.styleable.LineChartView_vertical_grid_sublines_color, 0xffeeeeee),
                a.getDimension(R.styleable.LineChartView_vertical_grid_sublines_thikness, 0));
        horValuesPaint.setColor(a.getColor(R.styleable.LineChartView_horizontal_values_color, Color.GRAY));
        horValuesPaint.setTextSize(a.getDimension(R.styleable.LineChartView_horizontal_values_size, sp(10)));
        verValuesPaint.setColor(a.getColor(R.styleable.LineChartView_vertical_values_color, Color.GRAY));
        verValuesPaint.setTextSize(a.getDimension(R.styleable.LineChartView_vertical_values_size, sp(10)));
        a.recycle();
    }

    private static Paint gridPaint(int color, float width) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStrokeWidth(width);
        return p;
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    /**
     * Converts all four sides from dp to pixels, then redraws.
     */
    private void setDP(RectF r, int left, int top, int right, int bottom) {
        r.set(dp(left), dp(top), dp(right), dp(bottom));
        invalidate();
    }

    public void addLine(Line line) {
        lines.add(line);
        invalidate();
    }

    public void removeAllLines() {
        lines.clear();
        invalidate();
    }

    /**
     * 数据坐标范围
     */
    public void setViewPort(int minX, int minY, int maxX, int maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        invalidate();
    }

    /**
     * 网格步长（数据单位）和每格中的细分线条数，0 条即不画细分线
     */
    public void setGridSize(int horStep, int horSublines, int verStep, int verSublines) {
        // Steps are stored as floats, and a step of 0 turns off that axis's grid and labels.
        this.horStep = horStep;
        this.horSublines = horSublines;
        this.verStep = verStep;
        this.verSublines = verSublines;
        invalidate();
    }

    public void setViewPortMarginsDP(int left, int top, int right, int bottom) {
        setDP(viewPortMargins, left, top, right, bottom);
    }

    public void setHorValuesMarginsDP(int left, int top, int right, int bottom) {
        setDP(horValuesMargins, left, top, right, bottom);
    }

    public void setVerValuesMarginsDP(int left, int top, int right, int bottom) {
        setDP(verValuesMargins, left, top, right, bottom);
    }

    /**
     * x 轴坐标文字，key 为 x 值；未设置时按网格步长显示数值
     */
    public void setHorValuesText(SparseArray<String> horValuesText) {
        this.horValuesText = horValuesText;
        invalidate();
    }

    public void setHorizontalGridStyle(Paint main, Paint sub) {
        horGridPaint = main;
        horSubPaint = sub;
        invalidate();
    }

    public void setVerticalGridStyle(Paint main, Paint sub) {
        verGridPaint = main;
        verSubPaint = sub;
        invalidate();
    }

    public void setMainValuesStyle(Paint horValuesPaint, Paint verValuesPaint) {
        this.horValuesPaint = horValuesPaint;
        this.verValuesPaint = verValuesPaint;
        invalidate();
    }

    public void setOnPointClickListener(OnChartPointClickListener listener) {
        this.onPointClickListener = listener;
    }

    private float toX(float x) {
        // Linear map; e.g. viewport 0..10 over a plot spanning 100..600 px puts x 4 at 300. A zero
        // range puts every point at plot.left instead of dividing by zero.
        return maxX == minX ? plot.left : plot.left + (x - minX) / (maxX - minX) * plot.width();
    }

    private float toY(float y) {
        // Inverted because screen y grows downward; e.g. 0..10 over a plot with top 50 and bottom
        // 450 puts y 2.5 at 350.
        return maxY == minY ? plot.bottom : plot.bottom - (y - minY) / (maxY - minY) * plot.height();
    }

    private static String format(float v) {
        // Whole values print without decimals, e.g. 3.0 as 3 while 2.5 stays 2.5.
        return v == (int) v ? String.valueOf((int) v) : String.valueOf(v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The widest y label must be measured before the plot's left edge can be known.
        float verTextWidth = 0;
        if (verValues && verStep > 0) {
            for (float y = minY; y <= maxY; y += verStep) {
                verTextWidth = Math.max(verTextWidth, verValuesPaint.measureText(format(y)));
            }
        }
        Paint.FontMetrics hfm = horValuesPaint.getFontMetrics();
        // One line of x labels, ascent to descent, is reserved below the plot.
        float horTextHeight = horValues ? hfm.descent - hfm.ascent : 0;
        // E.g. viewport margins of 10, y-label margins of 4 and 4, and a widest label of 30 give a
        // left edge of 48; on a 1000px view the right edge is 990.
        plot.set(viewPortMargins.left + (verValues ? verValuesMargins.left + verTextWidth + verValuesMargins.right : 0),
                viewPortMargins.top,
                getWidth() - viewPortMargins.right,
                getHeight() - viewPortMargins.bottom - (horValues ? horValuesMargins.top + horTextHeight + horValuesMargins.bottom : 0));
        // When margins and labels leave no room, nothing is drawn, not even the grid.
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }
        drawGrid(canvas);
        drawValues(canvas, hfm);
        for (Line line : lines) {
            drawLine(canvas, line);
        }
    }

    private void drawGrid(Canvas canvas) {
        if (horGrid && horStep > 0) {
            // Lines sit at minX, minX+step and so on while x stays within maxX, so maxX gets a
            // line only when whole steps reach it.
            for (float x = minX; x <= maxX; x += horStep) {
                // Sublines are added only when the whole next cell fits in the viewport; e.g. step
                // 2 with 1 subline puts one at x+1.
                if (horGridSublines && x + horStep <= maxX) {
                    for (int i = 1; i <= horSublines; i++) {
                        float sx = toX(x + horStep * i / (horSublines + 1));
                        canvas.drawLine(sx, plot.top, sx, plot.bottom, horSubPaint);
                    }
                }
                // The main line is drawn after its sublines, so it lies on top.
                canvas.drawLine(toX(x), plot.top, toX(x), plot.bottom, horGridPaint);
            }
        }
        if (verGrid && verStep > 0) {
            for (float y = minY; y <= maxY; y += verStep) {
                // The same cell rule as for x, applied upward from minY.
                if (verGridSublines && y + verStep <= maxY) {
                    for (int i = 1; i <= verSublines; i++) {
                        float sy = toY(y + verStep * i / (verSublines + 1));
                        canvas.drawLine(plot.left, sy, plot.right, sy, verSubPaint);
                    }
                }
                canvas.drawLine(plot.left, toY(y), plot.right, toY(y), verGridPaint);
            }
        }
    }

    private void drawValues(Canvas canvas, Paint.FontMetrics hfm) {
        if (horValues) {
            horValuesPaint.setTextAlign(Paint.Align.CENTER);
            // ascent is negative, so the baseline lies below plot.bottom by the top margin plus
            // the text height above the baseline, and the text's top touches that margin.
            float baseline = plot.bottom + horValuesMargins.top - hfm.ascent;
            if (horValuesText != null) {
                for (int i = 0; i < horValuesText.size(); i++) {
                    // Keys are x data values passed through toX; labels outside the viewport land
                    // outside the plot.
                    canvas.drawText(horValuesText.valueAt(i), toX(horValuesText.keyAt(i)), baseline, horValuesPaint);
                }
            } else if (horStep > 0) {
                for (float x = minX; x <= maxX; x += horStep) {
                    canvas.drawText(format(x), toX(x), baseline, horValuesPaint);
                }
            }
        }
        if (verValues && verStep > 0) {
            // Right-aligned so each label ends the right margin's width before the plot's left
            // edge.
            verValuesPaint.setTextAlign(Paint.Align.RIGHT);
            Paint.FontMetrics vfm = verValuesPaint.getFontMetrics();
            for (float y = minY; y <= maxY; y += verStep) {
                // Subtracting half of ascent plus descent centres the text vertically on its grid
                // line.
                canvas.drawText(format(y), plot.left - verValuesMargins.right, toY(y) - (vfm.ascent + vfm.descent) / 2, verValuesPaint);
            }
        }
    }

    private void drawLine(Canvas canvas, Line line) {
        List<LinePoint> points = line.getPoints();
        // A line with no points draws neither stroke nor fill.
        if (points.isEmpty()) {
            return;
        }
        // One Path is reused for every line and rebuilt from scratch each time.
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            LinePoint p = points.get(i);
            if (i == 0) {
                path.moveTo(toX(p.getX()), toY(p.getY()));
            } else {
                path.lineTo(toX(p.getX()), toY(p.getY()));
            }
        }
        if (line.isFilled()) {
            // The copy is closed along plot.bottom under the last and first points, so the fill
            // reaches the bottom of the plot rather than data y 0.
            Path fill = new Path(path);
            fill.lineTo(toX(points.get(points.size() - 1).getX()), plot.bottom);
            fill.lineTo(toX(points.get(0).getX()), plot.bottom);
            fill.close();
            fillPaint.setColor(line.getFilledColor());
            canvas.drawPath(fill, fillPaint);
        }
        // The stroke is drawn after the fill, so the line stays visible over it.
        canvas.drawPath(path, line.getPaint());
        for (LinePoint p : points) {
            // The point radius is in dp and converted per draw; each circle gets a fill and then
            // an outline.
            float x = toX(p.getX()), y = toY(p.getY()), r = dp(p.getRadius());
            if (p.isVisible()) {
                canvas.drawCircle(x, y, r, p.getFillPaint());
                canvas.drawCircle(x, y, r, p.getStrokePaint());
            }
            // Text can show even when the circle is hidden; its baseline sits 4dp above the
            // circle's top.
            if (p.isTextVisible() && p.getText() != null) {
                canvas.drawText(p.getText(), x, y - r - dp(4), p.getTextPaint());
            }
        }
    }

    /**
     * 点击离触点最近（20dp 以内）的可见点时回调，回调中对点的修改随即重绘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, touches get the default View handling.
        if (onPointClickListener == null) {
            return super.onTouchEvent(event);
        }
        // Hit testing happens on release only. The nearest visible point within 20dp wins, and
        // because of <= a tie goes to the point found later.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LinePoint nearest = null;
            Line nearestLine = null;
            float best = dp(20);
            for (Line line : lines) {
                for (LinePoint p : line.getPoints()) {
                    float d = (float) Math.hypot(toX(p.getX()) - event.getX(), toY(p.getY()) - event.getY());
                    if (p.isVisible() && d <= best) {
                        best = d;
                        nearest = p;
                        nearestLine = line;
                    }
                }
            }
            if (nearest != null) {
                onPointClickListener.onPointClick(nearest, nearestLine);
                invalidate();
            }
        }
        // With a listener set, every event is consumed, so the down is taken and the up arrives
        // here.
        return true;
    }
}
