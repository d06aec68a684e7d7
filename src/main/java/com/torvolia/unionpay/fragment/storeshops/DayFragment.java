/*
 * Shows one period's sales line chart, profit line chart and top-products histogram for the shop
 * id held in preferences; the period (day, week, month or year) comes from the "type" argument.
 * onStart decides whether to load: initView builds zero-filled x slots and default axis ranges,
 * then three POST requests are sent. Their JSON replies are parsed on a two-thread pool and drawn
 * on the UI thread. The sales and profit renderers merge the parsed entries into copies of the
 * shared slot list, raise the y range to the largest amount and add a filled line to the matching
 * chart. The arrow buttons switch the headline between the stored sales and profit totals, and
 * onDestroy clears both charts and cancels unfinished requests.
 */
package com.torvolia.unionpay.fragment.storeshops;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.storemanager.StoreManagerActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.DateUtil;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.StringUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.bean.StatisticsInfo;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.welritix.linechart.HistogramView;
import com.welritix.linechart.Line;
import com.welritix.linechart.LineChartView;
import com.welritix.linechart.LinePoint;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayFragment extends Fragment implements View.OnClickListener {
    /**
     * Period codes held in type. They select the slot count, x range, axis labels, unit text and
     * the server's selectType in the switches below.
     */
    private static final int TYPE_DAY = 0;
    private static final int TYPE_WEEK = 1;
    private static final int TYPE_MOUTH = 2;
    private static final int TYPE_YEAR = 3;
    LineChartView chart;
    LineChartView chartLcvProfit;
    HistogramView staticHvData;
    TextView unit;
    TextView unitTvProfit;
    TextView sales_num;
    TextView sales_title;
    TextView verD;
    ImageView shopmanaIvLeft;
    ImageView shopmanaIvRight;
    private LinearLayout profitLlBg;
    private LinearLayout salesLlBg;
    /**
     * Y-axis seeds that initView uses before any data arrives. generateLine overwrites them with
     * the largest amount plus a margin of 10, 20, 50 or 100 for day, week, month and year. With
     * the default of 100, the ceiling is (100 / 10 + 1) * 10 = 110 and the vertical step is 11.
     */
    private int VERDAY_VALUE = 100;
    private int VERWEEK_VALUE = 200;
    private int VERMOUTH_VALUE = 500;
    private int VERYEAR_VALUE = 500;
    /**
     * The same seeds for the profit chart, kept apart from the sales seeds so the two charts scale
     * independently; generateProfitLine overwrites them.
     */
    private int VERDAY_PROFIT_VALUE = 100;
    private int VERWEEK_PROFIT_VALUE = 200;
    private int VERMOUTH_PROFIT_VALUE = 500;
    private int VERYEAR_PROFIT_VALUE = 500;
    /**
     * Week labels indexed by x position 0 to 6, so weeks[0] labels the first week slot; setHorText
     * reads one entry per slot.
     */
    private String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Month labels, read as mouths[i - 1] for x positions 1 to 12 in setHorText and as mouths[i]
     * from 0 in steVerText.
     */
    private String[] mouths = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
    /**
     * Root view set in onCreateView. initChartView looks up every widget in it, so it must be
     * assigned first.
     */
    private View view;
    /**
     * Zero-filled slots for every x position of the current period, built by initView. getPoints
     * and getPointsYear copy these slots into a new list and fill the amounts into the copy.
     */
    private List<StatisticsInfo> points;
    /**
     * Period code read from the arguments in onStart. The switches in this class read this field,
     * except in methods that take their own type parameter.
     */
    private int type;
    /**
     * Shop record looked up in onStart. The three request methods read its employee type, user id
     * and shop id, and each stops with a toast while it is null.
     */
    private ShopsInfo shopsInfo = null;
    /**
     * Null until the first load in onStart; after that it holds the loaded shop id, and a later
     * onStart reloads only when the preference value differs.
     */
    private String shopId = null;
    /**
     * Parsed sales entries, written by getSalesData on a pool thread before the UI post;
     * generateLine then replaces the reference with a filled slot list. profitInfos plays the same
     * part for getSalesProfitStaticData and generateProfitLine.
     */
    private List<StatisticsInfo> statisticsInfos = new ArrayList<>();
    private List<StatisticsInfo> profitInfos = new ArrayList<>();
    /**
     * Totals parsed from the replies. They are shown with two decimals in sales_num by the sales
     * reply and by onClick, and stay 0.00 until a reply sets them.
     */
    private double salesTotalPrice = 0.00;
    private double profitTotalPrice = 0.00;
    /**
     * Handles of the three requests, kept so onDestroy can cancel the ones still running.
     */
    private RequestHandle salesRequest;
    private RequestHandle salesBitStaticRequest;
    private RequestHandle salesProfitStaticRequest;
    /**
     * Fixed pool of two threads on which each reply is parsed, which keeps JSON work off the main
     * thread. At most two replies are parsed at once, and each posts its view work back through
     * runOnUiThread.
     */
    private ExecutorService singleThreadExecutor = Executors.newFixedThreadPool(2);

    /**
     * Posts r to the UI thread; getActivity() is null once the fragment is detached, and then
     * nothing runs.
     */
    private void runOnUiThread(Runnable r) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(r);
        }
    }

    /**
     * The position is stored in the arguments under "type". Fragment arguments survive
     * re-creation, and onStart reads the value back with 0, the day period, as default.
     */
    public static DayFragment newInstance(int position, String shopId) {
        DayFragment f = new DayFragment();
        Bundle b = new Bundle();
        b.putInt("type", position);
        f.setArguments(b);
        return f;
    }

    /**
     * Inflates the layout and binds the widgets. Loading waits for onStart, because that is where
     * the period is read and the shop is resolved.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_day, container, false);
        initChartView();
        return view;
    }

    /**
     * Loads at most once per shop. On the first start the fragment loads only when the
     * StoreManagerActivity flag for its period matches: 1 for day, 2 for the others. After that
     * shopId is set, so later starts reload only when the preference shop id has changed.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Read on every start, so type is known before initView and the request methods switch on
        // it.
        type = getArguments().getInt("type", 0);
        if (this.shopId != null) {
            if (!this.shopId.equals(PreferenceManager.getInstance().getUserShopId())) {
                shopId = PreferenceManager.getInstance().getUserShopId();
                shopsInfo = ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), shopId);
                // The renderers only ever add lines, so the old shop's lines are removed first;
                // otherwise they would remain next to the new ones.
                if (chart != null)
                    chart.removeAllLines();
                if (chartLcvProfit != null)
                    chartLcvProfit.removeAllLines();
                // initView must come before the requests because it rebuilds points, which
                // getPoints and getPointsYear read when the replies are drawn.
                initView();
                getSalesData();
                getSalesBitStaticData();
                getSalesProfitStaticData();
            }
        } else {
            // && binds tighter than ||, so each period is paired with its own flag; a week
            // fragment, for example, loads only when flag1 is 2.
            if (type == TYPE_DAY && StoreManagerActivity.flag == 1 || type == TYPE_WEEK && StoreManagerActivity.flag1 == 2 ||
                    type == TYPE_MOUTH && StoreManagerActivity.flag2 == 2 || type == TYPE_YEAR && StoreManagerActivity.flag3 == 2) {
                // flag is set to 3 whatever the period; flag1, flag2 and flag3 are left unchanged
                // here.
                StoreManagerActivity.flag = 3;
                shopId = PreferenceManager.getInstance().getUserShopId();
                shopsInfo = ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), shopId);
                initView();
                getSalesData();
                getSalesBitStaticData();
                getSalesProfitStaticData();

            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds the widgets from view and sets the dp margins of both line charts. It runs from
     * onCreateView, so later methods can rely on these fields until onDestroy nulls the two
     * charts.
     */
    private void initChartView() {
        chart = (LineChartView) view.findViewById(R.id.chart);
        chartLcvProfit = (LineChartView) view.findViewById(R.id.chart_lcv_profit);
        staticHvData = (HistogramView) view.findViewById(R.id.static_hv_data);
        unit = (TextView) view.findViewById(R.id.unit);
        unitTvProfit = (TextView) view.findViewById(R.id.unit_tv_profit);
        sales_num = (TextView) view.findViewById(R.id.sales_num);
        sales_title = (TextView) view.findViewById(R.id.sales_title);
        verD = (TextView) view.findViewById(R.id.verD);
        shopmanaIvLeft = (ImageView) view.findViewById(R.id.shopmana_iv_left);
        shopmanaIvRight = (ImageView) view.findViewById(R.id.shopmana_iv_right);
        profitLlBg = (LinearLayout) view.findViewById(R.id.profit_ll_bg);
        salesLlBg = (LinearLayout) view.findViewById(R.id.sales_ll_bg);
        //销售额
        chart.setVerValuesMarginsDP(0, 30, 0, 0);
        chart.setHorValuesMarginsDP(10, 8, 0, 0);
        chart.setViewPortMarginsDP(30, 30, 8, 8);

        //利润
        chartLcvProfit.setVerValuesMarginsDP(0, 30, 0, 0);
        chartLcvProfit.setHorValuesMarginsDP(10, 8, 0, 0);
        chartLcvProfit.setViewPortMarginsDP(30, 30, 8, 8);

        // Both arrows share onClick, which tells them apart by view id.
        shopmanaIvLeft.setOnClickListener(this);
        shopmanaIvRight.setOnClickListener(this);
    }


    /**
     * Toggles between the sales and profit panels. Each arrow hides itself and shows the other, so
     * only the arrow leading to the hidden panel is visible. The headline number is the total last
     * parsed (0.00 before any reply), and the title matches the current period.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shopmana_iv_left:
                shopmanaIvLeft.setVisibility(View.INVISIBLE);
                shopmanaIvRight.setVisibility(View.VISIBLE);
                // Formats with two decimals, so a total of 1234.5 shows as 1234.50.
                sales_num.setText("" + new DecimalFormat("0.00").format(salesTotalPrice));
                salesLlBg.setVisibility(View.VISIBLE);
                profitLlBg.setVisibility(View.GONE);
                switch (type) {
                    case TYPE_DAY: {
                        sales_title.setText("本日销售额");
                    }
                    break;
                    case TYPE_WEEK: {
                        sales_title.setText("本周销售额");
                    }
                    break;
                    case TYPE_MOUTH: {
                        sales_title.setText("本月销售额");
                    }
                    break;
                    case TYPE_YEAR: {
                        sales_title.setText("本年销售额");
                    }
                    break;
                }
                break;
            case R.id.shopmana_iv_right:
                shopmanaIvRight.setVisibility(View.INVISIBLE);
                shopmanaIvLeft.setVisibility(View.VISIBLE);
                salesLlBg.setVisibility(View.GONE);
                profitLlBg.setVisibility(View.VISIBLE);
                sales_num.setText("" + new DecimalFormat("0.00").format(profitTotalPrice));
                switch (type) {
                    case TYPE_DAY: {
                        sales_title.setText("本日利润额");
                    }
                    break;
                    case TYPE_WEEK: {
                        sales_title.setText("本周利润额");
                    }
                    break;
                    case TYPE_MOUTH: {
                        sales_title.setText("本月利润额");

                    }
                    break;
                    case TYPE_YEAR: {
                        sales_title.setText("本年利润额");
                    }
                    break;

                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化默认显示
     */
    private void initView() {
        // Sets the title, unit texts, both viewports and both grids from the default seeds, and
        // rebuilds points with one zero slot per x position: 24 for day (0 to 23), 7 for week (0
        // to 6), the month's day count (1 to n) and 12 for year (1 to 12). Day and week slots
        // start at 0, so a slot's point equals its index. Month and year slots start at 1, which
        // is why getPointsYear fills them.
        points = new ArrayList<>();
        switch (type) {
            case TYPE_DAY: {
                sales_title.setText("本日销售额");
                // Day example with the seed 100: ceiling (100 / 10 + 1) * 10 = 110 and vertical
                // step 11, with a horizontal step of 2 over x 0 to 23.
                setViewPort(23, (VERDAY_VALUE / 10 + 1) * 10);
                setHorText(24, TYPE_DAY);
                setGridSize(2, VERDAY_VALUE / 10 + 1);
                //利润
                setProfitViewPort(23, (VERDAY_PROFIT_VALUE / 10 + 1) * 10);
                setProfitGridSize(2, VERDAY_PROFIT_VALUE / 10 + 1);
                unit.setText("(点)");
                unitTvProfit.setText("(点)");

                for (int i = 0; i < 24; i++) {
                    StatisticsInfo point = new StatisticsInfo();
                    point.setPoint(i);
                    point.setTotalPrice(0);
                    points.add(point);
                }
            }
            break;
            case TYPE_WEEK: {
                sales_title.setText("本周销售额");
                setViewPort(6, (VERWEEK_VALUE / 10 + 1) * 10);
                setHorText(7, TYPE_WEEK);
                setGridSize(1, VERWEEK_VALUE / 10 + 1);
                //利润
                setProfitViewPort(6, (VERWEEK_PROFIT_VALUE / 10 + 1) * 10);
                setProfitGridSize(1, VERWEEK_PROFIT_VALUE / 10 + 1);
                unit.setText("(周)");
                unitTvProfit.setText("(周)");

                for (int i = 0; i < 7; i++) {
                    StatisticsInfo point = new StatisticsInfo();
                    point.setPoint(i);
                    point.setTotalPrice(0);
                    points.add(point);
                }

            }
            break;
            case TYPE_MOUTH: {
                sales_title.setText("本月销售额");
                // Date.getYear counts from 1900 and getMonth from 0, hence the corrections before
                // the calendar year and 1-based month go to DateUtil.days.
                Date date = new Date();
                int year = date.getYear() + 1900;
                int mouth = date.getMonth() + 1;

                setViewPort(DateUtil.days(year, mouth), (VERMOUTH_VALUE / 10 + 1) * 10);
                setGridSize(1, VERMOUTH_VALUE / 10 + 1);
                setHorText(DateUtil.days(year, mouth), TYPE_MOUTH);
                //利润
                setProfitViewPort(DateUtil.days(year, mouth), (VERMOUTH_PROFIT_VALUE / 10 + 1) * 10);
                setProfitGridSize(1, VERMOUTH_PROFIT_VALUE / 10 + 1);
                unit.setText("(天)");
                unitTvProfit.setText("(天)");
                // Runs from day 1 to the month's last day inclusive, matching the viewport that
                // starts at x 1.
                for (int i = 1; i <= DateUtil.days(year, mouth); i++) {
                    StatisticsInfo point = new StatisticsInfo();
                    point.setPoint(i);
                    point.setTotalPrice(0);
                    points.add(point);
                }
            }
            break;
            case TYPE_YEAR: {
                sales_title.setText("本年销售额");
                setViewPort(12, (VERYEAR_VALUE / 10 + 1) * 10);
                int a = VERYEAR_VALUE / 10 + 1;
                setGridSize(1, a);
                //利润
                setProfitViewPort(12, (VERYEAR_PROFIT_VALUE / 10 + 1) * 10);
                int b = VERYEAR_PROFIT_VALUE / 10 + 1;
                setProfitGridSize(1, b);
                unit.setText("(月)");
                unitTvProfit.setText("(月)");
                // Year slots are the months 1 to 12; the server's "mm" points are matched against
                // these values.
                for (int i = 1; i <= 12; i++) {
                    StatisticsInfo point = new StatisticsInfo();
                    point.setPoint(i);
                    point.setTotalPrice(0);
                    points.add(point);
                }
            }
            break;
        }
    }

    /**
     * 根据参数加载数据
     */
    private void setDatatoChatLine() {
        // Builds the sales line for the current period, fills it, adds it to chart and installs a
        // tap listener. Any exception is printed and nothing is added; one example is a null line
        // when type matches no case.
        try {
            Line line = null;
            switch (type) {
                case TYPE_DAY: {
                    line = generateLine(TYPE_DAY);
                }
                break;
                case TYPE_WEEK: {
                    line = generateLine(TYPE_WEEK);
                }
                break;
                case TYPE_MOUTH: {
                    line = generateLine(TYPE_MOUTH);
                }
                break;
                case TYPE_YEAR: {
                    line = generateLine(TYPE_YEAR);
                }
                break;
            }

            line.setFilled(true);
            chart.addLine(line);

            // On a tap, every point is reset to radius 5 with its text hidden. The tapped point
            // then grows to radius 10 and shows its y value in the line's color, so only one label
            // is visible at a time.
            chart.setOnPointClickListener(new LineChartView.OnChartPointClickListener() {
                @Override
                public void onPointClick(LinePoint point, Line line) {
                    for (LinePoint p : line.getPoints()) {
                        p.setRadius(5.0f);
                        p.setTextVisible(false);
                    }
                    point.setRadius(10);
                    point.setTextVisible(true);
                    point.setText(String.valueOf(point.getY()));
                    point.getTextPaint().setColor(line.getPaint().getColor());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据参数加载数据
     */
    private void setProfitDatatoChatLine() {
        // Same steps as setDatatoChatLine, but for the profit line on chartLcvProfit.
        try {
            Line lineProfit = null;
            switch (type) {
                case TYPE_DAY: {
                    lineProfit = generateProfitLine(TYPE_DAY);
                }
                break;
                case TYPE_WEEK: {
                    lineProfit = generateProfitLine(TYPE_WEEK);
                }
                break;
                case TYPE_MOUTH: {
                    lineProfit = generateProfitLine(TYPE_MOUTH);
                }
                break;
                case TYPE_YEAR: {
                    lineProfit = generateProfitLine(TYPE_YEAR);
                }
                break;
            }
            lineProfit.setFilled(true);
            chartLcvProfit.addLine(lineProfit);

            chartLcvProfit.setOnPointClickListener(new LineChartView.OnChartPointClickListener() {
                @Override
                public void onPointClick(LinePoint point, Line line) {
                    for (LinePoint p : line.getPoints()) {
                        p.setRadius(5.0f);
                        p.setTextVisible(false);
                    }
                    point.setRadius(10);
                    point.setTextVisible(true);
                    point.setText(String.valueOf(point.getY()));
                    point.getTextPaint().setColor(line.getPaint().getColor());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns statisticsInfos into a Line for the given period. The entries are merged into the
     * slots, the period's y seed is raised to the largest amount plus a margin, and the viewport,
     * labels and grid are reset from it. One circle point is then added per slot. It must run
     * after initView, because the merge reads points.
     */
    private Line generateLine(int type) {
        Line line = new Line(getActivity());

        switch (type) {
            case TYPE_DAY: {
                // The assignment makes statisticsInfos refer to its own filled slot list from here
                // on.
                statisticsInfos = getPoints(statisticsInfos);
                // Worked example: a largest hourly amount of 237.8 is cut to 237 by getMaxValue,
                // so VERDAY_VALUE = 247, the ceiling is (24 + 1) * 10 = 250 and the vertical step
                // is 25. With no sales the ceiling is (1 + 1) * 10 = 20.
                VERDAY_VALUE = getMaxValue(statisticsInfos) + 10;
                setViewPort(23, (VERDAY_VALUE / 10 + 1) * 10);
                setHorText(24, TYPE_DAY);
                setGridSize(2, VERDAY_VALUE / 10 + 1);

                // An origin point goes in first, ahead of the 24 slot points, so the slot for x 0
                // follows it at the same x.
                line.addPoint(new LinePoint(getActivity(), 0, 0));
                for (int i = 0; i < statisticsInfos.size(); i++) {
                    int poix = statisticsInfos.get(i).getPoint();
                    double poiy = statisticsInfos.get(i).getTotalPrice();
                    // Amounts are narrowed from double to float for the chart library.
                    LinePoint point = new LinePoint(getActivity(), poix, (float) poiy);
                    point.setVisible(true);
                    point.setType(LinePoint.Type.CIRCLE);

                    line.addPoint(point);
                }
            }
            break;
            case TYPE_WEEK: {
                statisticsInfos = getPoints(statisticsInfos);
                // Week margin is 20: a largest amount of 180 gives 200, a ceiling of (20 + 1) * 10
                // = 210 and a vertical step of 21.
                VERWEEK_VALUE = getMaxValue(statisticsInfos) + 20;
                setViewPort(6, (VERWEEK_VALUE / 10 + 1) * 10);
                setHorText(7, TYPE_WEEK);
                setGridSize(1, VERWEEK_VALUE / 10 + 1);
                line.addPoint(new LinePoint(getActivity(), 0, 0));
                for (int i = 0; i < statisticsInfos.size(); i++) {
                    int poix = statisticsInfos.get(i).getPoint();
                    double poiy = statisticsInfos.get(i).getTotalPrice();
                    LinePoint point = new LinePoint(getActivity(), poix, (float) poiy);
                    point.setVisible(true);
                    point.setType(LinePoint.Type.CIRCLE);

                    line.addPoint(point);
                }
            }
            break;
            case TYPE_MOUTH: {
                // Month slots start at day 1, so getPointsYear matches them by point value. No
                // origin point is added, because the month viewport starts at x 1.
                statisticsInfos = getPointsYear(statisticsInfos);
                Date date = new Date();
                int year = date.getYear() + 1900;
                int mouth = date.getMonth() + 1;
                // Month margin is 50: a largest amount of 1000 gives 1050, a ceiling of (105 + 1)
                // * 10 = 1060 and a vertical step of 106.
                VERMOUTH_VALUE = getMaxValue(statisticsInfos) + 50;
                setViewPort(DateUtil.days(year, mouth), (VERMOUTH_VALUE / 10 + 1) * 10);
                setGridSize(1, VERMOUTH_VALUE / 10 + 1);
                setHorText(DateUtil.days(year, mouth), TYPE_MOUTH);

                for (int i = 0; i < statisticsInfos.size(); i++) {
                    int poix = statisticsInfos.get(i).getPoint();
                    double poiy = statisticsInfos.get(i).getTotalPrice();
                    LinePoint point = new LinePoint(getActivity(), poix, (float) poiy);
                    point.setVisible(true);
                    point.setType(LinePoint.Type.CIRCLE);

                    line.addPoint(point);
                }
            }
            break;
            case TYPE_YEAR: {
                statisticsInfos = getPointsYear(statisticsInfos);
                // Year margin is 100: a largest amount of 4321 gives 4421, a ceiling of (442 + 1)
                // * 10 = 4430 and a vertical step of 443.
                VERYEAR_VALUE = getMaxValue(statisticsInfos) + 100;
                setViewPort(12, (VERYEAR_VALUE / 10 + 1) * 10);
                int a = VERYEAR_VALUE / 10 + 1;
                setGridSize(1, a);

                for (int i = 0; i < statisticsInfos.size(); i++) {
                    int poix = statisticsInfos.get(i).getPoint();
                    double poiy = statisticsInfos.get(i).getTotalPrice();
                    LinePoint point = new LinePoint(getActivity(), poix, (float) poiy);
                    point.setVisible(true);
                    point.setType(LinePoint.Type.CIRCLE);

                    line.addPoint(point);
                }
            }
            break;
        }
        return line;

    }

    /**
     * Profit counterpart of generateLine. It reads profitInfos and the profit seeds, sets
     * chartLcvProfit's viewport and grid, and colors the line and each point's stroke with the
     * green used throughout this method. setHorText still writes its labels to both charts.
     */
    private Line generateProfitLine(int type) {
        Line line = new Line(getActivity());
        line.setColor(Color.parseColor("#7cc263"));
        line.setFilledColor(Color.parseColor("#d3d3d3cc"));
        switch (type) {
            case TYPE_DAY: {
                // The assignment makes profitInfos refer to its own filled slot list, separate
                // from statisticsInfos.
                profitInfos = getPoints(profitInfos);
                // Profit uses the same margins as sales: 10, 20, 50 and 100 for day, week, month
                // and year.
                VERDAY_PROFIT_VALUE = getMaxValue(profitInfos) + 10;
                setProfitViewPort(23, (VERDAY_PROFIT_VALUE / 10 + 1) * 10);
                setHorText(24, TYPE_DAY);
                setProfitGridSize(2, VERDAY_PROFIT_VALUE / 10 + 1);

                // As for sales, an origin point comes before the day slots; the month and year
                // cases below add none.
                line.addPoint(new LinePoint(getActivity(), 0, 0));

                for (int i = 0; i < profitInfos.size(); i++) {
                    int poix = profitInfos.get(i).getPoint();
                    double poiy = profitInfos.get(i).getTotalPrice();
                    LinePoint point = new LinePoint(getActivity(), poix, (float) poiy);
                    point.getStrokePaint().setColor(Color.parseColor("#7cc263"));
                    point.setVisible(true);
                    point.setType(LinePoint.Type.CIRCLE);

                    line.addPoint(point);
                }
            }
            break;
            case TYPE_WEEK: {
                profitInfos = getPoints(profitInfos);
                VERWEEK_PROFIT_VALUE = getMaxValue(profitInfos) + 20;
                setProfitViewPort(6, (VERWEEK_PROFIT_VALUE / 10 + 1) * 10);
                setHorText(7, TYPE_WEEK);
                setProfitGridSize(1, VERWEEK_PROFIT_VALUE / 10 + 1);
                line.addPoint(new LinePoint(getActivity(), 0, 0));
                for (int i = 0; i < profitInfos.size(); i++) {
                    int poix = profitInfos.get(i).getPoint();
                    double poiy = profitInfos.get(i).getTotalPrice();
                    LinePoint point = new LinePoint(getActivity(), poix, (float) poiy);
                    point.getStrokePaint().setColor(Color.parseColor("#7cc263"));
                    point.setVisible(true);
                    point.setType(LinePoint.Type.CIRCLE);
                    line.addPoint(point);
                }
            }
            break;
            case TYPE_MOUTH: {
                // Month and year profit slots start at 1, so they are merged by point value, as in
                // generateLine.
                profitInfos = getPointsYear(profitInfos);
                Date date = new Date();
                int year = date.getYear() + 1900;
                int mouth = date.getMonth() + 1;

                VERMOUTH_PROFIT_VALUE = getMaxValue(profitInfos) + 50;
                setProfitViewPort(DateUtil.days(year, mouth), (VERMOUTH_PROFIT_VALUE / 10 + 1) * 10);
                setProfitGridSize(1, VERMOUTH_PROFIT_VALUE / 10 + 1);
                setHorText(DateUtil.days(year, mouth), TYPE_MOUTH);
                for (int i = 0; i < profitInfos.size(); i++) {
                    int poix = profitInfos.get(i).getPoint();
                    double poiy = profitInfos.get(i).getTotalPrice();
                    LinePoint point = new LinePoint(getActivity(), poix, (float) poiy);
                    point.getStrokePaint().setColor(Color.parseColor("#7cc263"));
                    point.setVisible(true);
                    point.setType(LinePoint.Type.CIRCLE);

                    line.addPoint(point);
                }

            }
            break;
            case TYPE_YEAR: {
                profitInfos = getPointsYear(profitInfos);
                VERYEAR_PROFIT_VALUE = getMaxValue(profitInfos) + 100;
                setProfitViewPort(12, (VERYEAR_PROFIT_VALUE / 10 + 1) * 10);
                int a = VERYEAR_PROFIT_VALUE / 10 + 1;
                setProfitGridSize(1, a);

                for (int i = 0; i < profitInfos.size(); i++) {
                    int poix = profitInfos.get(i).getPoint();
                    double poiy = profitInfos.get(i).getTotalPrice();
                    LinePoint point = new LinePoint(getActivity(), poix, (float) poiy);
                    point.getStrokePaint().setColor(Color.parseColor("#7cc263"));
                    point.setVisible(true);
                    point.setType(LinePoint.Type.CIRCLE);

                    line.addPoint(point);
                }
            }
            break;
        }
        return line;
    }

    /**
     * 获取集合中最大的值
     */
    private int getMaxValue(List<StatisticsInfo> statisticsInfos) {
        // Returns the largest amount truncated to int, starting from 0. An empty list, or one
        // holding only negative amounts, returns 0, and 99.9 counts as 99.
        int max = 0;
        for (int i = 0; i < statisticsInfos.size(); i++) {
            try {
                int value = (int) statisticsInfos.get(i).getTotalPrice();
                if (value > max)
                    max = value;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return max;
    }

    /**
     * 设置窗口大小
     *
     * @param horMax x轴
     * @param verMax y轴
     */
    private void setViewPort(int horMax, int verMax) {
        // Sets chart's visible x range to start at 0 for day and week, whose slots start at 0, and
        // at 1 for month and year. The y range starts at 0 in every case. Exceptions from the
        // chart are swallowed, and a type outside the four codes changes nothing.
        try {
            switch (type) {
                case TYPE_DAY: {
                    chart.setViewPort(0, 0, horMax, verMax);
                }
                break;
                case TYPE_WEEK: {
                    chart.setViewPort(0, 0, horMax, verMax);
                }
                break;
                case TYPE_MOUTH: {
                    chart.setViewPort(1, 0, horMax, verMax);
                }
                break;
                case TYPE_YEAR: {
                    chart.setViewPort(1, 0, horMax, verMax);
                }
                break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置利润窗口大小
     *
     * @param horMax x轴
     * @param verMax y轴
     */
    private void setProfitViewPort(int horMax, int verMax) {
        // Applies the same ranges as setViewPort to chartLcvProfit.
        try {
            switch (type) {
                case TYPE_DAY: {
                    chartLcvProfit.setViewPort(0, 0, horMax, verMax);
                }
                break;
                case TYPE_WEEK: {
                    chartLcvProfit.setViewPort(0, 0, horMax, verMax);
                }
                break;
                case TYPE_MOUTH: {
                    chartLcvProfit.setViewPort(1, 0, horMax, verMax);
                }
                break;
                case TYPE_YEAR: {
                    chartLcvProfit.setViewPort(1, 0, horMax, verMax);

                }
                break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置纵横向每个线的宽度step
     *
     * @param horStep 每个格子的宽度
     * @param verStep 每个格子的宽度
     */
    private void setGridSize(int horStep, int verStep) {
        // Grid steps are given in axis units. For day, a step of 2 over x 0 to 23 lines up with
        // the labels setHorText puts on the even hours.
        chart.setGridSize(horStep, 0, verStep, 0);
    }

    /**
     * 设置纵横向每个线的宽度step
     *
     * @param horStep 每个格子的宽度
     * @param verStep 每个格子的宽度
     */
    private void setProfitGridSize(int horStep, int verStep) {
        // Profit-chart counterpart of setGridSize, driven by the profit seeds.
        chartLcvProfit.setGridSize(horStep, 0, verStep, 0);
    }

    /**
     * x 轴 y 轴默认字体颜色
     *
     * @param horTextColor x轴默认字体颜色
     * @param verTextColor y轴默认字体颜色
     * @param horSize      x轴默认字体大小
     * @param verSize      y轴默认字体大小
     */
    private void setHorTextColor(int horTextColor, int verTextColor, int horSize, int verSize) {
        // Builds anti-aliased label paints for chart only. Their sizes are given in sp and turned
        // into pixels with the display metrics, so the labels follow the user's font scale.
        Paint horValPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        horValPaint.setColor(horTextColor);
        horValPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, horSize, getResources().getDisplayMetrics()));
        Paint verValPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        verValPaint.setColor(verTextColor);
        verValPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, verSize, getResources().getDisplayMetrics()));
        chart.setMainValuesStyle(horValPaint, verValPaint);
    }

    /**
     * 设置x 轴坐标
     *
     * @param max  坐标最大值
     * @param type 日、周、月、年
     */
    private void setHorText(int max, int type) {
        // Builds x labels keyed by x position and sets the same labels on both charts. Day labels
        // the even hours 0, 2 ... 22, where (i + 1) is odd. Week labels 0 to 6 from weeks. Month
        // labels the odd days 1, 3, 5 ... up to max, where (i + 1) is even. Year labels 1 to 12
        // from mouths. max must not exceed the array length: 7 for week, 12 for year.
        SparseArray<String> horValues = new SparseArray<String>();
        switch (type) {
            case TYPE_DAY: /*当天*/ {
                for (int i = 0; i < max; i++) {
                    if ((i + 1) % 2 != 0) {
                        horValues.put(i, i + "");
                    }
                }

            }
            break;
            case TYPE_WEEK: /*周*/ {
                for (int i = 0; i < max; i++) {
                    // x 0 gets weeks[0]; the label order must match the server's "D" point
                    // numbering, since getPoints places entries by index.
                    horValues.put(i, weeks[i]);
                }
            }
            break;
            case TYPE_MOUTH: /*月*/ {
                for (int i = 1; i <= max; i++) {
                    if ((i + 1) % 2 == 0) {
                        horValues.put(i, i + "");
                    }
                }
            }
            break;
            case TYPE_YEAR: /*年*/ {
                for (int i = 1; i <= max; i++) {
                    horValues.put(i, mouths[i - 1] + "");

                }

            }
            break;
        }
        chart.setHorValuesText(horValues);
        chartLcvProfit.setHorValuesText(horValues);

    }

    /**
     * 设置销售额图的x轴坐标文字
     */
    private void steVerText(int max, int type, int step) {
        // Sets labels on chart only. The month case ignores max and labels x 0, 2, 4, 6 and 8 with
        // 1, 3, 5, 7 and 9. The year case labels x 0 to max - 1 from mouths, so max can be at most
        // 12.
        SparseArray<String> horValues = new SparseArray<String>();
        switch (type) {
            case TYPE_MOUTH: {
                for (int i = 0; i < 10; i++) {
                    if ((i + 1) % 2 != 0) {
                        horValues.put(i, (i + 1) + "");
                    }
                }
                break;
            }
            case TYPE_YEAR: {
                for (int i = 0; i < max; i++) {
                    horValues.put(i, mouths[i]);
                }
                break;
            }
        }
        chart.setHorValuesText(horValues);

    }

    /**
     * Applies one main and one sub grid paint to both axes of chart. The main lines are 1 dp wide,
     * converted to pixels. A sub stroke width of 0 is Android's hairline, drawn one pixel wide at
     * any scale.
     */
    private void setChartLineStyle() {
        Paint main = new Paint();
        main.setColor(0x88fdd074);
        main.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));

        Paint sub = new Paint();
        sub.setColor(0x44ffbb33);
        sub.setStrokeWidth(0);

        chart.setHorizontalGridStyle(main, sub);
        chart.setVerticalGridStyle(main, sub);
    }

    /**
     * Requests the period's sales series and total. The reply is parsed on the pool. With code
     * "000" and non-empty data, salesTotalPrice is set, statisticsInfos is refilled, and the UI
     * thread shows the total and draws the line. Empty data or a JSON error shows 0.00. Any other
     * code, a missing data key or an empty statistics string leaves the screen as it was.
     */
    private void getSalesData() {
        if (shopsInfo == null) {
            ToastUtil.TextToast(getActivity(), "数据异常");
            return;
        }
        RequestParams params = new RequestParams();
        String selectType = "";
        // The bucket key must agree with the slot sets built in initView, because the returned
        // point values are matched against those slots.
        switch (type) {
            case TYPE_DAY:
                selectType = "hh24";
                break;
            case TYPE_WEEK:
                selectType = "D"; //一周中的第几天
                break;
            case TYPE_MOUTH:
                selectType = "dd";//一个月中的第几天
                break;
            case TYPE_YEAR:
                selectType = "mm";//一年中的第几个月
                break;
        }
        params.put("selectType", selectType);
        params.put("userType", shopsInfo.getEmpType());
        // Falls back to the logged-in user's id when the shop record carries none.
        params.put("userId", shopsInfo.getUserId() == null ? AppManager.getUserInfo().getUserId() : shopsInfo.getUserId());
        params.put("shopId", shopsInfo.getShopId());
        // onError toasts the server's message and onFailure a network error; neither path touches
        // the charts or the totals.
        salesRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/commodity/getSalesStatistics", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                // Only parsing runs on the pool; every view change is posted back with
                // runOnUiThread.
                singleThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if ("000".equals(response.getString("code"))) {
                                if (response.has("data")) {
                                    String dataStr = response.getString("data");
                                    if (!TextUtils.isEmpty(dataStr)) {
                                        LogUtil.error("xxxxxxxx", dataStr);
                                        JSONObject obj = new JSONObject(dataStr);
                                        String totalPrices = obj.getString("totalPrices");
                                        String statistics = obj.getString("statistics");
                                        // Stored before the statistics are checked, so onClick can
                                        // show a total even when no series arrives.
                                        DayFragment.this.salesTotalPrice = Double.parseDouble(totalPrices);
                                        if (!TextUtils.isEmpty(statistics)) {
                                            // Emptied before the new entries are appended, so
                                            // entries from an earlier reply do not remain. Once a
                                            // line has been drawn, statisticsInfos is the filled
                                            // slot list from generateLine, and that list is what
                                            // gets cleared.
                                            if (DayFragment.this.statisticsInfos != null && DayFragment.this.statisticsInfos.size() > 0) {
                                                DayFragment.this.statisticsInfos.clear();
                                            }
                                            JSONArray array = new JSONArray(statistics);
                                            for (int i = 0; i < array.length(); i++) {
                                                StatisticsInfo info = new StatisticsInfo();
                                                // When a field is missing or not a number, the entry
                                                // is still added with whatever was set before the
                                                // failure. If several entries share a point,
                                                // getPoints keeps the first.
                                                try {
                                                    info.setPoint(Integer.parseInt(array.getJSONObject(i).getString("point")));
                                                    info.setTotalPrice(Double.parseDouble(array.getJSONObject(i).getString("totalPrice")));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                                DayFragment.this.statisticsInfos.add(info);
                                            }
                                            // Skipped if the fragment is no longer attached when
                                            // parsing ends.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Posted only after the list is complete, since
                                                    // setDatatoChatLine reads statisticsInfos on this
                                                    // thread.
                                                    sales_num.setText("" + new DecimalFormat("0.00").format(salesTotalPrice));
                                                    setDatatoChatLine();
                                                    // chart is null after onDestroy, hence the check.
                                                    if (chart != null)
                                                        chart.requestLayout();
                                                }
                                            });
                                        }
                                    } else {
                                        // Data present but empty: the headline is reset to zero
                                        // and the chart is left untouched.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                sales_num.setText("0.00");
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sales_num.setText("0.00");
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtil.TextToast(getActivity(), msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(getActivity(), "网络异常");
            }
        });
    }

    /**
     * Requests the period's top products and feeds the histogram with three lists: product names,
     * their totals as bar values and up to five axis labels. The label scale is taken from the
     * first entry.
     */
    private void getSalesBitStaticData() {
        if (shopsInfo == null) {
            ToastUtil.TextToast(getActivity(), "数据异常");
            return;
        }
        RequestParams params = new RequestParams();
        String selectType = "";
        switch (type) {
            case TYPE_DAY:
                selectType = "hh24";
                break;
            case TYPE_WEEK:
                selectType = "D"; //一周中的第几天
                break;
            case TYPE_MOUTH:
                selectType = "dd";//一个月中的第几天
                break;
            case TYPE_YEAR:
                selectType = "mm";//一年中的第几个月
                break;
        }
        params.put("selectType", selectType);
        params.put("userType", shopsInfo.getEmpType());
        params.put("userId", shopsInfo.getUserId() == null ? AppManager.getUserInfo().getUserId() : shopsInfo.getUserId());
        params.put("shopId", shopsInfo.getShopId());
        salesBitStaticRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/commodity/getFirstFiveBitStatistics", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                singleThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if ("000".equals(response.getString("code"))) {
                                if (response.has("data")) {
                                    String dataStr = response.getString("data");
                                    JSONObject obj = new JSONObject(dataStr);
                                    String statistics = obj.getString("statistics");
                                    if (!TextUtils.isEmpty(statistics)) {
                                        JSONArray array = new JSONArray(statistics);
                                        List<String> yMoney = new ArrayList<>();
                                        List<String> xProd = new ArrayList<>();
                                        List<Float> progress = new ArrayList<>();
                                        double totalPrice = 0;
                                        for (int i = 0; i < array.length(); i++) {
                                            try {
                                                double tot = array.getJSONObject(i).getDouble("total");
                                                if (i == 0) {
                                                    // Worked example: a first total of 500 gives
                                                    // totalPrice 600, the first label; the loop below
                                                    // adds 480, 360, 240 and 120, each formatted by
                                                    // StringUtils.getSumPrice. Bars stay below the top
                                                    // label only when the first entry is the largest.
                                                    totalPrice = 1.2 * tot;
                                                    yMoney.add(StringUtils.getSumPrice("" + totalPrice));
                                                }
                                                // Names and values are appended together, so xProd
                                                // and progress stay index-aligned. An entry whose
                                                // total fails to parse is skipped before either list
                                                // grows.
                                                xProd.add(array.getJSONObject(i).getString("prodName"));
                                                progress.add((float) tot);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // If the first entry failed to parse, yMoney is empty. If
                                        // its total is 0 or below, yMoney holds just that one
                                        // label.
                                        if (totalPrice > 0) {
                                            for (int i = 4; i > 0; i--) {
                                                yMoney.add(StringUtils.getSumPrice(("" + 0.2 * totalPrice * i)));
                                            }
                                        }
                                        // The lists are handed to the view only after the loop and
                                        // are not touched again on the pool.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                staticHvData.addLineData(xProd, yMoney, progress);
                                                staticHvData.start(2);
                                            }
                                        });
                                    }
                                    LogUtil.error("xxxxxxxx", dataStr);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtil.TextToast(getActivity(), msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(getActivity(), "网络异常");
            }
        });
    }

    /**
     * Requests the period's profit series and total. The keys differ from the sales reply: the
     * total is read from "totalPrice" and each entry's amount from "price". The UI post only draws
     * the profit line; profitTotalPrice reaches the screen through the right arrow in onClick.
     */
    private void getSalesProfitStaticData() {
        if (shopsInfo == null) {
            ToastUtil.TextToast(getActivity(), "数据异常");
            return;
        }
        RequestParams params = new RequestParams();
        String selectType = "";
        switch (type) {
            case TYPE_DAY:
                selectType = "hh24";
                break;
            case TYPE_WEEK:
                selectType = "D"; //一周中的第几天
                break;
            case TYPE_MOUTH:
                selectType = "dd";//一个月中的第几天
                break;
            case TYPE_YEAR:
                selectType = "mm";//一年中的第几个月
                break;
        }
        params.put("selectType", selectType);
        params.put("userType", shopsInfo.getEmpType());
        params.put("userId", shopsInfo.getUserId() == null ? AppManager.getUserInfo().getUserId() : shopsInfo.getUserId());
        params.put("shopId", shopsInfo.getShopId());
        salesProfitStaticRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/commodity/getProfitStatistics", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                singleThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if ("000".equals(response.getString("code"))) {
                                if (response.has("data")) {
                                    String dataStr = response.getString("data");
                                    if (!TextUtils.isEmpty(dataStr)) {
                                        LogUtil.error("xxxxxxxx", dataStr);
                                        JSONObject obj = new JSONObject(dataStr);
                                        String totalPrices = obj.getString("totalPrice");
                                        String statistics = obj.getString("statistics");
                                        // Stored even when the series turns out to be empty.
                                        DayFragment.this.profitTotalPrice = Double.parseDouble(totalPrices);
                                        if (!TextUtils.isEmpty(statistics)) {
                                            // Emptied before appending, as for sales. After a
                                            // draw, this is the slot list that generateProfitLine
                                            // assigned.
                                            if (DayFragment.this.profitInfos != null && DayFragment.this.profitInfos.size() > 0) {
                                                DayFragment.this.profitInfos.clear();
                                            }
                                            JSONArray array = new JSONArray(statistics);
                                            for (int i = 0; i < array.length(); i++) {
                                                StatisticsInfo info = new StatisticsInfo();
                                                try {
                                                    info.setPoint(Integer.parseInt(array.getJSONObject(i).getString("point")));
                                                    info.setTotalPrice(Double.parseDouble(array.getJSONObject(i).getString("price")));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                                DayFragment.this.profitInfos.add(info);
                                            }
                                            // Unlike the sales reply, this post leaves sales_num
                                            // alone, so the visible headline does not switch to
                                            // profit by itself.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setProfitDatatoChatLine();
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtil.TextToast(getActivity(), msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(getActivity(), "网络异常");
            }
        });
    }


    /**
     * 按下标匹配数据点，把金额填入默认坐标点
     */
    private List<StatisticsInfo> getPoints(List<StatisticsInfo> infos) {
        // Returns a new list with one slot per entry of points. Each slot carries the amount of
        // the first entry whose point equals the slot's index, or 0 if none does. Used for day and
        // week, where index and point value agree: an entry with point 14 and amount 88.5 fills
        // slot 14, while a point of 24 or -1 matches nothing and is dropped.
        List<StatisticsInfo> filled = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            StatisticsInfo slot = new StatisticsInfo();
            slot.setPoint(points.get(i).getPoint());
            slot.setTotalPrice(0);
            for (int k = 0; k < infos.size(); k++) {
                if (i == infos.get(k).getPoint()) {
                    slot.setTotalPrice(infos.get(k).getTotalPrice());
                    break;
                }
            }
            filled.add(slot);
        }
        return filled;
    }

    /**
     * 按坐标点的值匹配数据点，把金额填入默认坐标点
     */
    private List<StatisticsInfo> getPointsYear(List<StatisticsInfo> infos) {
        // Same as getPoints, but matches by the slot's point value, which the month and year slots
        // numbered from 1 need: an entry with point 3 fills slot index 2. Neither the input nor
        // points is written, so points can be reused by later replies and by the other chart.
        List<StatisticsInfo> filled = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            StatisticsInfo slot = new StatisticsInfo();
            slot.setPoint(points.get(i).getPoint());
            slot.setTotalPrice(0);
            for (int k = 0; k < infos.size(); k++) {
                if (points.get(i).getPoint() == infos.get(k).getPoint()) {
                    slot.setTotalPrice(infos.get(k).getTotalPrice());
                    break;
                }
            }
            filled.add(slot);
        }
        return filled;
    }

    /**
     * Clears and drops both line charts, then cancels requests still running. Replies that are
     * already parsing afterwards find chart and chartLcvProfit null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chart != null) {
            chart.removeAllLines();
            chart = null;
        }
        if (chartLcvProfit != null) {
            chartLcvProfit.removeAllLines();
            chartLcvProfit = null;
        }
        cancelHttpRequestHandle(salesRequest, salesBitStaticRequest, salesProfitStaticRequest);
    }

    /**
     * Takes any number of handles. Null handles (requests never sent) and finished ones are
     * skipped; cancel(true) lets a running request be interrupted.
     */
    private void cancelHttpRequestHandle(RequestHandle... mRequestHandle) {
        for (RequestHandle handle : mRequestHandle) {
            if (handle != null && !handle.isFinished())
                handle.cancel(true);
        }
    }

}
