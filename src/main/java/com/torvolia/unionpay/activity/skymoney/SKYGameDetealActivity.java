/*
 * Shows a coin game that arrives as a chat message and lets the receiver accept or refuse it.
 * onCreate reads the stake, the coin type and batchNo from the message's JSON "data", along with
 * the cached coin balances. initView then chooses the receiving or sending view from a locally
 * stored record keyed by batchNo. Accepting or refusing first refreshes the balances from the
 * server in doSynUserCoins. Accepting runs agareeGameMethord, whose worker thread posts a random
 * result to mHandler; the handler shows the result and calls HttpSKYClient, and its callback
 * replies to the sender through sendVctory. Refusing replies at once with accept 0.
 */
package com.torvolia.unionpay.activity.skymoney;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.SkyInfo;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.SKYHttpCallBack;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.greendao.dblib.logic.MessageDaoInstance;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class SKYGameDetealActivity extends AppCompatActivity {

    /**
     * Result codes. agareeGameMethord sends them as Message.what, and sendVctory puts the same
     * value in the reply as "vctory": 1 is a win for this receiver, 2 is a win for the sender.
     */
    public final static int RECEIVE_VCTORY = 1;
    public final static int SENT_VCTORY = 2;
    /**
     * Stake parsed from the message. The losing branch of mHandler may lower it to the silver
     * balance, while currentNum keeps the original stake for sendVctory.
     */
    int coinNum = 0;
    int coinType = 0;
    String batchNo = "";
    /**
     * These balances are parsed once in onCreate from AppManager's SkyInfo. doSynUserCoins later
     * stores fresh balances in AppManager but does not write them back into these fields.
     */
    private int mCurrentGold = 0;
    private int mCurrentCilver = 0;
    private RequestHandle mSendSkyRequest;
    /**
     * The chat message passed in the intent. Its sender, from getFrom, receives every reply, and
     * initView does nothing when the message is null.
     */
    private EMMessage message;
    @Bind(R.id.sky_type)
    TextView sky_type;
    @Bind(R.id.game_num)
    TextView game_num;
    @Bind(R.id.skygame_rule)
    TextView skygame_rule;
    @Bind(R.id.look_recever)
    TextView look_recever;
    @Bind(R.id.refused_game)
    TextView refused_game;
    @Bind(R.id.agree_game)
    TextView agree_game;
    @Bind(R.id.get_game_num)
    TextView get_game_num;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.game_deteal)
    LinearLayout game_deteal;
    @Bind(R.id.rootView)
    RelativeLayout rootView;
    @Bind(R.id.game_msg)
    TextView game_msg;
    @Bind(R.id.game_sub)
    TextView game_sub;
    /**
     * Copy of the stake taken before any losing-branch adjustment of coinNum. sendVctory uses it
     * as the reply's "num" and doubles or extends it for the sender's payout.
     */
    int currentNum;
    /**
     * Built on the main thread as the activity is constructed, so it runs on the main looper and
     * may update views even though agareeGameMethord posts to it from a worker thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //隐藏施展按钮
            ViewGone(new View[]{sky_type, skygame_rule, layout});
            //施展后显示
           ViewVisible(new View[]{game_msg, game_deteal,game_num,get_game_num});
            // The index is what the HttpSKYClient callback passes to sendVctory. It stays 1 and
            // isAdd stays false if msg.what matches neither constant.
            int index = 1;
            boolean isAdd = false;
            if (msg.what == RECEIVE_VCTORY) {
                //背景
                rootView.setBackgroundResource(R.mipmap.ic_game_sl);
                game_msg.setText("恭喜胜出！");
                game_num.setText("" + coinNum);
                get_game_num.setText("+"+coinNum);
                get_game_num.setTextColor(getResources().getColor(R.color.sky_sl_color));
                game_num.setTextColor(getResources().getColor(R.color.sky_sl_color));
                game_sub.setText("本次游戏获得");
                isAdd = true;
                index = 1;
            } else if (msg.what == SENT_VCTORY) {
                //背景
                rootView.setBackgroundResource(R.mipmap.ic_game_sb);
                game_msg.setText("你失败了！");
                // A loss costs at most the current silver balance. For example, a stake of 50 with
                // 30 silver shows -30 and sets coinNum to 30, so HttpSKYClient is passed 30.
                if(mCurrentCilver >= coinNum){
                    get_game_num.setText("-"+coinNum);
                    game_num.setText("-"+coinNum);
                }else{
                    get_game_num.setText("-"+mCurrentCilver);
                    game_num.setText("-"+mCurrentCilver);
                    coinNum = mCurrentCilver;
                }

                game_num.setTextColor(getResources().getColor(R.color.sky_sb_color));
                get_game_num.setTextColor(getResources().getColor(R.color.sky_sb_color));
                game_sub.setText("本次游戏");
                isAdd = false;
                index = 2;
            }
            // The anonymous callback below can only capture an effectively final local, so the
            // index is copied here.
            final int finalIndex = index;
            // The callback does nothing with the returned balances; it only triggers the reply
            // message to the sender.
            HttpSKYClient.getInstance().sendSkyMethrod(null, SKYGameDetealActivity.this, coinNum, coinType, batchNo, "8", message.getFrom(), new SKYHttpCallBack() {
                @Override
                public void skyCallBack(String goldenCoin, String silverCoin, String batchNo) {

                    sendVctory(finalIndex);

                }
            }, isAdd,AppManager.getUserInfo().getUserId());
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here because it is not overridden.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skygame_deteal);
        ButterKnife.bind(this);
        message = getIntent().getParcelableExtra("message");
        // Integer.parseInt throws if a cached balance is null or not numeric, so AppManager's
        // SkyInfo must hold both balances before this screen opens.
        mCurrentGold = Integer.parseInt(AppManager.getSkyInfo().getGoldenCoin());
        mCurrentCilver = Integer.parseInt(AppManager.getSkyInfo().getSolverCoin());
        initView();
    }

    private void initView() {
        rootView.setBackgroundResource(R.mipmap.ic_game_bg);
        if (message != null) {
            try {
                // The attribute is expected to hold JSON with coinNum, coinType and batchNo. If
                // either exception is thrown, the remaining fields keep their defaults and the
                // error is only printed.
                final String data = message.getStringAttribute("data");
                JSONObject obj = new JSONObject(data);
                coinNum = obj.getInt("coinNum");
                currentNum = coinNum;
                coinType = obj.getInt("coinType");
                batchNo = obj.getString("batchNo");
            } catch (HyphenateException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A null record means this device has stored no outcome for the batch yet. The two
            // view methods treat that case differently.
            com.greendao.dblib.bean.Message ems = MessageDaoInstance.getInstance().getMessageId(batchNo);

            // Received invitations may still be played, while sent ones only show whatever outcome
            // the record holds.
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                //接收到的消息
                rceciveGame(ems);
            } else {
                //发送出去的消息
                sentGame(ems);
            }
            sky_type.setText("" + coinNum);
            if(message.direct() == EMMessage.Direct.RECEIVE)
            {

            }

        }
    }

    @OnClick({R.id.rootView, R.id.refused_game, R.id.agree_game})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rootView:
                // A tap on the background closes the screen only once a result or a status text is
                // showing, so it cannot dismiss an unanswered invitation.
                if (game_deteal.getVisibility() == View.VISIBLE || look_recever.getVisibility() == View.VISIBLE) {
                    SKYGameDetealActivity.this.finish();
                }
                break;
            case R.id.refused_game:
                // Disabling the button blocks repeat taps until doSynUserCoins re-enables it. The
                // screen finishes immediately, so the refusal reply is sent from the request
                // callback after the activity has closed.
                refused_game.setEnabled(false);
                doSynUserCoins(AppManager.getUserInfo().getUserId(), true);
                SKYGameDetealActivity.this.finish();
                break;
            case R.id.agree_game:
                // This check uses the balance read in onCreate, not a refreshed one. A zero or
                // negative balance stops the game before any request is made.
                if(mCurrentCilver <= 0){
                    ToastUtil.TextToast(SKYGameDetealActivity.this,"银币余额0,您不能参与游戏");
                    return;
                }
                agree_game.setEnabled(false);
                doSynUserCoins(AppManager.getUserInfo().getUserId(), false);
                break;

        }
    }



    private void agareeGameMethord() {
        rootView.setBackgroundResource(R.mipmap.gameing_bg);
        ViewGone(new View[]{skygame_rule, layout});
        // The one-second sleep runs off the main thread so the "gameing" background stays visible
        // before the result replaces it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1000);
                // nextInt(2) yields 0 or 1, so the result is 1 or 2, matching RECEIVE_VCTORY and
                // SENT_VCTORY in mHandler.
                int randomResult = new Random().nextInt(2) + 1;
                Log.e("random", "" + randomResult);
                mHandler.sendEmptyMessage(randomResult);
            }
        }).start();
    }

    /**
     * Null entries are skipped, so callers may pass views that failed to bind without a
     * NullPointerException.
     */
    private void ViewVisible(View[] views) {
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null)
                views[i].setVisibility(View.VISIBLE);
        }
    }

    private void ViewGone(View[] views) {
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null)
                views[i].setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the receiver's view. With no record, it shows the play buttons. With a record where
     * isAccept is 1, it shows the stored win or loss. Any other isAccept shows the refused status.
     */
    private void rceciveGame(com.greendao.dblib.bean.Message ems) {
        if (ems != null) {
            if (ems.getIsAccept() == 1) {
                //隐藏施展按钮
                ViewGone(new View[]{sky_type, skygame_rule, layout});
                //施展后显示
                ViewVisible(new View[]{game_msg, game_deteal,game_num,get_game_num});
                if (ems.getIsVitctory() == 1) {
                    //胜出
                    rootView.setBackgroundResource(R.mipmap.ic_game_sl);
                    game_msg.setText("恭喜胜出！");
                    game_num.setText("" + coinNum);
                    get_game_num.setText("+" + coinNum);
                    get_game_num.setTextColor(getResources().getColor(R.color.sky_sl_color));
                    game_num.setTextColor(getResources().getColor(R.color.sky_sl_color));
                    game_sub.setText("本次游戏获得");
                } else {
                    rootView.setBackgroundResource(R.mipmap.ic_game_sb);
                    game_msg.setText("你失败了！");
                    // When the stored own balance is below the stake, the large number shows the
                    // balance actually lost. For example, a stake of 50 with 30 stored shows -30
                    // there, while the small line still shows -50.
                    if (ems.getMySky() >= ems.getSkyNum()) {
                        game_num.setText("-" + coinNum);
                        get_game_num.setText("-" + coinNum);
                        game_sub.setText("本次游戏");
                    } else {
                        game_num.setText("-" + ems.getMySky());
                        get_game_num.setText("-" + coinNum);
                        game_sub.setText("余额不足,本次游戏");
                    }
                    game_num.setTextColor(getResources().getColor(R.color.sky_sb_color));
                    get_game_num.setTextColor(getResources().getColor(R.color.sky_sb_color));
                }
            } else {
                ViewVisible(new View[]{sky_type, look_recever});
                look_recever.setText("已拒绝");
            }
        }else{
            //显示施展按钮
            ViewVisible(new View[]{sky_type, skygame_rule, layout});
        }

    }

    /**
     * Rebuilds the sender's view, which never offers the play buttons. A missing record means the
     * other side has not answered, and a record with isAccept other than 1 means they refused.
     */
    private void sentGame(com.greendao.dblib.bean.Message ems) {
        if (ems != null) {
            if (ems.getIsAccept() == 1) {
                //隐藏施展按钮
                ViewGone(new View[]{sky_type, skygame_rule, layout});
                //施展后显示
                ViewVisible(new View[]{game_msg, game_deteal,game_num,get_game_num});
                // On this side a win is stored as 2, the same value the receiver sends as
                // SENT_VCTORY, whereas rceciveGame treats 1 as a win.
                if (ems.getIsVitctory() == 2) {
                    //胜出
                    rootView.setBackgroundResource(R.mipmap.ic_game_sl);
                    game_msg.setText("恭喜胜出！");

                    if (ems.getMySky() >= ems.getSkyNum()) {
                        game_num.setText("" + coinNum);
                        get_game_num.setText("+" + coinNum);
                        game_sub.setText("本次游戏获得");
                    } else {
                        game_num.setText("" + ems.getMySky());
                        get_game_num.setText("" + coinNum);
                        game_sub.setText("对方余额不足,本次获得");
                    }

                    get_game_num.setTextColor(getResources().getColor(R.color.sky_sl_color));
                    game_num.setTextColor(getResources().getColor(R.color.sky_sl_color));
                } else {
                    rootView.setBackgroundResource(R.mipmap.ic_game_sb);
                    game_msg.setText("你失败了！");
                    game_num.setText("-" + coinNum);
                    get_game_num.setText("-" + coinNum);
                    game_num.setTextColor(getResources().getColor(R.color.sky_sb_color));
                    get_game_num.setTextColor(getResources().getColor(R.color.sky_sb_color));
                    game_sub.setText("本次游戏");
                }
            } else {
                ViewVisible(new View[]{sky_type, look_recever});
                look_recever.setText("对方已拒绝");
            }
        }else{
            ViewVisible(new View[]{sky_type, look_recever});
            look_recever.setText("对方未参与");
        }
    }

    /**
     * Builds the reply that tells the sender the game was accepted and who won, then sends it as a
     * "tips" text message through the chat client. It is called only from the HttpSKYClient
     * callback in mHandler.
     */
    private void sendVctory(int vctory) {
        JSONObject cb = new JSONObject();
        try {
            cb.put("accept", 1);
            cb.put("number", batchNo);
            cb.put("goldType", coinType);
            cb.put("vctory", vctory);
            cb.put("num", currentNum);
            cb.put("isGame", "game");
            // The reply carries the silver balance read in onCreate, not the refreshed one.
            cb.put("cilver",mCurrentCilver);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EMMessage msg = EMMessage.createTxtSendMessage("对方同意游戏邀请", message.getFrom());
        msg.setAttribute("action", "tips");
        msg.setAttribute("data", cb.toString());
        EMClient.getInstance().chatManager().sendMessage(msg);
        //给对方增加天币
        if (vctory == SENT_VCTORY) {
            if(mCurrentCilver >= currentNum){
                currentNum = 2*currentNum;
            }else {
                currentNum = currentNum + mCurrentCilver;
            }
            boolean isAdd = true;
            HttpSKYClient.getInstance().sendSkyMethrod(null, SKYGameDetealActivity.this, currentNum, coinType, batchNo, "8", AppManager.getUserInfo().getUserId(), new SKYHttpCallBack() {
                @Override
                public void skyCallBack(String goldenCoin, String silverCoin, String batchNo) {

                }
            }, isAdd,message.getFrom());
        }

    }

    /**
     * 同步用户币
     */
    private void doSynUserCoins(String userId, final boolean isRefused) {
        // With an empty user id nothing is sent and neither button is re-enabled.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        if (mSendSkyRequest != null && mSendSkyRequest.isFinished()) {
            mSendSkyRequest.cancel(true);
        }
        mSendSkyRequest = AppHttpRequests.getInstance()
                .sendUserRequestPost("/clouderp-sys-rest/api/coin/getUserCoins", params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // The balances are stored only when "data" is present and non-empty.
                        // Otherwise the accept and refuse buttons stay disabled.
                        if (response != null) {
                            boolean has = response.has("data");
                            try {
                                if (has) {
                                    String dataStr = response.getString("data");
                                    if (!TextUtils.isEmpty(dataStr)) {
                                        JSONObject obj = new JSONObject(dataStr);
                                        String goldenCoin = obj.getString("goldenCoin");
                                        String silverCoin = obj.getString("silverCoin");
                                        SkyInfo info = new SkyInfo();
                                        info.setGoldenCoin(goldenCoin);
                                        info.setSolverCoin(silverCoin);
                                        AppManager.putSkyInfo(info);
                                        // The refreshed balances are stored before branching, so
                                        // the refusal reply below reads the new silver balance.
                                        if (!isRefused)
                                            agareeGameMethord();
                                        else {
                                            JSONObject refusedObj = new JSONObject();
                                            try {
                                                // The refusal mirrors sendVctory's reply format,
                                                // with accept 0 and vctory fixed at 1.
                                                refusedObj.put("accept", 0);
                                                refusedObj.put("number", batchNo);
                                                refusedObj.put("vctory", 1);
                                                refusedObj.put("num", coinNum);
                                                refusedObj.put("goldType", coinType);
                                                refusedObj.put("isGame","game");
                                                refusedObj.put("cilver",Integer.parseInt(AppManager.getSkyInfo().getSolverCoin()));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            // The refusal is recorded locally under batchNo before
                                            // the reply is sent, so reopening this invitation
                                            // finds a record instead of showing the play buttons.
                                            MessageDaoInstance.getInstance().insertMessageId(batchNo, 0, 1, coinNum,0);
                                            EMMessage mess = EMMessage.createTxtSendMessage("对方拒绝游戏邀请", message.getFrom());
                                            mess.setAttribute("action", "tips");
                                            mess.setAttribute("data", refusedObj.toString());
                                            EMClient.getInstance().chatManager().sendMessage(mess);
                                            HttpSKYClient.getInstance().sendSkyMethrod(null, SKYGameDetealActivity.this, coinNum, coinType, batchNo, "8", AppManager.getUserInfo().getUserId(), new SKYHttpCallBack() {
                                                @Override
                                                public void skyCallBack(String goldenCoin, String silverCoin, String batchNo) {

                                                }
                                            }, true, message.getFrom());
                                        }

                                        // The buttons are re-enabled on every path that stored
                                        // balances, including the accept path while the game
                                        // thread is still running.
                                        agree_game.setEnabled(true);
                                        refused_game.setEnabled(true);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // The error is only logged, and the buttons are re-enabled so the user can
                        // retry.
                        LogUtil.info("xxx", msg);
                        agree_game.setEnabled(true);
                        refused_game.setEnabled(true);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        if (throwable != null) {
                            throwable.toString();
                        }
                        // A transport failure only re-enables the buttons; no balances are stored
                        // and no reply is sent.
                        agree_game.setEnabled(true);
                        refused_game.setEnabled(true);
                    }
                });
    }
}
