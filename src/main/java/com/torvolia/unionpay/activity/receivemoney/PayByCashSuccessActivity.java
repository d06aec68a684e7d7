/*
 * Shows the amount due and the change passed in by PayByCashActivity, and closes the cash sale. A
 * 30-second countdown shows the seconds left on the finish button. Either a press on that button
 * or the end of the countdown calls receiveMoneySuccess. That method reports order status "7"
 * through the presenter, returns to ScanBarCodeByScannerActivity, posts a SendQRCodeEvent and
 * finishes. While open, the screen also listens on the event bus and closes on certain
 * SendQRCodeEvent and PayDoneEvent messages. The bus registration in initView is undone in
 * onDestroy, which also cancels the timer.
 */
package com.torvolia.unionpay.activity.receivemoney;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.scanbarcode.ScanBarCodeByScannerActivity;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.PayDoneEvent;
import com.torvolia.unionpay.eventbus.SendQRCodeEvent;
import com.greendao.dblib.bean.PayTypeInfo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 现金界面
 */
public class PayByCashSuccessActivity extends BaseActivity implements View.OnClickListener,ReveiveStep1View{
    @Bind(R.id.paysuc_img_bg)
    ImageView paysucImgBg;
    @Bind(R.id.paysuc_img_suc)
    ImageView paysucImgSuc;
    @Bind(R.id.paysuc_tv_tips)
    TextView paysucTvTips;
    @Bind(R.id.paysuc_tv_money)
    TextView paysucTvMoney;
    @Bind(R.id.paysuc_tv_money_tips)
    TextView paysucTvMoneyTips;
    @Bind(R.id.paysuc_tv_remoney)
    TextView paysucTvRemoney;
    @Bind(R.id.paysuc_tv_remoney_tips)
    TextView paysucTvRemoneyTips;
    @Bind(R.id.paysuc_tv_okmoney)
    TextView paysucTvOkmoney;

    private Receive_Step1_Presenter receiveStep1Presenter ;
    /**
     * Kept from the intent for the status request made in receiveMoneySuccess.
     */
    private String Money ,orderId, order;

    private TimeCount timeCount ; //倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paybycashsuccess_layout);
        ButterKnife.bind(this);
        receiveStep1Presenter = new Receive_Step1_PresenterImpl(this);
        // 30,000 ms in total, with a tick every 1,000 ms.
        timeCount = new TimeCount(30000,1000); // 构造CountDownTimer对象,总共的时间,每隔多少秒更新一次时间
        // Started after ButterKnife.bind, so onTick can already write to the finish button.
        timeCount.start();
        initView();
    }

    private void initView() {
        setToolBarTitle("现金支付");
        // mActionBarToolbar comes from BaseActivity.
        mActionBarToolbar.setBackgroundResource(R.color.prodcheckout_textcolor);
        paysucTvOkmoney.setOnClickListener(this);
        try {
            Intent intent = getIntent();
            Money =intent.getStringExtra("money");
            orderId =intent.getStringExtra("orderid");
            order =intent.getStringExtra("order");
            //创建一个 SpannableStringBuilder对象
            SpannableStringBuilder spanBuilder =   new SpannableStringBuilder("￥" + intent.getStringExtra("money"));
            //设置字体大小 （绝对值,单位：像素）
            spanBuilder.setSpan(new TextAppearanceSpan(null,Typeface.NORMAL, 24, null, null), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            paysucTvMoney.setText(spanBuilder);

            SpannableStringBuilder spanBuilder2 =   new SpannableStringBuilder("￥" + intent.getStringExtra("remoney"));
            spanBuilder2.setSpan(new TextAppearanceSpan(null,Typeface.NORMAL, 24, null, null), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            paysucTvRemoney.setText(spanBuilder2);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Registered after the try block, so the subscriptions are in place even if the display
        // setup throws.
        EventBusInstance.getInstance().registerEvent(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from running receiveMoneySuccess after this screen has already
        // been closed by a button press or an event.
        timeCount.cancel();
        ButterKnife.unbind(this);
        EventBusInstance.getInstance().unRegisterEvent(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.paysuc_tv_okmoney:
                receiveMoneySuccess();
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThead(SendQRCodeEvent event) {
        // Only message "3" with text "suc" closes the screen. Other SendQRCodeEvents are ignored.
        if(event != null && event.getMsg().equals("3")){
            if(!TextUtils.isEmpty(event.getmStr()) && event.getmStr().equals("suc")){
                finish();
            }
        }
    }

    /**
     *  收款成功
     */

    private void receiveMoneySuccess() {
        //        orderStatus : 支付成功 7
        receiveStep1Presenter.requestPayType("7" ,orderId , order,Money );
        // The status request is only issued here. Its callbacks below are empty, so navigation
        // goes ahead without waiting for the result.
        Intent intent = new Intent(mActivity ,ScanBarCodeByScannerActivity.class);
        // If the scanner screen is already in the task, the activities above it are cleared and it
        // comes back to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Tells other subscribers, with message "1" and text "cancle", that this sale is done.
        EventBusInstance.getInstance().post(new SendQRCodeEvent("1","cancle"));
        finish();
    }

    /**
     * The presenter's callbacks are implemented as no-ops, so toasts, responses and pay-type lists
     * are ignored on this screen.
     */
    @Override
    public void getToastInfo(String value) {

    }

    @Override
    public void getResponseData(String value, String type, String order) {

    }

    @Override
    public void getReceiveType( List<PayTypeInfo> typeInfos) {

    }


    /**
     *  定时器
     */

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Runs after the full 30 s unless onDestroy has already cancelled the timer.
            receiveMoneySuccess();
        }

        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // Integer division truncates the time left. For example, 29,980 ms shows 29 seconds.
            paysucTvOkmoney.setText("完成收款"+millisUntilFinished / 1000+"秒");
        }
    }

    /**
     * 请求交易成功返回主页面
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayDoneEvent(PayDoneEvent event) {
        // Any non-null PayDoneEvent returns to the scanner screen the same way receiveMoneySuccess
        // does, but without the status request or the cancel event.
        if(null != event){
            Intent intent = new Intent(mActivity, ScanBarCodeByScannerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
