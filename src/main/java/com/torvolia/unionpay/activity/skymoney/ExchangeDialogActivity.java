/*
 * Shows one shop item as a confirm-exchange dialog and, on confirm, posts an exchange request for
 * it. onCreate binds the views and reads the item from the "goldshop" extra, and initView fills
 * the dialog from that item and the cached SkyInfo balance. onClick checks the name and phone for
 * type "2" items before calling exChangeProduct. A successful response replaces the cached SkyInfo
 * with the returned coin balances and closes the screen. exchangeProdRequest holds the latest
 * request; it is cancelled before each new send and in onDestroy.
 */
package com.torvolia.unionpay.activity.skymoney;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.SkyInfo;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.StringUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.GlodShop;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeDialogActivity extends AppCompatActivity   {
    @Bind(R.id.sky_num)
    TextView sky_num;
    @Bind(R.id.sky_type)
    TextView sky_type;
    @Bind(R.id.name_et)
    EditText name_et;
    @Bind(R.id.phone_et)
    EditText phone_et;
    @Bind(R.id.exchange_type)
    TextView exchange_type;
    @Bind(R.id.exchange_num)
    TextView exchange_num;
    @Bind(R.id.isInputPhone)
    LinearLayout isInputPhone;
    @Bind(R.id.rootView)
    LinearLayout rootView;
    @Bind(R.id.exchage_head)
    ImageView exchage_head;
    @Bind(R.id.exchange_subject)
    TextView exchange_subject;

    private RequestHandle exchangeProdRequest;
    /**
     * Null when the intent has no "goldshop" extra; initView then fills nothing from it.
     */
    private GlodShop glodShop ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_dialog);
        ButterKnife.bind(this);
        glodShop= (GlodShop) getIntent().getSerializableExtra("goldshop");
        initView();
    }
    private  void  initView(){
        if(glodShop != null){
            // Types "1" and "4" hide the name and phone row and use the smaller background, while
            // type "2" shows the row. Any other type leaves visibility and background as the
            // layout set them.
            if(glodShop.getType().equals("1") || glodShop.getType().equals("4")){
                isInputPhone.setVisibility(View.GONE);
                rootView.setBackgroundResource(R.mipmap.exchange_bg_smaill);
            }else if(glodShop.getType().equals("2")){//需要填写姓名和电话
                isInputPhone.setVisibility(View.VISIBLE);
                rootView.setBackgroundResource(R.mipmap.exchange_bg);
            }
            exchange_subject.setText(glodShop.getProdName());
            Glide.with(this).load(HttpContants.APP_URL+glodShop.getProdIcon()).error(R.mipmap.no_pic).into(exchage_head);
            sky_num.setText(glodShop.getAmt());
            // Coin type "1" shows gold coin labels and the cached gold balance; every other value
            // falls through to the silver labels and silver balance.
            if(glodShop.getCoinType().equals("1")){
                sky_type.setText("金币");
                exchange_type.setText("您的金币剩余");
                // This balance comes from AppManager's cached SkyInfo, which exChangeProduct
                // replaces after a successful exchange.
                exchange_num.setText(AppManager.getSkyInfo().getGoldenCoin());
            } else {
                sky_type.setText("银币");
                exchange_type.setText("您的银币剩余");
                exchange_num.setText(AppManager.getSkyInfo().getSolverCoin());
            }
        }

    }

    @OnClick({R.id.exchange_cancle, R.id.exchange_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exchange_cancle:
                finish();
                break;
            case R.id.exchange_btn:
                String name="";String phone="";
                // Only type "2" items collect contact details; for other types name and phone stay
                // empty strings. The checks run in order: name, then phone, then phone format. The
                // first failure shows a toast, and its break leaves the switch without sending.
                if(glodShop.getType().equals("2")){
                    name = name_et.getText().toString();
                    phone=phone_et.getText().toString();
                    if(TextUtils.isEmpty(name)){
                        ToastUtil.TextToast(this,"请输入姓名");
                       break;
                    }
                    if(TextUtils.isEmpty(phone)){
                        ToastUtil.TextToast(this,"请输入电话号码");
                       break;
                    }
                    if(!StringUtils.isPhone(phone)){
                        ToastUtil.TextToast(this,"请正确输入手机号码");
                      break;
                    }
                }
               // Reached only when the item is not type "2" or all three checks passed.
               exChangeProduct(name,phone);
                break;
        }
    }

    /**
     * 兑换商品执行方法；
     */
    public void exChangeProduct( String name ,String phone){
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo().getUserId());
        // Item id, type, coin type and amt are sent as the item holds them; amt is the item's
        // price, not a user-entered amount.
        params.put("prodId", glodShop.getId());
        params.put("type",glodShop.getType());
        params.put("coinType",glodShop.getCoinType());
        params.put("amt",glodShop.getAmt());
        // For type "2", extData is the JSON text of an object with "name" and "mobile" keys. Every
        // other type sends extData as an empty string.
        if(glodShop.getType().equals("2")){//添加extData 字段
            JSONObject obj = new JSONObject();
            try {
                obj.put("name",name);
                obj.put("mobile",phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("extData",obj.toString());
        }else{
            params.put("extData","");
        }
        // Cancels an earlier unfinished exchange, so at most one exchange request from this screen
        // is in flight.
        cancelHttpRequestHandle(exchangeProdRequest);
        exchangeProdRequest= AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/coin/exchangeProd", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The exchange counts as done only when "data" is non-empty JSON holding both
                // goldenCoin and solverCoin. Otherwise, including on a parse error, nothing is
                // shown and the dialog stays open.
                if (response != null && response.has("data")) {
                    try {
                        String dataStr = response.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            JSONObject object = new JSONObject(dataStr);
                            String goldenCoin=object.getString("goldenCoin");
                            String solverCoin=object.getString("solverCoin");
                            // The new SkyInfo is given only the two balances; other values of the
                            // previously cached SkyInfo are not copied into it.
                            SkyInfo info= new SkyInfo();
                            info.setGoldenCoin(goldenCoin);
                            info.setSolverCoin(solverCoin);
                            AppManager.putSkyInfo(info);
                            ToastUtil.TextToast(ExchangeDialogActivity.this,"兑换成功");
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Shows the message from the error callback unchanged.
                ToastUtil.TextToast(ExchangeDialogActivity.this,msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Shows a generic network error toast; the dialog stays open so the user can
                // retry.
                ToastUtil.TextToast(ExchangeDialogActivity.this,"网络异常");
            }
        });

    }

    /**
     * Takes varargs so several handles can be cancelled in one call. Null handles and finished
     * handles are skipped, so calling it before any request was sent does nothing.
     */
    protected void cancelHttpRequestHandle(RequestHandle... mRequestHandle) {
        for (RequestHandle handle : mRequestHandle) {
            if (handle == null || handle.isFinished())
                continue;
            handle.cancel(true);
        }
    }
    /**
     * Clears the bound views and cancels any exchange request still running when the screen goes
     * away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        cancelHttpRequestHandle(exchangeProdRequest);
    }
}
