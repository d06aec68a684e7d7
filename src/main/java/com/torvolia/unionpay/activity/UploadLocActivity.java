/*
 * Screen where a delivery order gets its payment and delivery record. The order arrives as an
 * Intent extra; the user picks a cash or online row, or one of three banks, may attach a cropped
 * camera photo, then submits (status "1") or returns (status "2"). When online, an attached photo
 * is first uploaded as Base64 and the path the server returns goes into the saveOrderLogistics
 * request; without a photo that request carries an empty path. When offline, the same fields are
 * queued in AppManager as a DeliverBean. Both the online success path and the offline path mark
 * the matching stored task done, post DoneTaskEvent and close the screen.
 */
package com.torvolia.unionpay.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.SelectPayTypeAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.BigTaskBean;
import com.torvolia.unionpay.bean.DeliverBean;
import com.torvolia.unionpay.bean.DeliverBigBean;
import com.torvolia.unionpay.bean.MyLatlng;
import com.torvolia.unionpay.bean.MyOrder;
import com.torvolia.unionpay.bean.PayTypeBean;
import com.torvolia.unionpay.bean.TaskBean;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.DoneTaskEvent;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.AMapUtils;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.NetWorkUtil;
import com.torvolia.unionpay.util.StorageUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.ScrollListView;
import com.bumptech.glide.Glide;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.loopj.android.http.RequestParams;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay choice lives in payType, bankName and selectBankCardPosition. The list and radio
 * listeners keep these three consistent, and choosePayType resolves them at send time.
 */
public class UploadLocActivity extends BaseActivity implements InvokeListener {

    /**
     * The bound fields have package access because UploadLocActivity$$ViewBinder, in the same
     * package, assigns and clears them directly.
     */
    @Bind(R.id.order_num_tv)
    TextView mOrderNumTv;
    @Bind(R.id.ord_qty_tv)
    TextView mOrderQtyTv;
    @Bind(R.id.ord_amt_sum_tv)
    TextView mOrdAmtSumTv;
    @Bind(R.id.pay_type_lv)
    ScrollListView mPayTypeLv;
    @Bind(R.id.pay_amt_tv)
    TextView mPayAmtTv;
    @Bind(R.id.submit_tv)
    TextView mSubmitTv;
    @Bind(R.id.icbc_bank)
    RadioButton mIcbcBank;
    @Bind(R.id.abc_back)
    RadioButton mAbcBack;
    @Bind(R.id.yz_back)
    RadioButton mYzBack;
    @Bind(R.id.radioGroupID)
    RadioGroup mRadioGroupID;
    @Bind(R.id.img_iv)
    ImageView mImgIv;
    @Bind(R.id.goto_detail_rl)
    RelativeLayout mGotoDetailRl;
    @Bind(R.id.return_tv)
    TextView mReturnTv;

