/*
 * Builds Android Intents for many screens and starts them, so callers open a screen with one
 * static call instead of assembling extras by hand. Each helper picks a target Activity, stores
 * its arguments under fixed string keys, either one by one or in a Bundle merged with putExtras,
 * and then calls startActivity or startActivityForResult. The receiving screens must read the same
 * keys with matching types, so a key or type changed here has to change there too. The only state
 * touched is the static Constants.FROM_SET_MONEY, which the set-money helpers overwrite before
 * starting the amount screen and gotoReceiveSucMoneyActivity then reads as a key.
 */
package com.torvolia.unionpay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import com.torvolia.unionpay.activity.ChatActivity;
import com.torvolia.unionpay.activity.LoginSimpleAppActivity;
import com.torvolia.unionpay.activity.RegistStepTwoActivity;
import com.torvolia.unionpay.activity.RegisterSucActivity;
import com.torvolia.unionpay.activity.TaskListActivity;
import com.torvolia.unionpay.activity.TaskOfCourierActivity;
import com.torvolia.unionpay.activity.UploadLocActivity;
import com.torvolia.unionpay.activity.UploadTaskActivity;
import com.torvolia.unionpay.activity.bankcard.BankCardSettingActivity;
import com.torvolia.unionpay.activity.bankcard.BindBankCardActivity;
import com.torvolia.unionpay.activity.bankcard.BindSucActivity;
import com.torvolia.unionpay.activity.bankcard.MyBankCardActivity;
import com.torvolia.unionpay.activity.bankcard.YYTCardActivity;
import com.torvolia.unionpay.activity.chatdetail.ModifyUserRemarkNameActivity;
import com.torvolia.unionpay.activity.chatdetail.PhotoActivity;
import com.torvolia.unionpay.activity.chatdetail.SingleChatSettingActivity;
import com.torvolia.unionpay.activity.chatgroup.AllGroupMenbersActivity;
import com.torvolia.unionpay.activity.chatgroup.AtAllPerActivity;
import com.torvolia.unionpay.activity.chatgroup.GroupChatDetealActivity;
import com.torvolia.unionpay.activity.chatgroup.ModifyGroupNameActivity;
import com.torvolia.unionpay.activity.chatgroup.SelectperGroupActivity;
import com.torvolia.unionpay.activity.chatgroup.StrangersChatGroupActivity;
import com.torvolia.unionpay.activity.contacts.ContactApplyActivity;
import com.torvolia.unionpay.activity.forward.MsgForwardActivity;
import com.torvolia.unionpay.activity.gesturelock.GestureEditActivity;
import com.torvolia.unionpay.activity.gesturelock.GestureVerifyActivity;
import com.torvolia.unionpay.activity.me.RuleActivity;
import com.torvolia.unionpay.activity.me.authinfo.UnAuthActivity;
import com.torvolia.unionpay.activity.me.detailinfo.MyQrcodeActivity;
import com.torvolia.unionpay.activity.me.detailinfo.ScanLoginActivity;
import com.torvolia.unionpay.activity.me.detailinfo.ScanUserDetailActivity;
import com.torvolia.unionpay.activity.newcenter.SalerManagerActivity;
import com.torvolia.unionpay.activity.newcenter.ShopMemberRegisterActivity;
import com.torvolia.unionpay.activity.order.AuthLoginActivity;
import com.torvolia.unionpay.activity.order.AuthSucActivity;
import com.torvolia.unionpay.activity.order.LFQPayActivity;
import com.torvolia.unionpay.activity.order.MyOrderDetailActivity;
import com.torvolia.unionpay.activity.order.OrderCgtActivity;
import com.torvolia.unionpay.activity.order.OrderCgtNewActivity;
import com.torvolia.unionpay.activity.order.OrderDetailActivity;
import com.torvolia.unionpay.activity.order.OrderHistoryActivity;
import com.torvolia.unionpay.activity.order.OrderPayConfirmActivity;
import com.torvolia.unionpay.activity.order.OrderPaySucActivity;
import com.torvolia.unionpay.activity.order.PayConfirmActivity;
import com.torvolia.unionpay.activity.receivemoney.PayByCashSuccessActivity;
import com.torvolia.unionpay.activity.receivemoney.Receive_Step3_Activity;
import com.torvolia.unionpay.activity.receivemoney.Receive_Step4_Activity;
import com.torvolia.unionpay.activity.receivemoney.Receive_step2_Activity;
import com.torvolia.unionpay.activity.shoptoc.GoodsPayActivity;
import com.torvolia.unionpay.activity.shoptoc.ListGoodsActivity;
import com.torvolia.unionpay.activity.shoptoc.PayH5Activity;
import com.torvolia.unionpay.activity.shoptoc.ShopDetailActivity;
import com.torvolia.unionpay.activity.shoptoc.ShopPayActivity;
import com.torvolia.unionpay.activity.skymoney.ExchangeDialogActivity;
import com.torvolia.unionpay.activity.skymoney.HowGetGoldActivity;
import com.torvolia.unionpay.activity.skymoney.RecelverSKYMoneyDetealActivity;
import com.torvolia.unionpay.activity.skymoney.SKYCadActivity;
import com.torvolia.unionpay.activity.skymoney.SKYDetealActivity;
import com.torvolia.unionpay.activity.skymoney.SKYGameDetealActivity;
import com.torvolia.unionpay.activity.storemanager.EmployeeManagerActivity;
import com.torvolia.unionpay.activity.storemanager.EmployeeSettingActivity;
import com.torvolia.unionpay.activity.storemanager.ExchangeShopsActivity;
import com.torvolia.unionpay.activity.storemanager.NewEmployeeActivity;
import com.torvolia.unionpay.activity.storemanager.OrderDetealsActivity;
import com.torvolia.unionpay.activity.storemanager.SalesOrderDetealActivity;
import com.torvolia.unionpay.activity.storemanager.SaleslistActivity;
import com.torvolia.unionpay.activity.storemanager.ShopAssistantActivity;
import com.torvolia.unionpay.activity.storemanager.ShopsInviteActivity;
import com.torvolia.unionpay.activity.storemanager.StoreManagerActivity;
import com.torvolia.unionpay.bean.BankCard;
import com.torvolia.unionpay.bean.ContactBean;
import com.torvolia.unionpay.bean.MyOrder;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.bean.TaskBean;
import com.torvolia.unionpay.util.ToastUtil;
import com.google.zxing.integration.android.IntentIntegrator;
import com.greendao.dblib.bean.CommodityInfo;
import com.greendao.dblib.bean.EmployeeInfo;
import com.greendao.dblib.bean.GlodShop;
import com.greendao.dblib.bean.NearbyShops;
import com.greendao.dblib.bean.ProductInfo;
import com.greendao.dblib.bean.User;
import com.hyphenate.chat.EMMessage;

