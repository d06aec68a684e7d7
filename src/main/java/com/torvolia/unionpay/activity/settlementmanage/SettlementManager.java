/*
 * Settlement-management menu screen whose entries mostly just open other activities. The Alipay
 * and WeChat receive-code entries first record the chosen type and its locally stored
 * ShopReceiveCodeInfo, and then open the scanner for a result. A non-empty scan result is passed
 * to the presenter's addBarCode together with the type and the stored record's id. currentType is
 * saved across recreation, and codeInfo is reloaded from the DAO for it in onCreate. When no
 * receive codes are stored locally, onCreate asks the presenter to fetch them, and presenter
 * messages come back through getToastInfo.
 */
package com.torvolia.unionpay.activity.settlementmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.receivemoney.Receive_Step1_Presenter;
import com.torvolia.unionpay.activity.receivemoney.Receive_Step1_PresenterImpl;
import com.torvolia.unionpay.activity.receivemoney.ReveiveStep1View;
import com.torvolia.unionpay.activity.receivetypesetting.ReceiveTypeSettingActivity;
import com.torvolia.unionpay.activity.scanbarcode.ScanCodeCamareActivity;
import com.torvolia.unionpay.activity.statementbankmanage.StatementBankManageActivity;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.util.ToastUtil;
import com.greendao.dblib.bean.PayTypeInfo;
import com.greendao.dblib.bean.ShopReceiveCodeInfo;
import com.greendao.dblib.logic.ShopReceiveCodeDaoInstance;
import com.loopj.android.http.RequestHandle;

import java.util.List;

/**
 * 结算管理 activity
 */
public class SettlementManager extends BaseActivity implements ReveiveStep1View {
    /**
     * Type key used both to look up the stored code record and as the type passed to addBarCode.
     */
    private static final String ALIPAY = "ALIPAY";
    private static final String WXPAY = "WX";
    /**
     * Request code that matches the scanner's result to the case in onActivityResult.
     */
    private static final int REQUESTCAMARE = 5;
    /**
     * Stays null until one of the two code entries is tapped. It is written to the saved state so
     * that a scan result can still be matched after the activity is recreated.
     */
    private String currentType;
    /**
     * 收款码设置
     */
    private Receive_Step1_Presenter receiveStep1Presenter;
    /**
     * Stored record for currentType, or null when none exists. Only its id is passed on to
     * addBarCode.
     */
    private ShopReceiveCodeInfo codeInfo = null;
    private RequestHandle saveShopSaleAmt;

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.stmanage_ll_unipaywx)
    LinearLayout mStmanageLlUnipaywx;
    @Bind(R.id.stmanage_ll_cardmana)
    LinearLayout mStmanageLlCardmana;
    @Bind(R.id.stmanage_ll_recetype)
    LinearLayout mStmanageLlRecetype;
    @Bind(R.id.stmanage_ll_setalipaycode)
    LinearLayout stmanageLlSetalipaycode;
    @Bind(R.id.stmanage_ll_setweichatcode)
    LinearLayout stmanageLlSetweichatcode;
    @Bind(R.id.stmanage_ll_savecash)
    LinearLayout stmanageLlSavecash;
    @Bind(R.id.stmanage_ll_savecashhis)
    LinearLayout stmanageLlSavecashhis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stmanage_layout);
        ButterKnife.bind(this);
        setToolBarTitle("结算管理");
        // The presenter receives this activity as its view, so its results come back through the
        // ReveiveStep1View methods below.
        receiveStep1Presenter = new Receive_Step1_PresenterImpl(this);
        // codeInfo is not saved directly; it is looked up again from the DAO for the restored
        // type.
        if (savedInstanceState != null) {
            currentType = savedInstanceState.getString("currentType");
            if (currentType != null) {
                codeInfo = ShopReceiveCodeDaoInstance.getInstance().getShopReceive(currentType);
            }
        }
        List<ShopReceiveCodeInfo> fiftyPatternList = ShopReceiveCodeDaoInstance.getInstance().getShopReceiveList();
        // An empty local list triggers a fetch of the receive codes through the presenter.
        if (fiftyPatternList.size() <= 0) {
            receiveStep1Presenter.getBarCodePay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        cancelHttpRequestHandle(saveShopSaleAmt);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This stores null when no code entry has been tapped, and then the restore step skips the
        // DAO lookup.
        outState.putString("currentType", currentType);
    }

    @OnClick({R.id.stmanage_ll_unipaywx, R.id.stmanage_ll_cardmana, R.id.stmanage_ll_recetype,
            R.id.stmanage_ll_setalipaycode, R.id.stmanage_ll_setweichatcode,
            R.id.stmanage_ll_savecash, R.id.stmanage_ll_savecashhis})
    public void onClick(View view) {
        switch (view.getId()) {
            // 注册微信
            case R.id.stmanage_ll_unipaywx:
                IntentUtils.gotoActivity(mActivity, UnipayWxRegister.class);
                break;
            // 银行卡管理
            case R.id.stmanage_ll_cardmana:
                IntentUtils.gotoActivity(mActivity, StatementBankManageActivity.class);
                break;
            // 收款类型设置
            case R.id.stmanage_ll_recetype:
                IntentUtils.gotoActivity(mActivity, ReceiveTypeSettingActivity.class);
                break;
            //设置支付宝收款码
            case R.id.stmanage_ll_setalipaycode:
                // The record is read before the scanner opens, so the id sent later is the one
                // stored at tap time.
                codeInfo = ShopReceiveCodeDaoInstance.getInstance().getShopReceive(ALIPAY);
                currentType = ALIPAY;
                IntentUtils.gotoActivity(mActivity, ScanCodeCamareActivity.class, REQUESTCAMARE);
                break;
            // 设置微信收款码
            case R.id.stmanage_ll_setweichatcode:
                codeInfo = ShopReceiveCodeDaoInstance.getInstance().getShopReceive(WXPAY);
                currentType = WXPAY;
                IntentUtils.gotoActivity(mActivity, ScanCodeCamareActivity.class, REQUESTCAMARE);
                break;
            // 现金缴存
            case R.id.stmanage_ll_savecash:
                IntentUtils.gotoActivity(mActivity, SaveCashActivity.class);
                break;
            // 缴存记录
            case R.id.stmanage_ll_savecashhis:
                IntentUtils.gotoActivity(mActivity, SaveCashListActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 二维码
            case REQUESTCAMARE:
                // A cancelled scan, or a scan with an empty "data" extra, changes nothing.
                if (resultCode == RESULT_OK && !TextUtils.isEmpty(data.getStringExtra("data"))) {
                    String id = null;
                    // id stays null when no record is stored for the chosen type.
                    if (codeInfo != null) {
                        id = codeInfo.getId();
                    }
                    // Uses the type from the last click and its stored record; both are restored
                    // if the activity is recreated while the scanner is open.
                    receiveStep1Presenter.addBarCode(currentType, data.getStringExtra("data"), id);
                }
                break;
        }
    }

    @Override
    public void getResponseData(String qrcode, String type, String orideId) {

    }

    @Override
    public void getReceiveType(List<PayTypeInfo> payTypeInfoList) {

    }

    @Override
    public void getToastInfo(String msg) {
        // The dialog is hidden for every message, but a toast appears only when msg is non-empty;
        // an empty msg just hides the dialog.
        hideLoadingDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.TextToast(SettlementManager.this, msg);
        }
    }
}
