/*
 * Shows a store's product sales summary between a start and an end date, filtered by product type.
 * onCreate binds views, loads the shop record and the type list in initView, then sends the first
 * query. The two date labels open date pickers whose shared listener rebuilds a yyyyMMdd string
 * and, when the span is 30 days or less, repeats the query. The toolbar title opens a popup of
 * product types; the chosen id, held in currentIndex, goes to the adapter both on selection and
 * whenever new data arrives.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.SummaryDataAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.SummaryProdInfo;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.DateUtil;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ScreenUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.greendao.dblib.bean.ProductTypeInfo;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.logic.ProductTypeInfoDaoInstance;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SummaryDataActivity extends BaseActivity {


    /**
     * Filled in by the generated binder during ButterKnife.bind and set back to null by unbind in
     * onDestroy.
     */
    @Bind(R.id.sumdata_tv_starttime)
    TextView sumdataTvStarttime;
    @Bind(R.id.sumdata_tv_stoptime)
    TextView sumdataTvStoptime;
    @Bind(R.id.sumdata_lv_proddata)
    ListView sumdataLvProddata;

    /**
     * Shop record looked up in initView; getSalesProductListData reads its employee type and shop
     * id, so initView must run before the first request.
     */
    private ShopsInfo info;
    private SummaryDataAdapter summaryDataAdapter;

    /**
     * Tells the shared date listener which label was tapped: 0 for start, 1 for stop; onClick sets
     * it just before the dialog opens.
     */
    private int dateIndex = 0;
    /**
     * Sent as beginDate and endDate; first set in onCreate, then rebuilt as yyyyMMdd by the date
     * listener.
     */
    private String startTime;
    private String stopTime;

    /**
     * Picker selections, with months zero-based as Calendar and DatePicker use them; all six start
     * from today, so both dialogs first open on the current date.
     */
    private int mStartYear;
    private int mStartMonth;
    private int mStartDay;
    private int mStopYear;
    private int mStopMonth;
    private int mStopDay;

    /**
     * Created on first use and kept; later calls to showPopwindow dismiss it and give it new
     * content.
     */
    private PopupWindow popupWindow;
    /**
     * Product types from the local database, with a row of id "0" inserted at the front; picking
     * that row clears the type filter.
     */
    private List<ProductTypeInfo> productTypeInfos;

    /**
     * Id of the selected type: rows whose type id equals it are highlighted in the popup, and it
     * is passed to the adapter with each new result; initView replaces the "0" default with "05".
     */
    private String currentIndex = "0";//当前选中的商品类型
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summarydata_layout);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this);
        initView();
        // Set after initView and before the first request, which sends them as the date range.
        startTime = DateUtil.getCurrTime();
        stopTime  = DateUtil.getTommoryTime();
        getSalesProductListData();
    }
    private  void initView(){
        // The shop is looked up by login account together with the shop id held in preferences.
        info = ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getLoginAccount(), PreferenceManager.getInstance().getUserShopId());
        // One Calendar read gives today's year, month and day for both the start and stop fields.
        Calendar calendar = Calendar.getInstance();
        mStartYear  = calendar.get(Calendar.YEAR);
        mStartMonth = calendar.get(Calendar.MONTH);
        mStartDay   = calendar.get(Calendar.DAY_OF_MONTH);
        mStopYear   = calendar.get(Calendar.YEAR);
        mStopMonth  = calendar.get(Calendar.MONTH);
        mStopDay    = calendar.get(Calendar.DAY_OF_MONTH);
        // The adapter starts with an empty list; query results are added to it later.
        summaryDataAdapter = new SummaryDataAdapter(mActivity,new ArrayList<SummaryProdInfo>(),R.layout.item_summarydata_layout);
        sumdataLvProddata.setAdapter(summaryDataAdapter);
        sumdataTvStarttime.setText("开始时间"+DateUtil.getCurrChnTime());
        sumdataTvStoptime.setText("结束时间"+DateUtil.getTommoryChnTime());
        productTypeInfos = ProductTypeInfoDaoInstance.getInstance().getProductTypeInfoList();
        // Inserted at index 0 so the all-types row heads the popup.
        productTypeInfos.add(0,new ProductTypeInfo("0","全部","123123"));
        // Starts with type "05" selected, so a row with that id is highlighted the first time the
        // popup opens.
        currentIndex = "05";
        mToolBarTitle.setText("卷烟");
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; the same step repeats wherever the arrow icon is swapped.
        Drawable drawable = getResources().getDrawable(R.mipmap.target_buttom);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mToolBarTitle.setCompoundDrawables(null, null, null, drawable);
        // Tapping the title swaps the arrow to the top icon and opens the type popup, whose
        // dismiss listener swaps it back; the popup is not opened when the list is empty.
        mToolBarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = getResources().getDrawable(R.mipmap.target_top);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mToolBarTitle.setCompoundDrawables(null, null, null, drawable);
                if (productTypeInfos != null && productTypeInfos.size() > 0) {
                    showPopwindow(v, productTypeInfos);
                }
            }
        });
    }
    /**
     * Both date labels share one dialog listener, so dateIndex is set before the dialog is shown
     * to tell that listener which date to update.
     */
    @OnClick({R.id.sumdata_tv_starttime, R.id.sumdata_tv_stoptime})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.sumdata_tv_starttime:
                dateIndex = 0;
                // Opens on the last chosen start date, or today before any choice.
                new DatePickerDialog(mActivity, DatePickerDialog.THEME_HOLO_LIGHT,onDateSetListener,mStartYear,mStartMonth, mStartDay).show();
                break;
            case R.id.sumdata_tv_stoptime:
                dateIndex = 1;
                // Opens on the last chosen stop date, or today before any choice.
                new DatePickerDialog(mActivity, DatePickerDialog.THEME_HOLO_LIGHT,onDateSetListener,mStopYear, mStopMonth, mStopDay).show();
                break;
        }
    }
    /**
     * Stores the picked values in the start or stop fields according to dateIndex, then builds a
     * display label in 年/月/日 form and a yyyyMMdd query string, adding a leading 0 to a month or
     * day under 10.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            String days;
            if (dateIndex == 0) {
                mStartYear  = year;
                mStartMonth = monthOfYear;
                mStartDay   = dayOfMonth;
                // The month is zero-based, hence the +1 before the padding test.
                if (mStartMonth + 1 < 10) {
                    if (mStartDay < 10) {
                        days = new StringBuffer().append(mStartYear).append("年").append("0").append(mStartMonth + 1).append("月").append("0").append(mStartDay).append("日").toString();
                        // Java evaluates the bracketed part left to right: monthOfYear 2 and day 5
                        // give 2+1=3, then "3"+0+5 = "305", so the result is the year followed by
                        // "0305".
                        startTime = mStartYear+""+0+(mStartMonth+1+""+0+mStartDay);
                    } else {
                        days = new StringBuffer().append(mStartYear).append("年").append("0").append(mStartMonth + 1).append("月").append((mStartDay)).append("日").toString();
                        startTime = mStartYear+""+0+(mStartMonth+1+""+mStartDay);
                    }
                } else {
                    if (mStartDay < 10) {
                        days = new StringBuffer().append(mStartYear).append("年").append((mStartMonth + 1)).append("月").append("0").append(mStartDay).append("日").toString();
                        startTime = mStartYear+""+(mStartMonth+1+""+0+mStartDay);
                    } else {
                        days = new StringBuffer().append(mStartYear).append("年").append((mStartMonth + 1)).append("月").append(mStartDay).append("日").toString();
                        // With no padding, monthOfYear 10 and day 15 give 10+1=11, then "11"+15 =
                        // "1115" after the year.
                        startTime = mStartYear+""+(mStartMonth+1+""+mStartDay);
                    }
                }
                sumdataTvStarttime.setText("开始时间" + days);
            } else {
                mStopYear  = year;
                mStopMonth = monthOfYear;
                mStopDay   = dayOfMonth;
                // Same padding rules as for the start date, written to the stop fields and
                // stopTime.
                if (mStopMonth + 1 < 10) {
                    if (mStopDay < 10) {
                        days = new StringBuffer().append(mStopYear).append("年").append("0").append((mStopMonth+1)).append("月").append("0").append(mStopDay).append("日").toString();
                        stopTime = mStopYear+""+0+(mStopMonth+1+""+0+mStopDay);

                    } else {
                        days = new StringBuffer().append(mStopYear).append("年").append("0").append((mStopMonth+1)).append("月").append((mStopDay)).append("日").toString();
                        stopTime = mStopYear+""+0+(mStopMonth+1+""+mStopDay);
                    }
                } else {
                    if (mStopDay < 10) {
                        days = new StringBuffer().append(mStopYear).append("年").append((mStopMonth + 1)).append("月").append("0").append(mStopDay).append("日").toString();
                        stopTime = mStopYear+""+(mStopMonth+1+""+0+mStopDay);
                    } else {
                        days = new StringBuffer().append(mStopYear).append("年").append((mStopMonth + 1)).append("月").append(mStopDay).append("日").toString();
                        stopTime = mStopYear+""+(mStopMonth+1+""+mStopDay);
                    }
                }
                sumdataTvStoptime.setText("结束时间" + days);
            }
            // The range check takes the int fields, so the date not just picked keeps its last
            // stored values.
            if( !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(stopTime)){
                getDateDif(mStartYear,mStartMonth,mStartDay,mStopYear,mStopMonth,mStopDay);
            }
        }
    };

    /**
     * 计算两个日期的相隔天数，不超过30天时查询数据
     */
    private void getDateDif(int mStartYear, int mStartMonth, int mStartDay, int mStopYear, int mStopMonth, int mStopDay) {
        // Both dates are set on the same Calendar instance, so its current time of day carries
        // into both and cancels out in the difference.
        Calendar calendar = Calendar.getInstance();
        calendar.set(mStartYear,mStartMonth,mStartDay);
        long time1 = calendar.getTimeInMillis();
        calendar.set(mStopYear,mStopMonth,mStopDay);
        long time2 = calendar.getTimeInMillis();
        // The millisecond difference is divided by 86,400,000 ms per day and truncated; start on
        // the 1st and stop on the 31st of one month gives 30 and queries, while one day later
        // gives 31 and shows the toast.
        long between_days=(time2-time1)/(1000*3600*24);
        // Only a span over 30 is rejected; a stop date before the start date gives a negative
        // count and still queries.
        if(Integer.parseInt(String.valueOf(between_days))<=30){
           getSalesProductListData();
        } else{
            ToastUtil.TextToast(mActivity,"查询日期不能超过30天");
        }
    }
    /**
     * Handle of the latest sales request, passed to cancelHttpRequestHandle before a new request
     * replaces it and again in onDestroy.
     */
    private RequestHandle summaryData;
    //查询时间段内的商品的销售数据
    /**
     * userType  用户类型
     * shopId    所在商户ID
     * userId    当前员工ID,可为空
     * beginDate yyyyMMdd
     * endDate   yyyyMMdd
     */
    private void getSalesProductListData(){
        // The loading dialog shown next is closed in each of the three callbacks below.
        cancelHttpRequestHandle(summaryData);
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // info must already be set by initView; userId falls back to an empty string when no user
        // info is held.
        params.put("userType",info.getEmpType());
        params.put("shopId",info.getShopId());
        String userIdStr = AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "";
        params.put("userId",userIdStr);
        params.put("beginDate",startTime );
        params.put("endDate", stopTime );
        // The request posts the shop, user and date range; the callback then fills or clears the
        // list.
        summaryData = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/commodity/getSaleProdDetail",params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {
                    // getString throws JSONException when "data" is absent; the catch only prints
                    // it, leaving the list unchanged.
                    if(response.getString("data") != null){
                        List<SummaryProdInfo> summaryProdInfos  = AppManager.GsonToList(response.getString("data"),SummaryProdInfo.class);
                        // A non-empty list is passed to the adapter together with the current type
                        // id; a null or empty result clears the list instead.
                        if(summaryProdInfos != null && summaryProdInfos.size() > 0 ){
                            ToastUtil.TextToast(mActivity,"查询成功");
                            summaryDataAdapter.addAll(summaryProdInfos,""+currentIndex);
                        }else{
                            ToastUtil.TextToast(mActivity,"查询无数据");
                            summaryDataAdapter.removeAll();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideLoadingDialog();
            }
            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                ToastUtil.TextToast(getApplicationContext(),msg);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Transport failures show a generic network-error toast instead of a server
                // message.
                ToastUtil.TextToast(getApplicationContext(),"网络异常");
                hideLoadingDialog();
            }

        });
    }
    /**
     * Rebuilds the type menu on each call from typeInfos, so the highlight always follows the
     * current value of currentIndex.
     */
    private void showPopwindow(View view, List<ProductTypeInfo> typeInfos) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mActivity);
        } else //否则，隐藏之前popupWindow
        {
            popupWindow.dismiss();
        }
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置背景
        ColorDrawable drawable = new ColorDrawable(Color.alpha(0)); // 透明
        // With outside touch and focus enabled below, this background lets a tap outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(drawable); // 设置pop背景
        LinearLayout linearLayout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The column is fixed at 280dp, converted to pixels.
        params.width = ScreenUtils.dip2px(mActivity, 280);
        linearLayout.setBackgroundResource(R.drawable.prodmana_typebg);// 设置布局的背景
        linearLayout.setOrientation(LinearLayout.VERTICAL); // 将布局设置为垂直布局
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(params); // 设置LinearLayout的参数
        // This one LayoutParams object is shared by every row; each pass through the loop sets the
        // same 0dp top margin and 45dp height on it.
        LinearLayout.LayoutParams paramsChild = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT); // 设置父元素内部子元素的参数
        if (typeInfos != null) {
            for (int i = 0; i < typeInfos.size(); i++) {
                TextView textView = new TextView(mActivity);
                textView.setText(typeInfos.get(i).getProdTypeName());
                paramsChild.topMargin = ScreenUtils.dip2px(mActivity, 0);
                // The type id is stored as the row's tag and read back when the row is clicked.
                textView.setTag(""+typeInfos.get(i).getProdTypeId());
                textView.setTextSize(17);
                paramsChild.height = ScreenUtils.dip2px(mActivity, 45);
                textView.setLayoutParams(paramsChild);
                textView.setGravity(Gravity.CENTER);
                String typeId  = typeInfos.get(i).getProdTypeId();
                // The selected row gets blue text and the prodtype_select icon on its left with
                // 2dp padding; every other row gets black text.
                if(typeId.equals(currentIndex)){
                    textView.setTextColor(getResources().getColor(R.color.blue_normol));
                    Drawable drawable1 = getResources().getDrawable(R.mipmap.prodtype_select);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    textView.setCompoundDrawables(drawable1,null, null,null);
                    textView.setCompoundDrawablePadding(ScreenUtils.dip2px(mActivity,2));
                }else{
                    textView.setTextColor(getResources().getColor(R.color.black_normol));
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView textView = (TextView) v;
                        // Id "0" is the all-types row: the adapter gets null and the title reads
                        // 全部商品; any other id is passed to the adapter and the row's name becomes
                        // the title.
                        currentIndex = ""+textView.getTag();
                        if(currentIndex.equals("0")){
                            summaryDataAdapter.selectData(null);
                            mToolBarTitle.setText("全部商品");
                        }else{
                            summaryDataAdapter.selectData(""+currentIndex);
                            mToolBarTitle.setText(""+textView.getText().toString());
                        }
                        // Dismissing fires the listener set below, which restores the down arrow.
                        popupWindow.dismiss();
                    }
                });
                linearLayout.addView(textView);
            }
            popupWindow.setContentView(linearLayout);
            // Restores the down arrow however the popup closes, whether by a row click or an
            // outside tap.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Drawable drawable = getResources().getDrawable(R.mipmap.target_buttom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mToolBarTitle.setCompoundDrawables(null, null, null, drawable);
                }
            });
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            LogUtil.error("popupWindow", view.getWidth() / 2 + "--" + view.getHeight() + "--" + ScreenUtils.dip2px(mActivity, 30) + "--" + ScreenUtils.getScreenWidth(mActivity));
            // With NO_GRAVITY the offsets are measured from the window's top-left: x is a tenth of
            // the screen width, y is the anchor's height plus 35dp.
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth(mActivity) / 10, view.getHeight() + ScreenUtils.dip2px(mActivity, 35));
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields, then passes the last request handle to
        // cancelHttpRequestHandle.
        ButterKnife.unbind(this);
        cancelHttpRequestHandle(summaryData);
    }

    /**
     * These lifecycle overrides add nothing beyond the base class.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