import java.io.Serializable;
import java.util.List;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class IntentUtils {
    public static final String GOTO_USER_DETAIL_INFO="userDetailInfo";
    public static final String GOTO_USER_DETAIL_INFO_FROM_USER="userInfo";
    public static final String GOTO_USER_DETAIL_INFO_FROM_XIAOYUN="xiaoyun";


    /**
     * No FLAG_ACTIVITY_NEW_TASK is added here or in any helper below, so the Context should be an
     * Activity; most Android versions reject startActivity from a non-Activity context without
     * that flag.
     */
    public static void gotoActivity(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }
    /**
     * The string goes under the generic key "data", the same key the request-code overload uses,
     * so one receiving screen can read it whichever overload started it.
     */
    public static void gotoActivity(Context context, Class<?> activity, String data) {
        context.startActivity(new Intent(context, activity).putExtra("data", data));
    }
    /**
     * The tab position is stored as an int under "index"; gotoMainActivity(Context) further down
     * sends no index, so the receiver then gets whatever default it passes to getIntExtra.
     */
    public static void gotoMainActivity(Context context, int index){
        context.startActivity(new Intent(context, MainActivity.class).putExtra("index", index));
    }
    /**
     * Needs an Activity, not a plain Context, because only an Activity can start a screen for a
     * result; the result arrives in that Activity's onActivityResult with the given request code.
     */
    public static void gotoActivity(Activity context, Class<?> activity, String data, int request) {
        context.startActivityForResult(new Intent(context, activity).putExtra("data", data), request);
    }
    /**
     * Same as the overload above but without the "data" extra.
     */
    public static void gotoActivity(Activity context, Class<?> activity, int request) {
        context.startActivityForResult(new Intent(context, activity), request);
    }


    //订货中心
    public static final int FROM_MY_BANK=0;
    /**
     * The three codes are 0, 1 and 2. The fromType helpers below store whatever int they are given
     * under "fromType" without checking it against these values.
     */
    public static final int FROM_ORDER_CGT_EDIT=1;
    public static final int FROM_ORDER_CGT_NET=2;//从网络加载
    /**
     * Opens OrderCgtNewActivity with the int under "fromType" and the OrderDetail, serialized,
     * under "OrderDetail". A null orderDetail is stored as null, so the receiver must cope with a
     * missing order.
     */
    public static void gotoOrderCenterActivity(Context context, int fromType,OrderDetail orderDetail) {
        Intent intent = new Intent(context, OrderCgtNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        bundle.putSerializable("OrderDetail", orderDetail);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Starts the same screen as gotoOrderCenterActivity but with no extras, so neither "fromType"
     * nor "OrderDetail" is present for the receiver.
     */
    public static void gotoOrderCgtNewActivity(Context context) {
        Intent intent = new Intent(context, OrderCgtNewActivity.class);
        context.startActivity(intent);
    }
    /**
     * Builds the same Bundle as gotoOrderCenterActivity, with the same two keys, but targets
     * OrderCgtActivity instead of OrderCgtNewActivity.
     */
    public static void gotoOrderCgtActivity(Context context, int fromType,OrderDetail orderDetail) {
        Intent intent = new Intent(context, OrderCgtActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        bundle.putSerializable("OrderDetail", orderDetail);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    //订货中心详情页面
    public static void gotoOrderDetailActivity(Context context, OrderDetail orderDetail,int fromType) {
        // The keys are the same as in the order-centre helpers ("OrderDetail" and "fromType"),
        // only the parameter order differs, so callers must pass the OrderDetail first here.
        Intent intent = new Intent(context, OrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OrderDetail", orderDetail);
        bundle.putInt("fromType",fromType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    //以前订货详情页面
    public static void gotoMyOrderDetailActivity(Context context, MyOrder hisOrder,
                                                 String flag,String custCode) {
        // The history order goes under "order", not "OrderDetail", and the flag under "ordertype".
        // These keys are case-sensitive and differ from those of the OrderDetail helpers above.
        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", hisOrder);
        bundle.putString("ordertype", flag);
        bundle.putString("custCode",custCode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    //从首页跳转到银行卡列表
    public static void BankCardSettingActivity(Context context, List<BankCard> list) {
        // The cast to Serializable succeeds only for list types that implement it, such as
        // ArrayList; any other List throws ClassCastException before the screen starts.
        Intent intent = new Intent(context,BankCardSettingActivity.class);
        intent.putExtra("cardlist",(Serializable)list);
        context.startActivity(intent);
    }


    //用户详情页面
    public static void gotoUserDetailInfoActivity(Context mC, User userBean) {
        // 用户资料页按 userId 显示，聊天类型 2 时显示"发起聊天"
        gotoStrangersChatGroupActivity(mC, userBean.getUserId(), 2, userBean.getUserName());
    }
    //订货中心首页的待认证页面
    public static void gotoUnAuthActivity(Context context, MyOrder hisOrder,String flag) {
        // Uses the same "order" and "ordertype" keys as gotoMyOrderDetailActivity but sends no
        // "custCode".
        Intent intent = new Intent(context, UnAuthActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", hisOrder);
        bundle.putString("ordertype",flag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Both forward helpers open the forward screen with the key "forward_msg_id".
     */
    public static void gotoForwardMessageActivity(Context context,String forwardMsgId) {
        Intent intent=new Intent(context,MsgForwardActivity.class);
        intent.putExtra("forward_msg_id", forwardMsgId);
        context.startActivity(intent);
    }

    /**
     * Builds the same Intent as gotoForwardMessageActivity, so either name can be used.
     */
    public static void gotoMsgForwardActivity(Context context,String forwardMsgId) {
        Intent intent=new Intent(context,MsgForwardActivity.class);
        intent.putExtra("forward_msg_id", forwardMsgId);
        context.startActivity(intent);
    }

    /***设置支付宝金额**/
    public static void gotoSetAlipayMoneyActivity(Context context){
        // The static Constants.FROM_SET_MONEY is written before the screen starts and keeps
        // "alipay" until another set-money helper overwrites it.
        Intent intent =new Intent(context,Receive_step2_Activity.class);
        Constants.FROM_SET_MONEY="alipay";
        context.startActivity(intent);
    }
    /****设置微信金额**/
    public static void gotoSetWechatMoneyActivity(Context context){
        // Same target as the Alipay variant; only the value left in Constants.FROM_SET_MONEY
        // differs, here "wechat".
        Intent intent =new Intent(context,Receive_step2_Activity.class);
        Constants.FROM_SET_MONEY="wechat";
        context.startActivity(intent);
    }

    /**
     * The type is stored under the key held in Constants.FROM_SET_MONEY at the moment of the call,
     * not under a fixed name. For example, after gotoSetWechatMoneyActivity the key is "wechat",
     * so the receiver must look up the same current value to find it.
     */
    public static void gotoReceiveSucMoneyActivity(Context context,String money,String type,String qrcode){
        Intent intent=new Intent(context,Receive_Step4_Activity.class);
        Bundle bundle=new Bundle();
        bundle.putString("howmoney",money);
        bundle.putString(Constants.FROM_SET_MONEY,type);
        bundle.putString("qrcode",qrcode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Third set-money variant; it leaves "unionpay" in Constants.FROM_SET_MONEY, which also
     * becomes the key gotoReceiveSucMoneyActivity uses next.
     */
    public static void gotoSetUnionPaytMoneyActivity(Context context){
        Intent intent =new Intent(context,Receive_step2_Activity.class);
        Constants.FROM_SET_MONEY="unionpay";
        context.startActivity(intent);
    }

    //显示支付宝二维码
    public static void gotoShowAlipayQRCodeActivity(Context context,String money, String alipayNum,
                                                    String subject,String desc){
        // The alipayNum argument is stored under "subMerId", and the amount under "howmoney", the
        // same key the step-four helper uses.
        Intent intent =new Intent(context,Receive_Step3_Activity.class);
        Bundle bundle=new Bundle();
        bundle.putString("howmoney",money);

        bundle.putString("subject",subject);
        bundle.putString("desc",desc);
        bundle.putString("subMerId",alipayNum);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    //显示微信付款码
    public static void gotoShowWeChatQRCodeActivity(Context context,String money, String alipayNum,
                                                    String subject,String desc){
        // Puts exactly the same four keys and target as the Alipay version, so the two Intents are
        // identical and nothing in them marks which wallet the code is for.
        Intent intent=new Intent(context,Receive_Step3_Activity.class);
        Bundle bundle=new Bundle();
        bundle.putString("howmoney",money);

        bundle.putString("subject",subject);
        bundle.putString("desc",desc);
        bundle.putString("subMerId",alipayNum);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    public static void gotoAuthLoginActivity(Context context,Bundle bundle){
        // Copies every entry of the caller's Bundle into the Intent, so the keys AuthLoginActivity
        // sees are whatever the caller chose.
        Intent intent=new Intent(context,AuthLoginActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    public static void gotoRegistActivity(Context context){
        // Opens the second registration step with no "mobile" extra; gotoRegistStepTwoActivity is
        // the variant that passes the number.
        Intent intent=new Intent(context,RegistStepTwoActivity.class);
        context.startActivity(intent);
    }
    /**
     * The mobile number goes under "mobile" as a String and is passed unchanged, including null.
     */
    public static void gotoRegistStepTwoActivity(Context context,String mobile) {
        Intent intent = new Intent(context, RegistStepTwoActivity.class);
        intent.putExtra("mobile",mobile);
        context.startActivity(intent);
    }
    /**
     * Plain start with no extras.
     */
    public static void gotoRegisterSucActivity(Context context){
        Intent intent=new Intent(context,RegisterSucActivity.class);
        context.startActivity(intent);
    }
    public static void gotoMyOrderListActivity(Context mC) {
        // Opens OrderHistoryActivity with no extras.
        Intent intent=new Intent(mC,OrderHistoryActivity.class);
        mC.startActivity(intent);
    }

    /**
     * The value 2 stands for having a current order and 1 for not.
     */
    public static final int HAS_CURRENT_ORDER_TYPE=2;
    public static final int NO_CURRENT_ORDER_TYPE=1;

    /**
     * FROM_ORDER_PAY is 1, the same number as NO_CURRENT_ORDER_TYPE and FROM_ORDER_CGT_EDIT, so
     * these codes can only be told apart by the extra they are read from.
     */
    public static final int FROM_ORDER_PAY=1;

    public static void gotoMyBankCardActivity(Context mC) {
        // Opens MyBankCardActivity with no extras.
        Intent intent=new Intent(mC,MyBankCardActivity.class);
        mC.startActivity(intent);
    }
    public static void gotoBindBankCardActivity(Context context,String merId,String customerId,int fromType) {
        // The three values are packed into their own Bundle and stored as one extra named
        // "bankcardId", not merged into the Intent, so the receiver must call
        // getBundleExtra("bankcardId") before reading "merId", "customerId" or "fromType".
        Intent intent=new Intent(context,BindBankCardActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("merId",merId);
        bundle.putString("customerId",customerId);
        bundle.putInt("fromType",fromType);
        intent.putExtra("bankcardId",bundle);
        context.startActivity(intent);
    }

    public static void gotoBindSucActivity(Context context,int fromType){
        // Unlike the bind screen, fromType is a top-level int extra here, read directly with
        // getIntExtra("fromType", ...).
        Intent intent=new Intent(context, BindSucActivity.class);
        intent.putExtra("fromType",fromType);
        context.startActivity(intent);
    }
    public static void gotoPayConfirmActivity(Context context,OrderDetail orderDetail) {
        // Sends the OrderDetail under "OrderDetail"; gotoOrderPayActivity opens the same screen
        // with no order at all.
        Intent intent=new Intent(context, PayConfirmActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("OrderDetail", orderDetail);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    public static void gotoUploadLocActivity(Context context, MyOrder orderDetail,
                                             String custCode, String scanType, String orderDate,String deliverLineCode ){
        // The MyOrder is stored under the key "OrderDetail" even though its type is MyOrder, so
        // the receiver must cast the serialized value back to MyOrder. The four Strings are stored
        // as given, including nulls.
        Intent intent=new Intent(context, UploadLocActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("custCode",custCode);
        bundle.putString("scanType",scanType);
        bundle.putString("orderDate",orderDate);
        bundle.putString("deliverLineCode",deliverLineCode);
        bundle.putSerializable("OrderDetail", orderDetail);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    public static void gotoUploadTaskActivity(Context context, TaskBean taskBean,
                                             String orderDate,String deliverLineCode ){
        // Same date and line keys as gotoUploadLocActivity, but the payload is a TaskBean under
        // "taskBean" and no customer code or scan type is sent.
        Intent intent=new Intent(context, UploadTaskActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("orderDate",orderDate);
        bundle.putString("deliverLineCode",deliverLineCode);
        bundle.putSerializable("taskBean", taskBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void gotoContactApplyActivity(Context context) {
        // Opens ContactApplyActivity with no extras.
        Intent intent=new Intent(context, ContactApplyActivity.class);
        context.startActivity(intent);
    }
    public static void gotoAuthSucActivity(Context context) {
        Intent intent=new Intent(context, AuthSucActivity.class);
        context.startActivity(intent);
    }
    public static void gotoH5Activity(Context context,String url,String title) {
        // Opens RuleActivity as a generic web page: the url and title go under "url" and "title",
        // the same keys gotoRuleActivity uses.
        Intent intent=new Intent(context, RuleActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("url",url);
        bundle.putString("title",title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void gotoH5Activity(Activity context,String url,String title,int reqCode) {
        // Same extras as the other gotoH5Activity, but started for a result, so the calling
        // Activity receives reqCode back in onActivityResult.
        Intent intent=new Intent(context, RuleActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("url",url);
        bundle.putString("title",title);
        intent.putExtras(bundle);
        context.startActivityForResult(intent,reqCode);
    }
    public static void gotoPayH5Activity(Context context,String url) {
        // Sends only "url", as a top-level extra rather than inside a Bundle.
        Intent intent=new Intent(context, PayH5Activity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }
    public static void gotoGestureEditActivity(Context context, String from) {
        // The caller's label goes under "from"; the verify helper below uses the same key, so both
        // gesture screens can read it the same way.
        Intent intent=new Intent(context, GestureEditActivity.class);
        intent.putExtra("from",from);
        context.startActivity(intent);
    }
    public static void gotoYYTCardActivity(Context context) {
        // Opens YYTCardActivity with no extras.
        Intent intent=new Intent(context, YYTCardActivity.class);
        context.startActivity(intent);
    }

    public static void gotoGestureVerifyActivity(Context context, String from) {
        // Same "from" key as gotoGestureEditActivity, with GestureVerifyActivity as the target.
        Intent intent=new Intent(context, GestureVerifyActivity.class);
        intent.putExtra("from",from);
        context.startActivity(intent);
    }
    public static void gotoMyQrcodeActivity(Context context) {
        // Opens MyQrcodeActivity with no extras.
        Intent intent=new Intent(context, MyQrcodeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts a ZXing scan with ScanLoginActivity as the capture screen and orientation locked. The
     * result comes back through the calling Activity's onActivityResult and is parsed with
     * IntentIntegrator.parseActivityResult.
     */
    public static void gotoScanCodeActivity(Activity context) {
        IntentIntegrator integrator = new IntentIntegrator(context);
        integrator.setOrientationLocked(true);
        integrator.setCaptureActivity(ScanLoginActivity.class);
        integrator.initiateScan();

    }
    /**
     * Same scan flow as gotoScanCodeActivity.
     */
    public static void gotoScanLoginActivity(Activity context) {
        IntentIntegrator integrator = new IntentIntegrator(context);
        integrator.setOrientationLocked(true);
        integrator.setCaptureActivity(ScanLoginActivity.class);
        integrator.initiateScan();

    }
    public static void gotoLoginSimpleAppActivity(Context context,String randNumber) {
        // The random number string goes under "randNumber".
        Intent intent=new Intent(context, LoginSimpleAppActivity.class);
        intent.putExtra("randNumber",randNumber);
        context.startActivity(intent);
    }
    public static void gotoRuleActivity(Context context,String url,String title) {
        // Builds the same Intent as the non-result gotoH5Activity.
        Intent intent=new Intent(context, RuleActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("url",url);
        bundle.putString("title",title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    public static void gotoTaskOfCourierActivity(Context context) {
        // Opens TaskOfCourierActivity with no extras.
        Intent intent=new Intent(context, TaskOfCourierActivity.class);
        context.startActivity(intent);
    }
    public static void gotoTaskListActivity(Context context) {
        // Opens TaskListActivity with no extras.
        Intent intent=new Intent(context, TaskListActivity.class);
        context.startActivity(intent);
    }

    public static void gotoScanUserDetailActivity(Context context, ContactBean user) {
        // This putExtra overload compiles only because ContactBean is Serializable or Parcelable;
        // the receiver reads it back under "scanUser".
        Intent intent=new Intent(context, ScanUserDetailActivity.class);
        intent.putExtra("scanUser",user);
        context.startActivity(intent);
    }


    public static void gotoGroupChatDetealActivity(Context context, String groupId) {
        // The group settings screens below share the single key "groupId", so one group id string
        // identifies the group on each of them.
        Intent intent=new Intent(context, GroupChatDetealActivity.class);
        intent.putExtra("groupId",groupId);
        context.startActivity(intent);
    }
    public static void gotoSingleChatDetealActivity(Context context, String userId) {
        // The single-chat settings screen gets the peer under "userId".
        Intent intent=new Intent(context, SingleChatSettingActivity.class);
        intent.putExtra("userId",userId);
        context.startActivity(intent);
    }
    public static void gotoModifyGroupActivity(Context context, String groupId) {
        // Opens ModifyGroupNameActivity with the group id under "groupId".
        Intent intent=new Intent(context, ModifyGroupNameActivity.class);
        intent.putExtra("groupId",groupId);
        context.startActivity(intent);
    }
    public static void gotoAllGroupMenbersActivity(Context context, String groupId) {
        // Opens AllGroupMenbersActivity with the group id under "groupId".
        Intent intent=new Intent(context, AllGroupMenbersActivity.class);
        intent.putExtra("groupId",groupId);
        context.startActivity(intent);
    }

    public static void gotoMainActivity(Context context) {
        // Opens MainActivity without an "index" extra; use gotoMainActivity(Context, int) to
        // choose a tab.
        Intent intent=new Intent(context,MainActivity.class);
        context.startActivity(intent);
    }


    public static void gotoOrderPayActivity(Context context) {
        // Opens PayConfirmActivity without an "OrderDetail" extra, unlike gotoPayConfirmActivity.
        context.startActivity(new Intent(context,PayConfirmActivity.class));
    }

    public static void gotoOrderPayConfirmActivity(Context context, BankCard card,String merId, String customerId) {
        // The BankCard is serialized under "BankCard", and the merchant and customer ids go beside
        // it as Strings in the same Bundle.
        Intent intent=new Intent(context, OrderPayConfirmActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("BankCard",card);
        bundle.putString("merId",merId);
        bundle.putString("customerId",customerId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void gotoLFQPayActivity(Context context) {
        // Opens LFQPayActivity with no extras.
        Intent intent=new Intent(context, LFQPayActivity.class);
        context.startActivity(intent);
    }

    public static void gotoOrderPaySucActivity(Context context,double ordQtySum) {
        // The quantity is stored as a double, so the receiver must read it with getDoubleExtra;
        // reading it as an int returns that call's default value instead.
        Intent intent=new Intent(context, OrderPaySucActivity.class);
        intent.putExtra("ordQtySum",ordQtySum);
        context.startActivity(intent);
    }

    public static void gotoRegisterActivity(Context context) {
        // Opens the same screen as gotoRegistActivity, again with no "mobile" extra.
        context.startActivity(new Intent(context,RegistStepTwoActivity.class));
    }


    public static void gotoSelectPerActivity(Context context, String groupId, List<User> users, int type) {
        // The user list is turned into a single String by User.joinTogetherUserid and sent under
        // "currentUsers", so the receiver gets ids in one string, not the User objects. The int
        // type goes under "enterType".
        Intent intent=new Intent(context, SelectperGroupActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("currentUsers",User.joinTogetherUserid(users));
        bundle.putString("groupId",groupId);
        bundle.putInt("enterType",type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void gotoChatActivity(Context context, String userId, int chatType, String groupName) {
        // The chat type is an int under "chatType" and the third argument is stored under
        // "groupName".
        Intent intent=new Intent(context, ChatActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("chatType",chatType);
        intent.putExtra("groupName",groupName);
        context.startActivity(intent);
    }

    public static void gotoChatActivity(Context context, String userId, String tip) {
        Intent intent=new Intent(context, ChatActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("",tip);
        context.startActivity(intent);
    }

    public static void gotoStrangersChatGroupActivity(Context context, String userId, int chatType, String username) {
        // gotoUserDetailInfoActivity calls this with chat type 2. The name goes under "username",
        // not "groupName" as in gotoChatActivity.
        Intent intent=new Intent(context, StrangersChatGroupActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("chatType",chatType);
        intent.putExtra("username",username);
        context.startActivity(intent);
    }
    public static void gotoAtMenbersActivity(Fragment fragment, String groupId, int requestCode) {
        // The fragment must be attached, because getActivity() supplies the context for the
        // Intent; starting through the fragment sends the result to the fragment's
        // onActivityResult with requestCode.
        Intent intent=new Intent(fragment.getActivity(), AtAllPerActivity.class);
        intent.putExtra("groupId",groupId);
        fragment.startActivityForResult(intent, requestCode);
    }
    public static void gotoChatModifyNickActivity(Context context, String userId, int chatType, String username) {
        // Sends the same three keys as gotoStrangersChatGroupActivity, but to
        // ModifyUserRemarkNameActivity.
        Intent intent=new Intent(context, ModifyUserRemarkNameActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("chatType",chatType);
        intent.putExtra("username",username);
        context.startActivity(intent);
    }

    public static void gotoModifyUserRemarkNameActivity(Context context, String userId) {
        // Same target as gotoChatModifyNickActivity but sends only "userId", so "chatType" and
        // "username" are absent for the receiver.
        Intent intent=new Intent(context, ModifyUserRemarkNameActivity.class);
        intent.putExtra("userId",userId);
        context.startActivity(intent);
    }

    public static void gotoPhotoViewActivity(Context context, String imageUrl) {
        // The image address is passed as a String under "imageUrl".
        Intent intent=new Intent(context, PhotoActivity.class);
        intent.putExtra("imageUrl",imageUrl);
        context.startActivity(intent);
    }

    public static void gotoRecelverSKYDetealActivity(Context context,EMMessage message) {
        // The chat EMMessage is attached whole under "message"; the same key carries an EMMessage
        // to SKYGameDetealActivity and ShopsInviteActivity below.
        Intent intent=new Intent(context, RecelverSKYMoneyDetealActivity.class);
        intent.putExtra("message",message);
        context.startActivity(intent);
    }

    public static void gotoSKYGameDetealActivity(Context context, EMMessage message) {
        // Same "message" extra as the receive-detail helper, with a different target.
        Intent intent=new Intent(context, SKYGameDetealActivity.class);
        intent.putExtra("message",message);
        context.startActivity(intent);
    }

    public static void gotoSKYCadActivity(Context context) {
        // Opens SKYCadActivity with no extras.
        Intent intent=new Intent(context, SKYCadActivity.class);
        context.startActivity(intent);
    }
    public static void gotoSKYDetealActivity(Context context) {
        // Opens SKYDetealActivity with no extras.
        Intent intent=new Intent(context, SKYDetealActivity.class);
        context.startActivity(intent);
    }
    public static void gotoExchangeDialogActivity(Context context, GlodShop glodShop) {
        // The GlodShop is stored under the lowercase key "goldshop".
        Intent intent=new Intent(context, ExchangeDialogActivity.class);
        intent.putExtra("goldshop",glodShop);
        context.startActivity(intent);
    }

    public static void gotoHowGetGoldActivity(Context context) {
        // Opens HowGetGoldActivity with no extras.
        Intent intent=new Intent(context, HowGetGoldActivity.class);
        context.startActivity(intent);
    }

    public static void gotoProdManageInfoActivity(Activity context, Class<?> activity, ProductInfo data, int request) {
        // The caller chooses the target class, and the ProductInfo goes under "prodmanage_data".
        // Because it is started for a result, the request code comes back to this Activity's
        // onActivityResult.
        Intent intent=new Intent(context,activity);
        Bundle bundle=new Bundle();
        bundle.putSerializable("prodmanage_data", data);
        intent.putExtras(bundle);

        context.startActivityForResult(intent, request);
    }

    public static void gotoPayByCashActivity(Context context, String currentPrice, String reMoney) {
        // This overload and the next share a name, and Java picks between them by argument types.
        // Two Strings open PayByCashSuccessActivity with "price" and "remoney".
        Intent intent=new Intent(context, PayByCashSuccessActivity.class);
        intent.putExtra("price",currentPrice);
        intent.putExtra("remoney",reMoney);
        context.startActivity(intent);
    }

    public static void gotoPayByCashActivity(Context context, int bean) {
        // An int argument picks this overload instead. For example, gotoPayByCashActivity(ctx, 5)
        // opens GoodsPayActivity with goods = 5, not the cash success screen.
        Intent intent=new Intent(context, GoodsPayActivity.class);
        intent.putExtra("goods",bean);
        context.startActivity(intent);
    }
    /**
     * 商户详情页面
     * @param context
     */
    public static void gotoShopDetailActivity(Context context, String shopId, NearbyShops shop) {
        // Sends both the id under "shopId" and the NearbyShops object under "shop", so the
        // receiver can use either.
        Intent intent=new Intent(context, ShopDetailActivity.class);
        intent.putExtra("shopId",shopId);
        intent.putExtra("shop",shop);
        context.startActivity(intent);
    }

    public static void gotoListGoodsActivity(Context context, String shopId, NearbyShops shop) {
        // Same two extras as gotoShopDetailActivity, with ListGoodsActivity as the target.
        Intent intent=new Intent(context, ListGoodsActivity.class);
        intent.putExtra("shopId",shopId);
        intent.putExtra("shop",shop);
        context.startActivity(intent);
    }

    public static void gotoStoreManagerActivity(Context context, String shopId) {
        // Opens StoreManagerActivity with the id under "shopId".
        Intent intent=new Intent(context, StoreManagerActivity.class);
        intent.putExtra("shopId",shopId);
        context.startActivity(intent);
    }
    /**
     * 商店管理员信息页面
     * @param context
     * @param type
     */
    public static void gotoShopAssistantActivity(Context context, int type) {
        // Only the int type is passed, under "type".
        Intent intent=new Intent(context, ShopAssistantActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     *
     * 销售列表界面
     * @param context
     * @param type
     * @param requesttype
     */
    public static void gotoSalesListActivity(Context context, int type, String requesttype) {
        // The int goes under "type" and the String under "requesttype".
        Intent intent=new Intent(context, SaleslistActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("requesttype",requesttype);
        context.startActivity(intent);
    }

    public static void gotoEmployeeSettingActivity(Context context, int type, EmployeeInfo info, String shopId) {
        // "info" is added only when it is non-null, so when null is passed the receiver finds no
        // "info" extra at all, rather than a stored null; "type" and "shopId" are always sent.
        Intent intent=new Intent(context, EmployeeSettingActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("shopId",shopId);
        if (info!=null){
            intent.putExtra("info",info);
        }
        context.startActivity(intent);
    }

    public static void gotoEmployeeManagerActivity(Context context, String shopId) {
        // The store-manager helpers from here on pass the shop under the shared key "shopId".
        Intent intent=new Intent(context, EmployeeManagerActivity.class);
        intent.putExtra("shopId",shopId);
        context.startActivity(intent);
    }

    public static void gotoNewEmployeeActivity(Context context, String shopId) {
        // Opens NewEmployeeActivity with the id under "shopId".
        Intent intent=new Intent(context, NewEmployeeActivity.class);
        intent.putExtra("shopId",shopId);
        context.startActivity(intent);
    }

    public static void gotoOrderDetealsActivity(Context context, CommodityInfo info, int type) {
        // The CommodityInfo goes under "info" and the int under "type"; the sales variant below
        // uses the same keys.
        Intent intent=new Intent(context, OrderDetealsActivity.class);
        intent.putExtra("info",info);
        intent.putExtra("type",type);

        context.startActivity(intent);
    }

    public static void gotoSaleOrderDetealsActivity(Context context, CommodityInfo info, int type) {
        // Same extras as gotoOrderDetealsActivity, with SalesOrderDetealActivity as the target.
        Intent intent=new Intent(context, SalesOrderDetealActivity.class);
        intent.putExtra("info",info);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    public static void gotoShopsInviteActivity(Context context, EMMessage message) {
        // The invitation arrives as an EMMessage under "message".
        Intent intent=new Intent(context, ShopsInviteActivity.class);
        intent.putExtra("message",message);
        context.startActivity(intent);

    }

    public static void gotoExchangeShopsActivity(Context context, int type) {
        // Only the int type is passed, under "type".
        Intent intent=new Intent(context, ExchangeShopsActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    public static void gotoShopPayActivity(Context context, String orderId, String pay, NearbyShops shop) {
        // The order id key is lowercase "orderid", the amount String goes under "pay", and the
        // shop under "shop", the same key the shop detail helpers use.
        Intent intent=new Intent(context, ShopPayActivity.class);
        intent.putExtra("orderid",orderId);
        intent.putExtra("pay",pay);
        intent.putExtra("shop",shop);
        context.startActivity(intent);
    }
    /**
     * 拨打电话
     * @param context
     * @param mobile
     */
    public static void callPhone(Context context, String mobile) {
        // ACTION_CALL dials at once, with no dialer confirmation, which is why it needs the
        // CALL_PHONE permission. The number is appended to "tel:", so "12345" becomes "tel:12345".
        Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
        // When the permission is missing, only a toast is shown and no permission request is made,
        // so the caller must obtain CALL_PHONE beforehand.
        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)!= PERMISSION_GRANTED){
            ToastUtil.TextToast(context, "请先获取电话权限");
        }else{
            context.startActivity(intentPhone);
        }
    }

    /**
     * 商家管理页面
     *
     * @param context
     * @param name
     * @param type
     */
    public static void gotoSalerMana(Context context, String name, int type) {
        // The name goes under "name" and the int under "type".
        Intent intent=new Intent(context, SalerManagerActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * 会员注册
     * @param context
     * @param shopId
     */
    public static void gotoMemberRegister(Context context, String shopId) {
        // Opens ShopMemberRegisterActivity with the shop under "shopId".
        Intent intent=new Intent(context, ShopMemberRegisterActivity.class);
        intent.putExtra("shopId",shopId);
        context.startActivity(intent);
    }
}
