/*
 * Shows one coin gift from a chat message. The amount and coin type are read from the message's
 * JSON "data" attribute, and the message direction decides the wording and the sign. A missing
 * message closes the screen at once.
 */
package com.torvolia.unionpay.activity.skymoney;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.ease.EaseConstant;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.hyphenate.chat.EMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赠币详情：聊天里收到或送出的金币/银币
 */
public class RecelverSKYMoneyDetealActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recelver_sky_deteal);
        setToolBarTitle("赠币详情");
        EMMessage message = getIntent().getParcelableExtra("message");
        if (message == null) {
            finish();
            return;
        }
        int coinNum = 0;
        int coinType = EaseConstant.GOLDTYPE;
        try {
            // A missing attribute falls back to "{}" and leaves the amount at 0. If parsing fails,
            // the defaults above (gold, 0) remain.
            JSONObject obj = new JSONObject(message.getStringAttribute("data", "{}"));
            coinNum = obj.optInt(EaseConstant.COINNUM);
            // When the key is absent, optInt's default is compared against GOLDTYPE, and any value
            // other than GOLDTYPE is shown as silver.
            coinType = obj.optInt(EaseConstant.COINTYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String coinName = coinType == EaseConstant.GOLDTYPE ? "金币" : "银币";
        // Received gifts show "+", sent ones "-": receiving 10 reads "+10", sending 10 reads
        // "-10".
        boolean received = message.direct() == EMMessage.Direct.RECEIVE;
        ((ImageView) findViewById(R.id.coin_iv)).setImageResource(coinType == EaseConstant.GOLDTYPE ? R.mipmap.ic_gold : R.mipmap.ic_cilver);
        ((TextView) findViewById(R.id.sky_title_tv)).setText(received ? "对方赠送给你" + coinName : "你赠送给对方" + coinName);
        ((TextView) findViewById(R.id.sky_num_tv)).setText((received ? "+" : "-") + coinNum);
    }
}
