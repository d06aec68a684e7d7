/*
 * Shows one delivery task passed in through the intent and records its outcome as a status code: 4
 * from the send button, 3 from the receive button (a photo is required), or 2 from the menu item
 * (a remark is required). A photo goes through the camera permission request, then capture with
 * crop; the result is decoded, shown, and kept as a Base64 PNG string in mStrPath. When the
 * network is up, an action with a photo uploads that string first and then posts the logistics
 * record with the returned path. Without network, a DeliverBean is appended to the offline queue
 * held by AppManager. Both routes then mark the task done in the cached task list, post a
 * DoneTaskEvent and close the screen.
 */
package com.torvolia.unionpay.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.BigTaskBean;
import com.torvolia.unionpay.bean.DeliverBean;
import com.torvolia.unionpay.bean.DeliverBigBean;
import com.torvolia.unionpay.bean.MyLatlng;
import com.torvolia.unionpay.bean.MyOrder;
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
import com.bumptech.glide.Glide;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.loopj.android.http.RequestHandle;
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

public class UploadTaskActivity extends BaseActivity implements InvokeListener {
    /**
     * This single request code is used by the permission request, the three annotated permission
     * handlers and the permission proxy, which reacts only to code 1.
     */
    private static final int REQUECT_CODE_CRAMER = 1;
    /**
     * The view binder assigns these fields directly, so they stay package-visible. They are set in
     * onCreate and cleared in onDestroy.
     */
    @Bind(R.id.order_num_tv)
    TextView mOrderNumTv;
    @Bind(R.id.ord_qty_tv)
    TextView mOrderQtyTv;
    @Bind(R.id.ord_amt_sum_tv)
    TextView mOrdAmtSumTv;
    @Bind(R.id.goto_detail_rl)
    RelativeLayout mGotoDetailRl;
    @Bind(R.id.img_iv)
    ImageView mImgIv;
    @Bind(R.id.desc_et)
    EditText mDescEt;
    @Bind(R.id.send_tv)
    TextView mSendTv;
    @Bind(R.id.rev_tv)
    TextView mRevTv;
    @Bind(R.id.stutas_tv)
    TextView mStatusTv;
    @Bind(R.id.done_LL)
    LinearLayout mDoneLL;
    /**
     * Read from the "taskBean" intent extra in initData. An empty status keeps the screen
     * editable; any other status makes it read-only.
     */
    private TaskBean mOrderDetail = null;
    /**
     * Zero means no location fix has arrived yet. Both save paths then fall back to AppManager's
     * stored location, so a real latitude of exactly 0 gets the same treatment.
     */
    private double mLatitude = 0;
    private double mLongitude = 0;
    private AMapLocationClient mLocationClient;
    /**
     * Holds the Base64 text of the PNG-compressed photo and is set only by showImg. An empty value
     * means no photo has been taken, which the three status actions check.
     */
    private String mStrPath = "";
    /**
     * The last decoded photo, recycled in onDestroy.
     */
    private Bitmap mBitmap = null;
    /**
     * Handle of the most recent logistics query, passed to cancelHttpRequestHandle before the next
     * query is sent.
     */
    private RequestHandle mPeriodRequestHandle;
    private String mCustCode = "";
    private String mScanType = "";
    /**
     * Stays null until onCreateOptionsMenu runs, so initData can hide the item only when the menu
     * already exists.
     */
    private MenuItem item;
    /**
     * Copied from the intent and sent unchanged in both the online record and the offline record.
     */
    private String orderDate = "";
    private String deliverLineCode = "";

