/*
 * Runs a card-reader collection. The amount and order id come from the intent, and a presenter
 * drives the Bluetooth reader and reports back through mHandler. State-change messages update
 * mState and the status line, and every action first checks that mState is connected. The card
 * button sends command "1" directly, while the wallet button scans a payment code and sends it
 * with command "3" from onActivityResult. When the reader returns data, the order is reported
 * through the presenter and the result screen opens.
 */
package com.torvolia.unionpay.activity.mposreceivables;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.scanbarcode.ScanCodeCamareActivity;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.util.BluetoothConnService;
import com.torvolia.unionpay.util.ToastUtil;

/**
 * 刷卡收款：把金额发给已配对的蓝牙刷卡器（刷卡，或扫顾客的银联钱包付款码），
 * 刷卡器回了交易数据后通知服务器查结果并显示收款结果
 */
public class MPosReceivablesActivity extends BaseActivity implements MPosReceivablesView {

    /**
     * Request code that ties the scanner launch to its result in onActivityResult.
     */
    private static final int REQUESTCAMARE = 0x4A1;

    private MPosReceiPresenter presenter;
    private TextView mStateTv;
    private String mMoney;
    private String mOrderId;
    /** "1" 刷卡，"2" 银联钱包 */
    private String mPayType = "1";
    /**
     * Starts unconnected, so the status line shows the not-connected text until the presenter
     * posts a state change.
     */
    private int mState = BluetoothConnService.STATE_NONE;

    /**
     * Built during field initialisation on the UI thread, so the presenter's messages are handled
     * on the main thread, where the views may be touched.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == BluetoothConnService.MESSAGE_STATE_CHANGE) {
                // arg1 carries the new connection state constant that isConnected and
                // responseState compare against.
                mState = msg.arg1;
                responseState();
            } else if (msg.what == BluetoothConnService.MESSAGE_READ) {
                // 刷卡器回了交易数据：由服务器向收单方查这笔交易
                presenter.onSendPayReslut(mOrderId, null);
                // mPayType is set before each send, so this extra reports whichever method was
                // used last.
                startActivity(new Intent(mActivity, MPosTransSucActivity.class).putExtra("paytype", mPayType)
                        .putExtra("paystate", "0").putExtra("money", mMoney));
                // Finishing here means Back from the result screen does not return to a collection
                // that is already done.
                finish();
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpos_receivables);
        setToolBarTitle("刷卡收款");
        mMoney = getIntent().getStringExtra("money");
        mOrderId = getIntent().getStringExtra("orderid");
        ((TextView) findViewById(R.id.mpos_tv_money)).setText("¥" + mMoney);
        mStateTv = (TextView) findViewById(R.id.mpos_tv_state);
        // The handler passed here is the only channel through which state and read messages reach
        // this activity.
        presenter = new MPosReceiPresenterImpl(mActivity, mHandler, mMoney);
        // Shows the initial state right away instead of waiting for the first message.
        responseState();
        findViewById(R.id.mpos_tv_card).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (isConnected()) {
                    mPayType = "1";
                    presenter.sendMessage("1", null);
                    mStateTv.setText("请在刷卡器上刷卡");
                }
            }
        });
        findViewById(R.id.mpos_tv_wallet).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (isConnected()) {
                    IntentUtils.gotoActivity(MPosReceivablesActivity.this, ScanCodeCamareActivity.class, REQUESTCAMARE);
                }
            }
        });
    }

    private boolean isConnected() {
        if (mState != BluetoothConnService.STATE_CONNECTED) {
            ToastUtil.TextToast(mActivity, "请先连接刷卡器");
            return false;
        }
        return true;
    }

    @Override
    public void responseState() {
        if (mState == BluetoothConnService.STATE_CONNECTED) {
            mStateTv.setText("刷卡器已连接");
        } else if (mState == BluetoothConnService.STATE_CONNECTING) {
            mStateTv.setText("正在连接刷卡器…");
        } else {
            mStateTv.setText("未连接刷卡器，请先在蓝牙设置中配对");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCAMARE && resultCode == RESULT_OK) {
            // 顾客的付款码交给刷卡器
            mPayType = "2";
            // The scanned code from the "data" extra goes to the reader with command "3"; a
            // cancelled scan leaves the screen unchanged.
            presenter.sendMessage("3", data.getStringExtra("data"));
            mStateTv.setText("正在收款…");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter follows the activity lifecycle through onResume and onDestroy.
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
