/*
 * Runs the cash-payment screen: it shows the amount due and lets the cashier key in the amount
 * received on an on-screen numeric keypad. A keypad press goes to the presenter's setKeyListener
 * along with the text so far. The presenter answers through getKeyValues, which accepts a value
 * only if it is at most the amount due plus 100. Three fields hold the shared state: firstPrice
 * (amount due), currentPrice (amount received, as text) and isChangePrice (whether key input
 * builds on currentPrice). On confirm, the received amount must lie between the amount due and the
 * amount due plus 100. It then opens PayByCashSuccessActivity with the amount due, the order id,
 * the change and the order, and closes this screen.
 */
package com.torvolia.unionpay.activity.receivemoney;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.scanbarcode.DiscountProdPriceActivityPresenter;
import com.torvolia.unionpay.activity.scanbarcode.DiscountProdPriceActivityPresenterImpl;
import com.torvolia.unionpay.activity.scanbarcode.DiscountProdPriceActivityView;
import com.torvolia.unionpay.adapter.KeyBoardAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.util.ScreenUtils;
import com.torvolia.unionpay.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the presenter's view through getKeyValues, and handles clicks on the reset, confirm,
 * back and amount-received views itself.
 */
public class PayByCashActivity extends BaseActivity implements DiscountProdPriceActivityView ,View.OnClickListener{


    @Bind(R.id.discountprice_vp_bannerbg)
    ImageView discountpriceVpBannerbg;
    @Bind(R.id.discountprice_tv_textprice)
    TextView discountpriceTvTextprice;
    @Bind(R.id.discountprice_tv_price)
    TextView discountpriceTvPrice;
    @Bind(R.id.discountprice_tv_textnumber)
    TextView discountpriceTvTextnumber;
    @Bind(R.id.discountprice_tv_number)
    TextView discountpriceTvNumber;
    @Bind(R.id.keybord_gv_gvitem)
    GridView keybordTvGvitem;
    @Bind(R.id.keybord_tv_reset)
    TextView keybordTvReset;
    @Bind(R.id.keybord_tv_certain)
    TextView keybordTvCertain;
    @Bind(R.id.keybord_tv_back)
    TextView keybordTvBack;

