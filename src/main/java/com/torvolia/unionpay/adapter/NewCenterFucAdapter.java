/*
 * Binds each FuncItem to the grid row layout, showing its string-resource label and its icon, and
 * turns a tap on the row into one action. The action is chosen by comparing the item's name
 * resource id with many R.string constants. Actions include posting tab-switch or sign events on
 * the app event bus, starting screens, opening web pages whose address is built from mUrl, and
 * launching an external print app. The online-delivery item starts a two-step order lookup:
 * getOrdersByPeriod decides whether to show order history or to call getOrder over a date range,
 * and getOrder opens the first order it returns. The constructor fixes mUrl and bigNameId, which
 * every later tap reads.
 */
package com.torvolia.unionpay.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.MainActivity;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.bankcard.MyBankCardActivity;
import com.torvolia.unionpay.activity.chatgroup.ContactsActivity;
import com.torvolia.unionpay.activity.chatgroup.GroupChatActivity;
import com.torvolia.unionpay.activity.newcenter.VisitManagerActivity;
import com.torvolia.unionpay.activity.order.OrderHistoryActivity;
import com.torvolia.unionpay.activity.shoptoc.ShopProductSearchActivity;
import com.torvolia.unionpay.bean.BigTaskBean;
import com.torvolia.unionpay.bean.FuncItem;
import com.torvolia.unionpay.bean.MyLatlng;
import com.torvolia.unionpay.bean.MyOrder;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.bean.SignBean;
import com.torvolia.unionpay.bean.TaskBean;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.SignEvent;
import com.torvolia.unionpay.eventbus.TabSwitchEvent;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.DateDistance;
import com.torvolia.unionpay.util.DateUtil;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCenterFucAdapter extends CommonAdapter<FuncItem> {

    /**
     * Package name checked by isAvilible and used as the target package of the explicit launch in
     * the R.string.songhuorizhi branch.
     */
    private static final String PACKGENAME = "jp.co.fujixerox.prt.PrintUtil.PCL";
    /**
     * Auto-login prefix ending in "&url=", so any page path appended to it becomes the value of
     * the url parameter. It is built once in the constructor, so a later change of the user's
     * mobile is not picked up by an existing adapter.
     */
    private String mUrl;
    /**
     * String resource id of the role group this grid belongs to. It is compared with
     * R.string.yingxiaoyuan, gongyedaibiao, wuliuyuan and zhuanmaiyuan. For any other value, the
     * two items whose branches test it do nothing.
     */
    private int bigNameId;

    /**
     * Ends with "phone=", so the mobile appended in the constructor becomes that query value.
     */
    private static final String BASE_URL = "http://portal.example:20080/clouderp-platform-web/sys/user/autoLogin?phone=";


    /**
     * AppManager.getUserInfo() must return a user at construction time, since getMobile() is
     * called on it at once. For a mobile M, mUrl becomes BASE_URL + M + "&url=". Appending
     * "page/scratchoff" then yields ...phone=M&url=page/scratchoff.
     */
    public NewCenterFucAdapter(Context context, List<FuncItem> mDatas, int bigNameId) {
        super(context, mDatas, R.layout.item_center_new);
        this.bigNameId = bigNameId;
        mUrl = BASE_URL + AppManager.getUserInfo().getMobile() + "&url=";
    }

    /**
     * The name resource id serves two purposes: it is the label text and the key that the click
     * handler dispatches on.
     */
    @Override
    public void convert(ViewHolder helper, final FuncItem item) {
        helper.setText(R.id.fuc_name_tv, mContext.getResources().getString(item.getNameId()));
        ImageView icon = (ImageView) helper.getView(R.id.fuc_img_iv);
        icon.setImageResource(item.getIconId());

        // The listener is set again every time the row is bound, so a reused row view always acts
        // on the item currently bound to it.
        helper.getView(R.id.root_layout).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // Checked against an if/else chain in which the first equal constant wins. An id
                // that matches no branch makes the tap do nothing.
                int nameId = item.getNameId();

                // Left empty unless customer info with a non-empty code is stored. The three
                // online-ordering items below act only when it is non-empty; otherwise they show a
                // toast.
                String custCode ="";
                if(AppManager.getCgtCustInfo()!=null&& !TextUtils.isEmpty(AppManager.getCgtCustInfo().getCustCode())){
                    custCode = AppManager.getCgtCustInfo().getCustCode();
                }

                // The int passed to TabSwitchEvent selects a tab in whichever subscriber handles
                // the event. Several items here post index 1.
                if (R.string.fujingdianpu == nameId) {
                    EventBusInstance.getInstance().post(new TabSwitchEvent(1));
                } else if (R.string.shangpingchaxun == nameId) {//商品查询
                    // If no stored location exists, a fixed coordinate is passed instead, so
                    // ShopProductSearchActivity always receives a LatLng under "data".
                    MyLatlng latlng = AppManager.getAMapLocation();
                    if (latlng != null) {
                        mContext.startActivity(new Intent(mContext, ShopProductSearchActivity.class).putExtra
                                ("data", new LatLng(latlng.getLatitude(), latlng.getLongitude())));
                    } else {
                        mContext.startActivity(new Intent(mContext, ShopProductSearchActivity.class).putExtra
                                ("data", new LatLng(26.57, 106.71)));
                    }
                } else if (R.string.dianpuchaxun == nameId) {//店铺查询
                    // Same screen and same extra as the previous branch; the two items differ only
                    // in their label.
                    MyLatlng latlng = AppManager.getAMapLocation();
                    if (latlng != null) {
                        mContext.startActivity(new Intent(mContext, ShopProductSearchActivity.class).putExtra
                                ("data", new LatLng(latlng.getLatitude(), latlng.getLongitude())));
                    } else {
                        mContext.startActivity(new Intent(mContext, ShopProductSearchActivity.class).putExtra
                                ("data", new LatLng(26.57, 106.71)));
                    }
                } else if (R.string.lianxiduanzhu == nameId) {
                    IntentUtils.gotoActivity(mContext, ContactsActivity.class);
                } else if (R.string.yidongjubao == nameId) {
                    EventBusInstance.getInstance().post(new TabSwitchEvent(1));
                } else if (R.string.wangshangdinghuo == nameId) {//网上订货
                    // A non-empty custCode is the only condition checked before opening the
                    // authorised screen.
                    if(!TextUtils.isEmpty(custCode)) {
                        IntentUtils.gotoAuthSucActivity(mContext);
                    }else{
                        ToastUtil.TextToast(mContext,"请先授权新商盟");
                    }
                } else if (R.string.wangshangjiesuan == nameId) {//网上结算
                    if(!TextUtils.isEmpty(custCode)) {
                        IntentUtils.gotoActivity(mContext, MyBankCardActivity.class);
                    }else{
                        ToastUtil.TextToast(mContext,"请先授权新商盟");
                    }
                } else if (R.string.wangshangpeihuo == nameId) {//网上配货
                    if(!TextUtils.isEmpty(custCode)) {
                        // Asynchronous. What the user sees next is decided in the request
                        // callbacks.
                        getOrdersByPeriod(custCode);
                    }else{
                        ToastUtil.TextToast(mContext,"请先授权新商盟");
                    }
                } else if (R.string.wangshangyingxiao == nameId) {//网上营销
                    EventBusInstance.getInstance().post(new TabSwitchEvent(3));
                } else if (R.string.zilvxiaozu == nameId) {//自律小组
                    IntentUtils.gotoActivity(mContext, GroupChatActivity.class);
                } else if (R.string.yonghuguanli == nameId) {//用户管理
                    // With mUrl ending in "&url=", the url value here begins with "/". Some other
                    // branches append paths without it.
                    String url = mUrl + "/page/clouderpClienteleTobacco";
                    IntentUtils.gotoRuleActivity(mContext, url, "客户管理");
                } else if (R.string.kehudingdan == nameId) {//客户订单
                    // The int argument tells the target screen which page to show: 2 here, 3 for
                    // scan sales, 0 for marketing and 1 for monitoring.
                    IntentUtils.gotoSalerMana(mContext, "订单管理", 2);
                } else if (R.string.jiesuanguanli == nameId) {//结算管理
                    String url = mUrl + "page/shipmentOrderDataStatistics";
                    IntentUtils.gotoRuleActivity(mContext, url, "结算管理");
                } else if (R.string.saomaxiaoshou == nameId) {//扫码销售
                    IntentUtils.gotoSalerMana(mContext, "扫码销售", 3);
                } else if (R.string.yingxiaohuodong == nameId) {//营销活动（营销员、工业代表）
                    // The same item behaves differently by role group. A bigNameId outside these
                    // two ids leaves the tap without effect.
                    if (R.string.yingxiaoyuan == bigNameId) {
                        IntentUtils.gotoSalerMana(mContext, "营销活动", 0);
                    } else if (R.string.gongyedaibiao == bigNameId) {
                        String url = mUrl + "page/scratchoff";
                        IntentUtils.gotoRuleActivity(mContext, url, "营销活动");
                    }

                } else if (R.string.kehufuwu == nameId) {//客户服务
                    String url = mUrl + "/page/clouderpCloudlingText";
                    IntentUtils.gotoRuleActivity(mContext, url, "客户服务");
                } else if (R.string.qiandao == nameId) {//签到
                    // Only posts the request. Signing in is carried out by a subscriber to
                    // SignEvent.
                    EventBusInstance.getInstance().post(new SignEvent(SignEvent.SIGN_IN));
                } else if (R.string.qiantui == nameId) {//签退
                    EventBusInstance.getInstance().post(new SignEvent(SignEvent.SIGN_OUT));
                } else if (R.string.shishijiankong == nameId) {//实时监控
                    IntentUtils.gotoSalerMana(mContext, "实时监控", 1);
                } else if (R.string.baifangguanli == nameId) {//拜访管理
                    IntentUtils.gotoActivity(mContext, VisitManagerActivity.class);
                } else if (R.string.chengxinguanli == nameId) {//诚信管理

                } else if (R.string.yinxiaoyidong == nameId) {//营销移动
                    EventBusInstance.getInstance().post(new TabSwitchEvent(1));
                } else if (R.string.yichangchuli == nameId) {
                    // Built from HttpContants.BASE_URL_USER with the mobile as a path segment, not
                    // from mUrl.
                    IntentUtils.gotoRuleActivity(mContext, HttpContants.BASE_URL_USER +
                                    "/clouderp-platform-web/Honest/showException/" +
                                    AppManager.getUserInfo().getMobile(),
                            "异常处理");
                } else if (R.string.kehudiaoyan == nameId) {//客户调研


                } else if (R.string.dingdanchaxun == nameId) {//订单查询
                    // Role-dependent: couriers get the task screen, the other listed role gets a
                    // web page.
                    if (R.string.wuliuyuan == bigNameId) {
                        IntentUtils.gotoTaskOfCourierActivity(mContext);
                    } else if (R.string.zhuanmaiyuan == bigNameId) {
                        String url = mUrl + "page/orderDataStatistics";
                        IntentUtils.gotoRuleActivity(mContext, url, "订单查询");
                    }
                } else if (R.string.dingdanpeisong == nameId) {//订单配送
                    // A delivery task counts as unfinished when its status is anything other than
                    // "1", including null. The scan stops at the first such task. For example,
                    // statuses ["1","0"] find one at index 1 and open the scan login. An all-"1"
                    // list, an empty list or a missing bean shows the no-task toast.
                    BigTaskBean mBigTaskBean = AppManager.getBigTaskBean();
                    if (mBigTaskBean != null && mBigTaskBean.getData() != null && mBigTaskBean.getData().size() > 0) {
                        boolean hasUnDoneWork = false;
                        for (int i = 0; i < mBigTaskBean.getData().size(); i++) {
                            if (!"1".equals(mBigTaskBean.getData().get(i).getStatus())) {
                                hasUnDoneWork = true;
                                break;
                            }
                        }
                        if (hasUnDoneWork) {
                            // Casts the adapter's context, so this branch requires the adapter to
                            // have been built with a MainActivity.
                            IntentUtils.gotoScanLoginActivity((MainActivity) mContext);
                        } else {
                            ToastUtil.TextToast(mContext, "您当前无配送任务");
                        }

                    } else {
                        ToastUtil.TextToast(mContext, "您当前无配送任务");
                    }
                } else if (R.string.peisongtongji == nameId) {//配送统计
                    String url = mUrl + "shop/toAOGStatisticsList";
                    IntentUtils.gotoRuleActivity(mContext, url, "配送统计");
                } else if (R.string.songhuorizhi == nameId) {//送货日志
                    // If the print app is installed, it is started directly; otherwise the user is
                    // asked to download it.
                    boolean isAvilible = isAvilible(mContext, PACKGENAME);
                    if (isAvilible) {
                        // An explicit component with the SEND action. The delivery-log address,
                        // which includes the current user id, is passed as EXTRA_TEXT.
                        Intent i = new Intent();
                        ComponentName cn = new ComponentName(PACKGENAME,
                                "jp.co.fujixerox.prt.PrintUtil.WebActivity");
                        i.setComponent(cn);
                        i.setAction("android.intent.action.SEND");
                        i.putExtra(Intent.EXTRA_TEXT, HttpContants.BASE_URL_USER +
                                "/clouderp-mas-web/api/deliver/index?userId=" + AppManager.getUserInfo().getUserId());
                        mContext.startActivity(i);
                    } else {
                        // Confirming opens the download address with ACTION_VIEW, so the system
                        // chooses the app that handles it. Cancelling only dismisses the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("即将下载打印程序");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Uri uri = Uri.parse("http://download.example:28100/apk/PrintUtil.apk");
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                mContext.startActivity(it);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create();
                        builder.show();
                    }
                }

                else if (R.string.xiaoshoutongji == nameId) {//销售统计
                    // Opens the same page path as R.string.jiesuanguanli, under a different title.
                    String url = mUrl + "page/shipmentOrderDataStatistics";
                    IntentUtils.gotoRuleActivity(mContext, url, "销售统计");
                } else if (R.string.danpinfenxi == nameId) {//单品分析
                    String url = mUrl + "checking/toSmokeCustomerStatistics";
                    IntentUtils.gotoRuleActivity(mContext, url, "单品分析");
                } else if (R.string.kehujichuxinxi == nameId) {//客户基础信息
                    // Same page and title as the R.string.yonghuguanli branch.
                    String url = mUrl + "/page/clouderpClienteleTobacco";
                    IntentUtils.gotoRuleActivity(mContext, url, "客户管理");
                }  else if (R.string.yichangchuli == nameId) {//异常处理
                    IntentUtils.gotoRuleActivity(mContext, HttpContants.BASE_URL_USER +
                                    "/clouderp-platform-web/Honest/showException/" +
                                    AppManager.getUserInfo().getMobile(),
                            "异常处理");
                } else if (R.string.zhuanmaiyidong == nameId) {//专卖移动
                    EventBusInstance.getInstance().post(new TabSwitchEvent(1));
                } else if (R.string.dinghuoliangchaxun == nameId) {//订货量查询
                    // Uses a fixed address plus the mobile instead of the mUrl auto-login prefix.
                    String url = "http://portal.example:20080/clouderp-mas-web/api/shopHtml/tobaccoCompany?phone=" + AppManager.getUserInfo().getMobile();
                    IntentUtils.gotoRuleActivity(mContext, url, "订货量查询");
                } else if (R.string.xinpintuiguang == nameId) {//新品推广
                    String url = mUrl + "/page/clouderpCloudlingText";
                    IntentUtils.gotoRuleActivity(mContext, url, "营销活动");
                } else if (R.string.mendianzoufang == nameId) {//门店走访
                    // Acts as a toggle. A stored SignBean with a non-empty id leads to a sign-out
                    // event; a missing bean or an empty id leads to a sign-in event.
                    SignBean signBean = AppManager.getSignId();
                    if(signBean!=null && !TextUtils.isEmpty(signBean.getId())) {
                        EventBusInstance.getInstance().post(new SignEvent(SignEvent.SIGN_OUT_MEN));
                    } else {
                        EventBusInstance.getInstance().post(new SignEvent(SignEvent.SIGN_IN_MEN));
                    }
                }

            }
        });

    }

    /**
     * Looks up the customer's order for the current period. If its pmtStatus is "1", a missing
     * detail, or an onError reply, getOrder runs over the range from the first day of last month
     * to the day after today. Any other detail opens OrderHistoryActivity. A network failure only
     * shows a toast.
     */
    private void getOrdersByPeriod(final String custCode) {
        RequestParams params = new RequestParams();
        params.put("custCode",custCode);
        AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getOrdersByPeriod",
                params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // A null response or one without "data" ends here and shows nothing to the
                        // user.
                        if (response != null&& response.has("data")) {
                            try {
                                String dataStr = response.getString("data");
                                // A "data" value that Gson turns into null, such as the literal
                                // null, takes the else branch and still runs the range lookup.
                                OrderDetail currentOrderDetail = AppManager.getGson().fromJson(dataStr,OrderDetail.class);
                                if(currentOrderDetail!=null) {
                                    // Any other pmtStatus, null included, leads to the history
                                    // screen instead of a lookup.
                                    if ("1".equals(currentOrderDetail.getPmtStatus())) {
                                        // endDate is the day after the current date as formatted
                                        // by DateDistance. If either bound comes back empty, no
                                        // request is sent and the tap has no visible result.
                                        String beginDate =  DateUtil.getFirstDayOfLastMonth();
                                        String currentDate = DateDistance.getCurrentDate();
                                        String endDate = DateDistance.getSpecifiedDayAfter(currentDate);
                                        if (!TextUtils.isEmpty(beginDate)
                                                &&!TextUtils.isEmpty(endDate)) {
                                            getOrder(custCode,beginDate,endDate);
                                        }
                                    } else {
                                        IntentUtils.gotoActivity(mContext, OrderHistoryActivity.class);
                                    }
                                }else {
                                    String beginDate =  DateUtil.getFirstDayOfLastMonth();
                                    String currentDate = DateDistance.getCurrentDate();
                                    String endDate = DateDistance.getSpecifiedDayAfter(currentDate);
                                    if (!TextUtils.isEmpty(beginDate) &&!TextUtils.isEmpty(endDate)) {
                                        getOrder(custCode, beginDate, endDate);
                                    }
                                }
                            }catch (JSONException e){
                                // Only getString can throw here. The error is printed, and the
                                // user gets no feedback.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Error replies get the same range lookup as a missing period order, so
                        // the user still reaches recent orders.
                        String beginDate =  DateUtil.getFirstDayOfLastMonth();
                        String currentDate = DateDistance.getCurrentDate();
                        String endDate = DateDistance.getSpecifiedDayAfter(currentDate);
                        if (!TextUtils.isEmpty(beginDate)
                                &&!TextUtils.isEmpty(endDate)) {
                            getOrder(custCode,beginDate,endDate);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        // A transport failure stops the flow, with no range lookup.
                        ToastUtil.TextToast(mContext, "网络异常");
                    }

                });
    }

    /**
     * Fetches orders for custCode between beginDate and endDate. A successful reply opens the
     * first order in the returned list.
     */
    private void getOrder(String custCode,String beginDate,String endDate){
        RequestParams params = new RequestParams();
        params.put("custCode",custCode);
        params.put("beginDate",beginDate);
        params.put("endDate",endDate);

        AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/other/getOrder2",
                params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException{
                        // The raw response is logged under the "myorder" tag before any checks.
                        LogUtil.info("myorder",response.toString());
                        try {
                            // Only code "000" with a data field goes on. Any other code is ignored
                            // silently; onError below handles only what the callback class routes
                            // to it.
                            if ("000".equals(response.getString("code"))&&response.has("data")) {
                                String dataStr = response.getString("data");
                                if (!TextUtils.isEmpty(dataStr)) {
                                    // The anonymous TypeToken subclass keeps the full
                                    // List<MyOrder> type, so Gson builds MyOrder elements and not
                                    // generic maps.
                                    TypeToken< List<MyOrder> > typeToken = new TypeToken<List<MyOrder>>() { };
                                    List<MyOrder> mlist = AppManager.getGson().fromJson(dataStr, typeToken
                                            .getType());

                                    // Only the first order is shown, opened in "his" mode with an
                                    // empty last argument. An empty or null list ends without
                                    // feedback.
                                    if (mlist != null && mlist.size() > 0) {
                                        IntentUtils.gotoMyOrderDetailActivity(mContext, mlist.get(0),
                                                "his", "");
                                    }
                                }
                            }
                        }catch (JSONException e ){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Shows the message text handed to onError as it is.
                        ToastUtil.TextToast(mContext,msg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        ToastUtil.TextToast(mContext, "网络异常");
                    }

                });
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName：应用包名
     * @return 已安装返回true
     */
    private boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // 逐一比对已安装程序的包名
        if (pinfo != null) {
            // Linear scan over every installed package, returning on the first exact name match.
            // Flags 0 request only basic package info. On Android 11 and later, the list holds
            // only packages visible to this app, so the result also depends on the visibility
            // declared in the manifest.
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packageName)) {
                    return true;
                }
            }
            // Reached when no installed package name matched.
            return false;
        }
        // A null package list is treated the same as "not installed".
        return false;
    }

}