    /**
     * File path of the captured photo. It is stored in the offline record so initData can show the
     * picture again later.
     */
    private String locImagePath = "";//本地保存

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_task);
        ButterKnife.bind(this);
        setToolBarTitle("物流支付");
        // Only results with error code 0 overwrite the coordinates, so a failed fix leaves the
        // previous values, or zero, in place.
        mLocationClient = AMapUtils.getLoc(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        aMapLocation.getLocationType();//可在其中解析amapLocation获取相应内容。
                        mLatitude = aMapLocation.getLatitude();
                        mLongitude = aMapLocation.getLongitude();
                    }
                }
            }
        });

        // Read before initData so both values are set before any record is built.
        orderDate = this.getIntent().getStringExtra("orderDate");
        deliverLineCode = this.getIntent().getStringExtra("deliverLineCode");
        // initData writes to the bound views, so it must run after ButterKnife.bind.
        initData();
        initListener();
    }

    private void initListener() {

        mImgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MPermissions.shouldShowRequestPermissionRationale(UploadTaskActivity.this, Manifest.permission.CAMERA
                        , REQUECT_CODE_CRAMER) || !MPermissions.shouldShowRequestPermissionRationale(UploadTaskActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_CRAMER)) {
                    // Asks for both permissions under code 1. The result reaches
                    // requestCramerSuccess, requestCramerFailed or whyNeedCramer through the
                    // permission proxy.
                    MPermissions.requestPermissions(UploadTaskActivity.this, REQUECT_CODE_CRAMER, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });


        mSendTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // For status 4 a photo is optional. Online with a photo, the upload runs first and
                // its path goes into the record; online without one, the record is saved with an
                // empty image URL.
                if (NetWorkUtil.isNetworkConnected(mActivity)) {
                    if (!TextUtils.isEmpty(mStrPath)) {
                        modifyIcon(mStrPath, "4");
                    } else {
                        saveOrderLogistics("", "4");
                    }
                } else {
                    // Offline, the Base64 text itself, which may be empty, is queued as the image
                    // URL.
                    initDeliverDatas("4", mStrPath);
                }
            }
        });


        mRevTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Status 3 needs a photo. Without one, the user only sees a toast, and the network
                // state is never checked.
                if (!TextUtils.isEmpty(mStrPath)) {
                    if (NetWorkUtil.isNetworkConnected(mActivity)) {
                        modifyIcon(mStrPath, "3");
                    } else {
                        //保存离线数据
                        initDeliverDatas("3", mStrPath);
                    }
                } else {
                    ToastUtil.TextToast(mActivity, "请先拍照上传相片！");
                }
            }
        });

        mGotoDetailRl.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The detail screen gets an order built from the task. The amount and quantity
                // strings must be numeric: "12.5" parses as an amount, but an empty string makes
                // parseDouble or parseInt throw.
                MyOrder myOrder = new MyOrder();
                myOrder.setCoNum(mOrderDetail.getOrderId());
                myOrder.setAmt(Double.parseDouble(mOrderDetail.getAmountSum()));
                myOrder.setOrderDate("");
                myOrder.setQty(Integer.parseInt(mOrderDetail.getQuantitySum()));
                IntentUtils.gotoMyOrderDetailActivity(mActivity, myOrder, "task", mCustCode);
            }
        });
    }

    //存离线
    private void initDeliverDatas(String status, String imgPath) {
        // Builds an offline record with the same fields that saveOrderLogistics posts, plus
        // locImagePath, and appends it to the queue in AppManager. The screen then closes just as
        // it does after a successful online save.
        DeliverBean tmpBean = new DeliverBean();

        // Uses the same location fallback as saveOrderLogistics, so queued records carry the best
        // coordinates available.
        if (mLatitude == 0) {
            MyLatlng latlng = AppManager.getAMapLocation();
            if (latlng != null) {
                mLatitude = latlng.getLatitude();
                mLongitude = latlng.getLongitude();
            }
        }

        // Coordinates are stored as text by concatenation: 31.2 becomes "31.2", and with no fix at
        // all the value is "0.0".
        tmpBean.setLatitude(mLatitude + "");
        tmpBean.setLongitude(mLongitude + "");
        tmpBean.setUserId(AppManager.getUserInfo().getUserId());
        tmpBean.setCoNum(mOrderDetail.getOrderId());
        tmpBean.setScanType(mScanType);
        tmpBean.setStatus(status);//1、未签收。2、只退货。3、已签收4、货款结清
        tmpBean.setCustCode(mCustCode);

        if (!TextUtils.isEmpty(mDescEt.getText().toString())) {
            tmpBean.setRemark(mDescEt.getText().toString());
        } else {
            tmpBean.setRemark("");
        }

        tmpBean.setPayType("");
        tmpBean.setBankName("");
        // Here the image URL is the Base64 text, not a server path, because no upload has
        // happened.
        tmpBean.setImageUrl(imgPath);

        tmpBean.setLocImagePath(locImagePath);//拍照后保存的本地图片
        tmpBean.setOrdAmtSum(mOrderDetail.getAmountSum() + "");
        tmpBean.setOrderDate(orderDate);
        tmpBean.setDeliverLineCode(deliverLineCode);
        tmpBean.setQuantity(mOrderDetail.getQuantitySum() + "");

        // If no queue exists, a new one holding just this record is created. If the queue's list
        // is null, it gets a new one-item list. Otherwise the record is appended. In every case
        // the queue is written back with putDeliverDatas.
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
        //存入bean 修改ui状态 然后在网络恢复的时候上传
        ToastUtil.TextToast(mActivity, "离线任务已保存");

        // 修改UI
        saveBigTaskBean();

        // Closing here means an offline save leaves the screen exactly as an online success does.
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_register, menu);
        // The register menu's next item is reused as the return action, with its title replaced.
        item = menu.findItem(R.id.action_next);
        item.setTitle("退货");

        // Hidden for a task that already has a status, which matches the read-only mode set in
        // initData.
        if (mOrderDetail != null && !TextUtils.isEmpty(mOrderDetail.getStatus())) {
            //已经处理过的订单不显示
            item.setVisible(false);
        }

        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Status 2 needs a remark, but the photo is optional. The online and offline
                // branches mirror the ones on the send button.
                if (!TextUtils.isEmpty(mDescEt.getText().toString())) {
                    if (NetWorkUtil.isNetworkConnected(mActivity)) {
                        if (!TextUtils.isEmpty(mStrPath)) {
                            modifyIcon(mStrPath, "2");
                        } else {
                            saveOrderLogistics("", "2");
                        }
                    } else {
                        //保存离线数据
                        initDeliverDatas("2", mStrPath);
                    }
                } else {
                    ToastUtil.TextToast(mActivity, "备注不能为空，请填写！");
                }
                // Returning false means the click is not consumed, so normal menu handling still
                // runs.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * 上传图片，成功后保存订单物流
     *
     * @param userHead
     */
    private void modifyIcon(String userHead, final String stutas) {
        // The loading dialog stays up until one of the three callbacks hides it.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // The photo travels as Base64 text in a form field, labelled with a fixed png file type.
        params.put("fileStr", userHead == null ? null : userHead);
        params.put("fileType", "png");
        params.put("type", "user");
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-upload-rest/api/upload/upload", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                // Only a response with a data field moves on to saving the record. If that field
                // is missing or a JSONException occurs, the dialog closes without any message and
                // the screen stays open.
                if (response.has("data")) {
                    try {
                        String path = response.getString("data");
                        if (path != null) {
                            // The returned path becomes the image URL, so the saved record points
                            // at the server's copy of the photo rather than the Base64 text.
                            saveOrderLogistics(path, stutas);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoadingDialog();
                ToastUtil.TextToast(UploadTaskActivity.this.getApplicationContext(), errorMsg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(UploadTaskActivity.this.getApplicationContext(), "网络异常");
                hideLoadingDialog();
            }
        });
    }

    /**
     * 保存订单物流
     */
    private void saveOrderLogistics(String imgPath, String status) {
        // Without a task there is no order id to save, so the screen closes instead of sending a
        // request.
        if (mOrderDetail == null) {
            ToastUtil.TextToast(mActivity, "订单数据异常，请重试");
            finish();
            return;
        }
        // If the listener has produced no fix, AppManager's stored location is used. If that is
        // also null, "0.0" is sent.
        if (mLatitude == 0) {
            MyLatlng latlng = AppManager.getAMapLocation();
            if (latlng != null) {
                mLatitude = latlng.getLatitude();
                mLongitude = latlng.getLongitude();
            }
        }
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // These parameters match the DeliverBean fields set in initDeliverDatas, so online and
        // offline records carry the same data.
        params.put("userId", AppManager.getUserInfo().getUserId());
        params.put("coNum", mOrderDetail.getOrderId());
        params.put("scanType", mScanType);
        params.put("status", status);//1、未签收。2、只退货。3、已签收4、货款结清
        params.put("custCode", mCustCode);

        if (!TextUtils.isEmpty(mDescEt.getText().toString())) {
            params.put("remark", mDescEt.getText().toString());
        } else {
            params.put("remark", "");
        }

        params.put("payType", "");
        params.put("bankName", "");
        params.put("imageUrl", imgPath);

        params.put("longitude", mLongitude + "");
        params.put("latitude", mLatitude + "");
        params.put("ordAmtSum", mOrderDetail.getAmountSum() + "");

        params.put("orderDate", orderDate);
        params.put("deliverLineCode", deliverLineCode);
        params.put("quantity", mOrderDetail.getQuantitySum() + "");

        // Only onSuccess updates the task list and closes the screen. Errors and failures hide the
        // dialog and show a toast, leaving the screen open.
        AppHttpRequests.getInstance().sendDeliveryRequestPost("/clouderp-cgt-order-rest/api/cgt/other/saveOrderLogistics"
                , params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(mActivity, "保存订单物流成功");

                        //修改UI
                        saveBigTaskBean();
                        finish();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(mActivity, errorMsg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(mActivity, "网络异常");
                    }
                });
    }

    /**
     * 保存之后 修改status信息，回到主界面刷新
     */
    private void saveBigTaskBean() {
        // Sets status "1" on the first cached task whose order id matches this one, writes the
        // list back and posts DoneTaskEvent for listeners. Nothing is written or posted when there
        // is no cached list or it is empty. A non-empty list with no match is still written back
        // and the event is still posted.
        if (AppManager.getBigTaskBean() != null) {
            BigTaskBean bigBean = AppManager.getBigTaskBean();
            List<TaskBean> tmpDatas = bigBean.getData();
            List<TaskBean> copeDatas = bigBean.getData();

            if (tmpDatas != null && tmpDatas.size() > 0) {
                for (int i = 0; i < tmpDatas.size(); i++) {
                    TaskBean tmpBean = tmpDatas.get(i);

                    // A null order id on this task matches no entry, so no status changes.
                    if (mOrderDetail.getOrderId() != null && mOrderDetail.getOrderId().equals(tmpBean.getOrderId())) {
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

    private void initData() {
        // getExtras() must not be null, and the "taskBean" extra must be a TaskBean or the cast
        // throws.
        mOrderDetail = (TaskBean) this.getIntent().getExtras().getSerializable("taskBean");

        if (mOrderDetail != null) {
            mCustCode = mOrderDetail.getCustCode();
            mOrderNumTv.setText(mOrderDetail.getCustName());
            mOrderQtyTv.setText("" + mOrderDetail.getQuantitySum());
            mOrdAmtSumTv.setText(mOrderDetail.getAmountSum());

            // An empty status means the task is still open. Any other value turns on read-only
            // mode: the action panel is hidden, the return item is hidden if it exists, and the
            // photo and remark views are disabled.
            if (TextUtils.isEmpty(mOrderDetail.getStatus())) {
                mStatusTv.setText("未完成");
            } else {
                mStatusTv.setText("已确认");
                mDoneLL.setVisibility(View.GONE);

                if (item != null) {
                    item.setVisible(false);
                }

                mImgIv.setEnabled(false);
                mDescEt.setEnabled(false);

                // 显示离线正在处理数据
                DeliverBigBean bigBean = AppManager.getDeliverDatas();
                // When an offline queue exists, the first queued record with the same customer
                // code supplies the remark and the local photo, and the server is not asked; if
                // nothing matches, both stay blank. Only when there is no queue is the saved
                // record fetched from the server.
                if (bigBean != null) {
                    List<DeliverBean> deliverBeans = bigBean.getDeliverBeans();//所有还未上传的离线数据
                    if (deliverBeans != null && deliverBeans.size() > 0) {
                        for (int i = 0; i < deliverBeans.size(); i++) {
                            if (!TextUtils.isEmpty(mCustCode) && mCustCode.equals(deliverBeans.get(i).getCustCode())) {
                                mDescEt.setText(deliverBeans.get(i).getRemark());
                                //显示拍过的本地照片
                                if (!TextUtils.isEmpty(deliverBeans.get(i).getLocImagePath())) {
                                    showImg(deliverBeans.get(i).getLocImagePath());
                                }
                                break;
                            }
                        }
                    }
                } else {
                    getOrdersByPeriod(mCustCode);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client, then the photo bitmap.
        mLocationClient.onDestroy();
        if (mBitmap != null) {
            // Recycling frees the bitmap's pixel memory right away. mBitmap is set only by
            // showImg.
            mBitmap.recycle();
            mBitmap = null;
            System.gc();
        }
        // Runs the view binder's unbind, which sets every bound view field to null.
        ButterKnife.unbind(UploadTaskActivity.this);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Passes the bundle to the photo helper before the base class saves its own state, so the
        // helper's state survives if the activity is recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Capture and crop results arrive here and are handed to the photo helper, which then
        // reports back through takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void takeSuccess(TResult result) {
        // The file path is kept for the offline record. showImg then sets mStrPath from the same
        // file.
        locImagePath = result.getImage().getPath();
        showImg(locImagePath);
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
        Log.w("info", "用户取消");
    }

    @ShowRequestPermissionRationale(REQUECT_CODE_CRAMER)
    public void whyNeedCramer() {
        // The rationale step requests the same two permissions again straight away.
        MPermissions.requestPermissions(UploadTaskActivity.this, REQUECT_CODE_CRAMER, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @PermissionGrant(REQUECT_CODE_CRAMER)
    public void requestCramerSuccess() {
        // Passing 1 selects capture from the camera. Any exception from the photo helper is only
        // logged.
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
     * Creates a timestamped target file in the temp folder under the cache directory. itemId 1
     * starts camera capture and 2 starts a gallery pick, both with a 1:1 crop and a compression
     * limit of 51200 (50 * 1024) in size and 800 in pixels. Any other itemId does nothing.
     */
    private void doPic(int itemId) {

        /* 创建File对象,用于存储拍照后的图片 */
        File file = new File(StorageUtils.getCacheDirectory(this), "/temp/" + System.currentTimeMillis() + ".jpg");
        // The temp folder is created on first use so the capture has somewhere to write.
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(50 * 1024)
                .setMaxPixel(800)
                .create();
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        if (itemId == 1) {
            getTakePhoto().onEnableCompress(compressConfig, false);
            getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOptions);
        } else if (itemId == 2) {
            getTakePhoto().onEnableCompress(compressConfig, false);
            getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptions);
        }
    }


    private void showImg(String imagePath) {

        BitmapFactory.Options option = new BitmapFactory.Options();
        // A sample size of 2 decodes at half the width and half the height: an 800 by 800 crop
        // becomes 400 by 400, a quarter of the pixels.
        option.inSampleSize = 2;
        mBitmap = BitmapFactory.decodeFile(imagePath, option);

        mImgIv.setImageBitmap(mBitmap);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 35 has no effect. The Base64 text of these bytes
        // is what modifyIcon uploads or initDeliverDatas queues.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 35, bos);
        mStrPath = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * 获取指定订单状态面板物流
     */
    private void getOrdersByPeriod(String custCode) {
        // Fetches the server's logistics record for this customer code and, when one exists, fills
        // the read-only view with its image and remark.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("custCode", custCode);

        cancelHttpRequestHandle(mPeriodRequestHandle);

        // Keeping the new handle lets the next call pass it to cancelHttpRequestHandle.
        mPeriodRequestHandle = AppHttpRequests.getInstance().sendDeliveryRequestPost("/clouderp-cgt-order-rest/api/cgt/other/getOrderLogistics", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                LogUtil.info(TAG, response.toString());
                if (response != null) {
                    if (response.has("data")) {
                        try {
                            String dataStr = response.getString("data");
                            if (!TextUtils.isEmpty(dataStr)) {
                                // The data field holds a JSON string that Gson parses into a
                                // MyOrder. An empty string skips parsing.
                                MyOrder currentOrderDetail = AppManager.getGson().fromJson(dataStr, MyOrder.class);
                                if (currentOrderDetail != null) {
                                    if (currentOrderDetail.getLogistics() != null) {
                                        if (currentOrderDetail.getLogistics().getImageUrl() != null) {
                                            // The image URL is appended to HttpContants.APP_URL.
                                            // If loading fails, the no_pic placeholder is shown.
                                            // The photo view is disabled so no new photo can
                                            // replace the saved one.
                                            Glide.with(mActivity).load(HttpContants.APP_URL + currentOrderDetail.getLogistics().getImageUrl()).error(R.mipmap.no_pic)
                                                    .into(mImgIv);
                                            mImgIv.setEnabled(false);
                                        }
                                    }

                                    // A remark is shown only when the record has a non-empty one,
                                    // so an empty remark leaves the field unchanged.
                                    if (currentOrderDetail.getLogistics() != null && !TextUtils.isEmpty(currentOrderDetail.getLogistics().getRemark())) {
                                        mDescEt.setText(currentOrderDetail.getLogistics().getRemark());
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "无法获取有效订单");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }
}