    /**
     * Created at the end of onCreate. The keypad listener only reaches it on a user click, which
     * comes after onCreate.
     */
    private DiscountProdPriceActivityPresenter presenter ;
    private SpannableStringBuilder spanBuilder;
    /**
     * Amount due, parsed from the "money" extra. It sets both the lower and the upper limit for
     * the amount received.
     */
    private double firstPrice = 0;
    /**
     * Text of the amount received. It starts as the formatted amount due and is replaced only by
     * accepted key input or a reset.
     */
    private String currentPrice = "0";
    private String orderId ,order;
    /**
     * False until a keypress is accepted. While false, keypresses send an empty base string
     * instead of currentPrice, so the prefilled amount is not extended.
     */
    private boolean isChangePrice = false ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discountprodprice);
        ButterKnife.bind(this);
        initView();
        initData();
        presenter = new DiscountProdPriceActivityPresenterImpl(this);
    }

    private void initView() {
        setToolBarTitle("现金支付");
        keybordTvBack.setVisibility(View.INVISIBLE);
        discountpriceVpBannerbg.setBackgroundResource(R.mipmap.paybycash_mainbg);
        discountpriceTvTextnumber.setTextColor(Color.WHITE);
        discountpriceTvNumber.setTextColor(Color.WHITE);
        discountpriceTvNumber.setBackgroundResource(R.drawable.shape_white_soildbg);
        discountpriceTvTextprice.setText("应收金额");
        discountpriceTvTextnumber.setText("实收金额");

        Intent intent = getIntent();
        // A missing or non-numeric "money" extra throws here, so the screen fails in onCreate.
        firstPrice = Double.parseDouble(intent.getStringExtra("money"));
        orderId = intent.getStringExtra("orderid");
        order = intent.getStringExtra("order");
        // currentPrice holds the formatted amount, while the label below shows firstPrice's own
        // double text, for example "￥12.5".
        currentPrice = StringUtils.numberFormat(firstPrice)+"" ;
        //创建一个 SpannableStringBuilder对象
        SpannableStringBuilder spanBuilderFirst =   new SpannableStringBuilder("￥" + firstPrice);
        //设置字体大小 （绝对值,单位：像素）
        spanBuilderFirst.setSpan(new TextAppearanceSpan(null,Typeface.NORMAL, 24, null, null), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        discountpriceTvPrice.setText(spanBuilderFirst);

        // A separate builder for the amount-received view, which starts out showing the same value
        // as the amount due.
        spanBuilder =   new SpannableStringBuilder("￥" + firstPrice);
        //设置字体大小 （绝对值,单位：像素）
        spanBuilder.setSpan(new TextAppearanceSpan(null,Typeface.NORMAL, 24, null, null), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        discountpriceTvNumber.setText(spanBuilder);

        keybordTvReset.setOnClickListener(this);
        keybordTvCertain.setOnClickListener(this);
        discountpriceTvNumber.setOnClickListener(this);
        keybordTvBack.setOnClickListener(this);
        keybordTvGvitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is passed unchanged, so it indexes the key list built in
                // initData.
                if(isChangePrice){
                    presenter.setKeyListener(currentPrice ,position);
                }else {
                    presenter.setKeyListener("" ,position);
                }
            }
        });
    }

    private void initData() {
        ArrayList<Map<String, String>> valueList = new ArrayList<Map<String, String>>();
        // Builds 11 keys: positions 0 to 8 hold "1" to "9", position 9 holds "." and position 10
        // holds "0".
        for (int i = 1; i < 12; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if(i < 10){
                map.put("name", String.valueOf(i));
            }else if(i == 10){
                map.put("name", ".");
            }else if(i == 11){
                map.put("name", "0");
            }
            valueList.add(map);
        }

        final KeyBoardAdapter keyBoardAdapter = new KeyBoardAdapter(this, valueList);
        keybordTvGvitem.setAdapter(keyBoardAdapter);

        //动态配置触摸按钮的间距
        ViewTreeObserver viewTreeObserver = keybordTvGvitem.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first layout pass, so the spacing is computed only once, after
                // the grid has its real height.
                keybordTvGvitem.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);

                // Divides the height left after four 68 dp rows among the three gaps between rows.
                // For example, a 1000 px grid with 204 px rows gives (1000 − 816) / 3 ≈ 61 px.
                float girdViewVerHeight = (keybordTvGvitem.getHeight() - ScreenUtils.dip2px(PayByCashActivity.this,68)*4)/3;
                keybordTvGvitem.setVerticalSpacing((int)girdViewVerHeight);
            }
        });
    }

    /**
     *  监听接受键盘数据
     * @param price
     */
    @Override
    public void getKeyValues(String price) {
        try {
            // Input above the amount due plus 100 is dropped without changing the display. For
            // example, with 50 due, "150" is accepted and "160" is not. Text that cannot be
            // parsed, such as "" or ".", throws, and the catch below leaves the state as it was.
            if (Double.parseDouble(price)  <= firstPrice+100){
                // After the first accepted value, later keypresses build on currentPrice instead
                // of on an empty string.
                isChangePrice = true ;
                currentPrice = price ;
                spanBuilder = new SpannableStringBuilder("￥" + currentPrice);
                //设置字体大小 （绝对值,单位：像素）
                spanBuilder.setSpan(new TextAppearanceSpan(null,Typeface.NORMAL, 24, null, null), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                discountpriceTvNumber.setText(spanBuilder);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.keybord_tv_reset:  //重置
                // Reset restores the formatted amount due and clears isChangePrice, so the next
                // key starts a new number.
                currentPrice = StringUtils.numberFormat(firstPrice)+"" ;
                isChangePrice = false  ;
                spanBuilder =   new SpannableStringBuilder("￥" + currentPrice);
                spanBuilder.setSpan(new TextAppearanceSpan(null,Typeface.NORMAL, 24, null, null), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                discountpriceTvNumber.setText(spanBuilder);
                break;
            case R.id.keybord_tv_certain:  //确认
                double price = Double.parseDouble(currentPrice);
                // Amounts below the amount due do nothing. The change is passed as "remoney": for
                // example, 50 due and 70 received gives numberFormat(20) passed through
                // getSumPrice.
                if(price >= firstPrice  && price <= firstPrice+100){
                    startActivity(new Intent(mActivity, PayByCashSuccessActivity.class)
                            .putExtra("money", firstPrice+"")
                            .putExtra("orderid", orderId)
                            .putExtra("remoney", ""+StringUtils.getSumPrice(StringUtils.numberFormat(price-firstPrice)+""))
                            .putExtra("order", ""+order));
                    // Closed after starting the success screen, so pressing back there does not
                    // return to the keypad.
                    finish();
                }
                break;
            // initView makes the back key invisible.
            case R.id.keybord_tv_back: //返回
                finish();
            break;
            case R.id.discountprice_tv_number: //重置
                // Unlike the reset key, this uses the raw double text of the amount due rather
                // than the formatted one, and shows that text.
                currentPrice = firstPrice+"" ;
                // Clearing the flag makes the next keypress start a new number, as reset does.
                isChangePrice = false  ;
                spanBuilder =   new SpannableStringBuilder("￥" + currentPrice);
                spanBuilder.setSpan(new TextAppearanceSpan(null,Typeface.NORMAL, 24, null, null), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                discountpriceTvNumber.setText(spanBuilder);
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class's own teardown and before the views are
        // unbound.
        presenter.onDestroy();
        ButterKnife.unbind(this);
    }
}