    /**
     * Shared with mAdapter. It is only changed in place (add or clear and refill), and each change
     * is followed by notifyDataSetChanged. Row 0 is the TYPE_MONEY row and row 1 the TYPE_ONLINE
     * row.
     */
    private List<PayTypeBean> mList = new ArrayList<>();
    private SelectPayTypeAdapter mAdapter;
    /**
     * -1 means no row is chosen; 0 and 1 are the tapped row. Tapping a row sets this value, and
     * checking a bank button resets it to -1 whenever rows exist.
     */
    private int selectBankCardPosition = -1;
    private MyOrder mOrderDetail = null;
    /**
     * 0 stands for "no fix yet": both senders then take AppManager.getAMapLocation(). If that is
     * null too, the text "0.0" is sent for each coordinate.
     */
    private double mLatitude = 0;
    private double mLongitude = 0;
    /**
     * Created by initGPS once location permission is granted; onDestroy stops it.
     */
    private AMapLocationClient mLocationClient;
    /**
     * "2" means a bank transfer named by bankName; "1" and "3" are set from selectBankCardPosition
     * just before the request is sent or the record is queued.
     */
    String payType = "";
    /**
     * Set only by the three bank listeners, and cleared to "" when a list row is tapped, so a list
     * choice never carries a bank.
     */
    String bankName = "";
    /**
     * Holds the Base64 text of the photo made by showImg, or null before any photo. A non-empty
     * value makes the online senders upload it first.
     */
    private String mStrPath = null;
    /**
     * Kept so that onDestroy can recycle the decoded photo.
     */
    private Bitmap mBitmap = null;
    private String mCustCode = "";
    private String orderDate = "";
    private String deliverLineCode = "";
    private String mScanType;
    /**
     * These two codes must match the case labels in UploadLocActivity$$PermissionProxy, which maps
     * results back to the annotated methods below.
     */
    private static final int REQUECT_CODE_CRAMER = 1;
    private static final int REQUECT_CODE_LOCATION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_loc);
        // Binding must follow setContentView so that the views exist. initListener and initData
        // both use the bound fields.
        ButterKnife.bind(this);
        setToolBarTitle("物流支付");
        // When a rationale is due, the rationale route for code 2 is whyNeedLocation, which
        // repeats this same request. Otherwise the request is made directly here.
        boolean isShouldRequest = MPermissions.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_COARSE_LOCATION, REQUECT_CODE_LOCATION);
        if (!isShouldRequest) {
            MPermissions.requestPermissions(this, REQUECT_CODE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // getStringExtra gives null for a missing extra, which replaces the "" defaults of these
        // fields.
        mCustCode = getIntent().getStringExtra("custCode");
        mScanType = getIntent().getStringExtra("scanType");
        orderDate = getIntent().getStringExtra("orderDate");
        deliverLineCode = getIntent().getStringExtra("deliverLineCode");
        // Order matters here. initListener creates mAdapter and the bank listeners; initData then
        // fills mList, calls notifyDataSetChanged, and may check a bank button, which needs its
        // listener already attached.
        initListener();
        initData();
    }

    private void initListener() {
        // 列表数据处理
        mAdapter = new SelectPayTypeAdapter(mActivity, mList);
        mPayTypeLv.setAdapter(mAdapter);

        mPayTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds mList so that only the tapped row is selected. Example: tapping
                // position 1 of [cash, online] leaves cash unselected, online selected and
                // selectBankCardPosition at 1.
                if (mList != null && mList.size() > 0) {
                    List<PayTypeBean> tmpBankCards = new ArrayList<>();
                    // 添加
                    tmpBankCards.addAll(mList);
                    // 清空
                    mList.clear();
                    for (int i = 0; i < tmpBankCards.size(); i++) {
                        PayTypeBean tmpItem = tmpBankCards.get(i);
                        if (i != position) {
                            tmpItem.setIsSelect(false);
                        } else {
                            tmpItem.setIsSelect(true);
                        }
                        selectBankCardPosition = position;
                        mList.add(tmpItem);
                    }
                    // Clearing the group and bankName keeps a row choice and a bank choice
                    // exclusive. clearCheck unchecks the bank button, and its listener ignores
                    // isChecked false, so payType keeps its old value until choosePayType
                    // overrides it from selectBankCardPosition.
                    mRadioGroupID.clearCheck();
                    bankName = "";
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mIcbcBank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking a bank unselects every row and sets selectBankCardPosition to -1, so
                // choosePayType keeps payType "2". When mList is still empty, as when initData
                // checks a bank before adding rows, only payType and bankName change.
                if (isChecked) {
                    if (mList != null && mList.size() > 0) {
                        List<PayTypeBean> tmpBankCards = new ArrayList<>();
                        // 添加
                        tmpBankCards.addAll(mList);
                        // 清空
                        mList.clear();
                        for (int i = 0; i < tmpBankCards.size(); i++) {
                            PayTypeBean tmpItem = tmpBankCards.get(i);
                            tmpItem.setIsSelect(false);
                            selectBankCardPosition = -1;
                            mList.add(tmpItem);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    payType = "2";
                    bankName = "工商银行";
                }
            }
        });

        // Same steps as the first bank listener; the three listeners differ only in the bankName
        // they store.
        mAbcBack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (mList != null && mList.size() > 0) {
                        List<PayTypeBean> tmpBankCards = new ArrayList<>();
                        // 添加
                        tmpBankCards.addAll(mList);
                        // 清空
                        mList.clear();
                        for (int i = 0; i < tmpBankCards.size(); i++) {
                            PayTypeBean tmpItem = tmpBankCards.get(i);
                            tmpItem.setIsSelect(false);
                            selectBankCardPosition = -1;
                            mList.add(tmpItem);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    payType = "2";
                    bankName = "农业银行";
                }
            }
        });

        mYzBack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (mList != null && mList.size() > 0) {
                        List<PayTypeBean> tmpBankCards = new ArrayList<>();
                        // 添加
                        tmpBankCards.addAll(mList);
                        // 清空
                        mList.clear();
                        for (int i = 0; i < tmpBankCards.size(); i++) {
                            PayTypeBean tmpItem = tmpBankCards.get(i);
                            tmpItem.setIsSelect(false);
                            selectBankCardPosition = -1;
                            mList.add(tmpItem);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    payType = "2";
                    bankName = "邮政储蓄";
                }
            }
        });

        // Asks for camera and storage under code 1; a grant leads to requestCramerSuccess, which
        // opens the camera with cropping. The request is skipped only when both permissions report
        // that a rationale is due.
        mImgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isShouldRequestCramer = MPermissions.shouldShowRequestPermissionRationale
                        (UploadLocActivity.this, Manifest.permission.CAMERA, REQUECT_CODE_CRAMER);
                boolean isShouldRequestWriteFile = MPermissions.shouldShowRequestPermissionRationale
                        (UploadLocActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_CRAMER);

                if (!isShouldRequestCramer || !isShouldRequestWriteFile) {
                    MPermissions.requestPermissions(UploadLocActivity.this, REQUECT_CODE_CRAMER,
                            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });

        // Submit sends status "1" by one of three routes. Online with a photo, it uploads the
        // photo first. Online without a photo, it saves with an empty image path. Offline, it
        // queues the record with mStrPath (Base64 text or null) as the image.
        mSubmitTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (NetWorkUtil.isNetworkConnected(mActivity)) {
                    if (!TextUtils.isEmpty(mStrPath)) {
                        modifyIcon(mStrPath, "1");
                    } else {
                        saveOrderLogistics("", "1");
                    }
                } else {
                    initDeliverDatas("1", mStrPath);
                }
            }
        });

        // Same three routes as submit, with status "2".
        mReturnTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (NetWorkUtil.isNetworkConnected(mActivity)) {
                    if (!TextUtils.isEmpty(mStrPath)) {
                        modifyIcon(mStrPath, "2");
                    } else {
                        saveOrderLogistics("", "2");
                    }
                } else {
                    initDeliverDatas("2", mStrPath);
                }
            }
        });

        // The detail screen opens only after initData has read an order; it is passed "scan" and
        // the customer code.
        mGotoDetailRl.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOrderDetail != null) {
                    IntentUtils.gotoMyOrderDetailActivity(mActivity, mOrderDetail, "scan", mCustCode);
                }
            }
        });
    }

    /**
     * The list selection overrides any payType that is already set; with -1, the bank payType
     * "2" set by the radio buttons is kept. With no list row and no bank chosen payType is still
     * empty: a toast asks for one and false is returned.
     */
    private boolean choosePayType() {
        // Row 0 (TYPE_MONEY) gives "3" and row 1 (TYPE_ONLINE) gives "1". initData uses the same
        // mapping when it reads a recorded payType back to preselect a row.
        if (selectBankCardPosition == 0) {
            payType = "3";
        } else if (selectBankCardPosition == 1) {
            payType = "1";
        }
        if (TextUtils.isEmpty(payType)) {
            ToastUtil.TextToast(mActivity, "请选择付款方式");
            return false;
        }
        return true;
    }

    /**
     * Queues one delivery record for later upload, marks the matching task done, and closes the
     * screen; with no payment type chosen it only shows a toast. mOrderDetail must be non-null
     * here, because this path does not check it.
     */
    private void initDeliverDatas(String status, String imgPath) {
        if (!choosePayType()) {
            return;
        }
        DeliverBean tmpBean = new DeliverBean();
        // Same fallback as in saveOrderLogistics. If the stored location is null, both coordinates
        // stay at 0.
        if (mLatitude == 0) {
            MyLatlng latlng = AppManager.getAMapLocation();
            if (latlng != null) {
                mLatitude = latlng.getLatitude();
                mLongitude = latlng.getLongitude();
            }
        }
        tmpBean.setLatitude(mLatitude + "");
        tmpBean.setLongitude(mLongitude + "");
        tmpBean.setUserId(AppManager.getUserInfo().getUserId());
        tmpBean.setCoNum(mOrderDetail.getCoNum());
        tmpBean.setScanType(mScanType);
        tmpBean.setStatus(status);
        tmpBean.setCustCode(mCustCode);
        tmpBean.setPayType(payType);
        tmpBean.setBankName(bankName);
        // No upload happens offline, so the image field holds the Base64 photo text itself, or
        // null when no photo was taken.
        tmpBean.setImageUrl(imgPath);
        tmpBean.setOrdAmtSum(mOrderDetail.getAmt() + "");
        tmpBean.setOrderDate(orderDate);
        tmpBean.setDeliverLineCode(deliverLineCode);
        tmpBean.setQuantity(mOrderDetail.getQty() + "");

        // Appends to the queued DeliverBigBean, or starts a new one when none exists or its list
        // is null. In every branch the updated queue is handed back with putDeliverDatas.
        if (AppManager.getDeliverDatas() != null) {
            DeliverBigBean bigBean = AppManager.getDeliverDatas();
            List<DeliverBean> deliverBeans = bigBean.getDeliverBeans();
            if (deliverBeans != null && deliverBeans.size() >= 0) {
                deliverBeans.add(tmpBean);
                bigBean.setDeliverBeans(deliverBeans);
                AppManager.putDeliverDatas(bigBean);
            } else {
                List<DeliverBean> tmpList = new ArrayList<>();
                tmpList.add(tmpBean);
                bigBean.setDeliverBeans(tmpList);
                AppManager.putDeliverDatas(bigBean);
            }
        } else {
            List<DeliverBean> tmpList = new ArrayList<>();
            tmpList.add(tmpBean);
            DeliverBigBean bigBean = new DeliverBigBean();
            bigBean.setDeliverBeans(tmpList);
            AppManager.putDeliverDatas(bigBean);
        }
        ToastUtil.TextToast(mActivity, "离线任务已保存");
        // The task is marked done just as after an online save, before the screen closes.
        saveBigTaskBean();
        finish();
    }

    /**
     * Sets status "1" on the first stored task whose orderId equals the order's coNum, writes the
     * list back, and posts DoneTaskEvent. The event is posted whenever the list is non-empty, even
     * when no task matched; a null coNum matches nothing. mOrderDetail must be non-null here.
     */
    private void saveBigTaskBean() {
        if (AppManager.getBigTaskBean() != null) {
            BigTaskBean bigBean = AppManager.getBigTaskBean();
            List<TaskBean> tmpDatas = bigBean.getData();
            List<TaskBean> copeDatas = bigBean.getData();
            if (tmpDatas != null && tmpDatas.size() > 0) {
                for (int i = 0; i < tmpDatas.size(); i++) {
                    TaskBean tmpBean = tmpDatas.get(i);
                    if (mOrderDetail.getCoNum() != null && mOrderDetail.getCoNum().equals(tmpBean.getOrderId())) {
                        tmpBean.setStatus("1");
                        copeDatas.set(i, tmpBean);
                        break;
                    }
                }
                bigBean.setData(copeDatas);
                AppManager.putBigTaskBean(bigBean);
                EventBusInstance.getInstance().post(new DoneTaskEvent());
            }
        }
    }

    /**
     * Uploads the Base64 image as a png with type "user". On success, the server's "data" string
     * becomes the image path passed to saveOrderLogistics with the same status. A response without
     * "data" ends after the dialog is hidden, and nothing is saved.
     */
    private void modifyIcon(String userHead, final String stutas) {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("fileStr", userHead == null ? null : userHead);
        params.put("fileType", "png");
        params.put("type", "user");
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-upload-rest/api/upload/upload", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)  {
                hideLoadingDialog();
                if (response.has("data")) {
                    try {
                        String path = response.getString("data");
                        if (path != null) {
                            saveOrderLogistics(path, stutas);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Both failure callbacks leave the screen open and mStrPath unchanged, so another tap
            // retries the upload.
            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                ToastUtil.TextToast(getApplicationContext(),msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(getApplicationContext(), "网络异常");
                hideLoadingDialog();
            }
        });
    }

    /**
     * Sends the logistics record to the server. imgPath is either the uploaded path or "". status
     * is "1" for submit and "2" for return. With no order loaded, it only shows a toast.
     */
    private void saveOrderLogistics(String imgPath, String status) {
        if (mOrderDetail == null) {
            ToastUtil.TextToast(mActivity, "订单数据异常，请重试");
        } else {
            // A value of 0 means no AMap fix arrived, so the stored AppManager location is used
            // when it exists.
            if (mLatitude == 0) {
                if (AppManager.getAMapLocation() != null) {
                    mLatitude = AppManager.getAMapLocation().getLatitude();
                    mLongitude = AppManager.getAMapLocation().getLongitude();
                }
            }
            RequestParams params = new RequestParams();
            params.put("userId", AppManager.getUserInfo().getUserId());
            params.put("coNum", mOrderDetail.getCoNum());
            params.put("scanType", mScanType);
            params.put("status", status);
            params.put("custCode", mCustCode);
            params.put("orderDate", orderDate);
            params.put("deliverLineCode", deliverLineCode);
            params.put("quantity", mOrderDetail.getQty() + "");
            // No list row and no bank chosen means nothing is sent.
            if (!choosePayType()) {
                // Returning here, before showLoadingDialog, leaves no dialog that would need
                // hiding.
                return;
            }
            params.put("payType", payType);
            params.put("bankName", bankName);
            params.put("imageUrl", imgPath);
            params.put("longitude", mLongitude + "");
            params.put("latitude", mLatitude + "");
            params.put("ordAmtSum", mOrderDetail.getAmt() + "");

            showLoadingDialog();
            AppHttpRequests.getInstance().sendDeliveryRequestPost("/clouderp-cgt-order-rest/api/cgt/other/saveOrderLogistics",
                    params, new AppHttpCallBack() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            // Success marks the stored task done and closes the screen. Both error
                            // callbacks keep the screen open so the user can try again.
                            hideLoadingDialog();
                            ToastUtil.TextToast(mActivity, "保存订单物流成功");
                            saveBigTaskBean();
                            finish();
                        }

                        @Override
                        public void onError(String code, String msg) {
                            hideLoadingDialog();
                            ToastUtil.TextToast(mActivity, msg);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable throwable, JSONObject errorResponse) {
                            hideLoadingDialog();
                            ToastUtil.TextToast(mActivity, "网络异常");
                        }
                    });
        }
    }

    /**
     * Reads the order from the "OrderDetail" extra, fills the summary views and builds the two
     * pay-type rows. A confirmed order (confirmFlag "1") locks every pay control and submit, and
     * shows the recorded choice. A paid order (pmtStatus "1") locks the choice to the online row.
     * Otherwise both rows start unselected. getExtras() must be non-null here.
     */
    private void initData() {
        mOrderDetail = (MyOrder) getIntent().getExtras().getSerializable("OrderDetail");
        LogUtil.info("xxx", mOrderDetail.toString());
        if (mOrderDetail != null) {
            mOrderNumTv.setText(mOrderDetail.getCustName());
            mOrdAmtSumTv.setText(mOrderDetail.getAmt() + "");
            mPayAmtTv.setText(mOrderDetail.getAmt() + "");
            mOrderQtyTv.setText(mOrderDetail.getQty() + "");
        }
        // A stored photo is loaded from HttpContants.APP_URL plus its path, with no_pic shown on
        // error. Disabling the image stops the tap that would start a new capture.
        if (mOrderDetail.getLogistics() != null && mOrderDetail.getLogistics().getImageUrl() != null) {
            Glide.with(this).load(HttpContants.APP_URL +
                    mOrderDetail.getLogistics().getImageUrl()).error(R.mipmap.no_pic).into(mImgIv);
            mImgIv.setEnabled(false);
        }
        // confirmFlag is tested before pmtStatus, so an order that is both confirmed and paid
        // shows its recorded choice.
        if ("1".equals(mOrderDetail.getConfirmFlag())) {
            mPayTypeLv.setEnabled(false);
            mIcbcBank.setEnabled(false);
            mAbcBack.setEnabled(false);
            mYzBack.setEnabled(false);
            mSubmitTv.setEnabled(false);
            // setChecked here runs the bank listener, which sets payType "2" and bankName. mList
            // is still empty at this point, so the listener's row loop is skipped, and both rows
            // are added afterwards unselected.
            if (mOrderDetail.getLogistics() != null && "2".equals(mOrderDetail.getLogistics().getPayType())) {
                if ("工商银行".equals(mOrderDetail.getLogistics().getBankName())) {
                    mIcbcBank.setChecked(true);
                } else if ("农业银行".equals(mOrderDetail.getLogistics().getBankName())) {
                    mAbcBack.setChecked(true);
                } else if ("邮政储蓄".equals(mOrderDetail.getLogistics().getBankName())) {
                    mYzBack.setChecked(true);
                }
                PayTypeBean bean1 = new PayTypeBean(PayTypeBean.TYPE_MONEY, "现金", false);
                PayTypeBean bean2 = new PayTypeBean(PayTypeBean.TYPE_ONLINE, "线上支付", false);
                mList.add(bean1);
                mList.add(bean2);
            } else if (mOrderDetail.getLogistics() != null && "1".equals(mOrderDetail.getLogistics().getPayType())) {
                // A recorded "1" marks the online row and a recorded "3" marks the cash row.
                // Neither sets payType or selectBankCardPosition. With no logistics, or any other
                // recorded payType, mList stays empty.
                PayTypeBean bean1 = new PayTypeBean(PayTypeBean.TYPE_MONEY, "现金", false);
                PayTypeBean bean2 = new PayTypeBean(PayTypeBean.TYPE_ONLINE, "线上支付", true);
                mList.add(bean1);
                mList.add(bean2);
            } else if (mOrderDetail.getLogistics() != null && "3".equals(mOrderDetail.getLogistics().getPayType())) {
                PayTypeBean bean1 = new PayTypeBean(PayTypeBean.TYPE_MONEY, "现金", true);
                PayTypeBean bean2 = new PayTypeBean(PayTypeBean.TYPE_ONLINE, "线上支付", false);
                mList.add(bean1);
                mList.add(bean2);
            }

        } else if ("1".equals(mOrderDetail.getPmtStatus())) {
            // The online row is preselected, and payType and selectBankCardPosition are set to
            // match it, so choosePayType passes without a tap. Submit stays enabled.
            mPayTypeLv.setEnabled(false);
            mIcbcBank.setEnabled(false);
            mAbcBack.setEnabled(false);
            mYzBack.setEnabled(false);
            PayTypeBean bean1 = new PayTypeBean(PayTypeBean.TYPE_MONEY, "现金", false);
            PayTypeBean bean2 = new PayTypeBean(PayTypeBean.TYPE_ONLINE, "线上支付", true);
            selectBankCardPosition = 1;
            payType = "1";
            mList.add(bean1);
            mList.add(bean2);
        } else {
            PayTypeBean bean1 = new PayTypeBean(PayTypeBean.TYPE_MONEY, "现金", false);
            PayTypeBean bean2 = new PayTypeBean(PayTypeBean.TYPE_ONLINE, "线上支付", false);
            mList.add(bean1);
            mList.add(bean2);
        }
        // One refresh covers every branch, because the rows above were added without notifying the
        // adapter.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Stops the location client if initGPS started one, frees the photo bitmap, and then unbinds
     * the views. After unbind, the bound fields are null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
            System.gc();
        }
        ButterKnife.unbind(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * The capture and crop started by doPic return through here, and TakePhoto gets the result
     * first; takeSuccess then receives the cropped image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
    * Android M运行时权限结果交给MPermissions处理
    */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches the location result to the annotated methods through
        // UploadLocActivity$$PermissionProxy, so a grant starts initGPS.
        if (requestCode == REQUECT_CODE_LOCATION) {
            MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Only success changes state: the image path is decoded by showImg into mImgIv and mStrPath. A
     * failure does nothing, and a cancel only logs.
     */
    @Override
    public void takeSuccess(TResult result) {
        showImg(result.getImage().getPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {
        Log.w("info", "用户取消");
    }

    /**
     * The rationale step for code 1 shows nothing and simply repeats the camera and storage
     * request.
     */
    @ShowRequestPermissionRationale(REQUECT_CODE_CRAMER)
    public void whyNeedCramer() {
        MPermissions.requestPermissions(this, REQUECT_CODE_CRAMER, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * On grant, the camera opens with cropping. Any exception from doPic is printed, and the
     * screen stays as it was.
     */
    @PermissionGrant(REQUECT_CODE_CRAMER)
    public void requestCramerSuccess() {
        try {
            doPic(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @PermissionDenied(REQUECT_CODE_CRAMER)
    public void requestCramerFailed() {
        ToastUtil.TextToast(this, "权限获取失败");
    }

    /**
     * resId 1 starts a camera capture and resId 2 a gallery pick; any other value does nothing.
     * Either way the result goes to a new timestamped jpg in the cache directory's temp folder,
     * cropped 1:1 with TakePhoto's own crop tool. Compression is capped at 50 * 1024 = 51200 size
     * and 800 pixels.
     */
    private void doPic(int resId) {
        File file = new File(StorageUtils.getCacheDirectory(this),
                "/temp/" + System.currentTimeMillis() + ".jpg");
        // The temp folder is created on first use.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(50 * 1024)
                .setMaxPixel(800)
                .create();
        CropOptions cropOptions = new CropOptions.Builder()
                .setAspectX(1).setAspectY(1)
                .setWithOwnCrop(true).create();
        if (resId == 1) {
            getTakePhoto().onEnableCompress(compressConfig, false);
            getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOptions);
        } else if (resId == 2) {
            getTakePhoto().onEnableCompress(compressConfig, false);
            getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptions);
        }
    }

    /**
     * Decodes at inSampleSize 2, so for example a 1600x1200 crop loads as 800x600, a quarter of
     * the pixels. The bitmap is shown, re-encoded as PNG, and stored as Base64 text in mStrPath.
     * PNG is lossless, so the quality value 35 has no effect. Base64.DEFAULT puts line breaks into
     * the text.
     */
    private void showImg(String imagePath) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = 2; //图片的宽高缩小为原来的二分之一
        mBitmap = BitmapFactory.decodeFile(imagePath, option);
        mImgIv.setImageBitmap(mBitmap);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.PNG, 35, bos);
        mStrPath = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Like whyNeedCramer, this only repeats the location request.
     */
    @ShowRequestPermissionRationale(REQUECT_CODE_LOCATION)
    public void whyNeedLocation() {
        MPermissions.requestPermissions(this, REQUECT_CODE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Location tracking starts only after this grant.
     */
    @PermissionGrant(REQUECT_CODE_LOCATION)
    public void requestLocationSuccess() {
        initGPS();
    }

    /**
     * A denial starts no client, so mLatitude stays at 0 and the senders use AppManager's stored
     * location instead.
     */
    @PermissionDenied(REQUECT_CODE_LOCATION)
    public void requestLocationFailed() {

    }

    /**
     * Checks only the GPS provider. If GPS is off, a dialog appears; its confirm button opens the
     * location settings and starts the AMap client at once, and that client's callback also toasts
     * the address. Cancel only dismisses the dialog, so no client is started. If GPS is on, the
     * client starts without the dialog.
     */
    private void initGPS() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            // 提示用户打开GPS
            Toast.makeText(this, "请打开GPS", Toast.LENGTH_SHORT).show();
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("请打开GPS");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
                    mLocationClient = AMapUtils.getLoc(new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation aMapLocation) {
                            if (aMapLocation != null) {
                                // An error code of 0 is AMap's success value. Only then are the
                                // coordinates kept, replacing the 0 values that trigger the
                                // senders' fallback.
                                if (aMapLocation.getErrorCode() == 0) {
                                    //获取位置信息
                                    aMapLocation.getLocationType();
                                    mLatitude = aMapLocation.getLatitude();
                                    mLongitude = aMapLocation.getLongitude();
                                    ToastUtil.TextToast(mActivity, aMapLocation.getAddress());
                                }
                            }
                        }
                    });
                }
            });
            dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
        } else {
            mLocationClient = AMapUtils.getLoc(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation != null) {
                        if (aMapLocation.getErrorCode() == 0) {
                            //获取位置信息
                            aMapLocation.getLocationType();
                            mLatitude = aMapLocation.getLatitude();
                            mLongitude = aMapLocation.getLongitude();
                        }
                    }

                }
            });
        }

    }

}
