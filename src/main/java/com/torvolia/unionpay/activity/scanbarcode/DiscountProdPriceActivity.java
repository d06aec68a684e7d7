/*
 * Lets the cashier enter a discounted price on an on-screen keypad and hands it back to the
 * calling screen. initView shows the "sumprice" and "disprice" extras and routes each keypad tap
 * to the presenter. The presenter builds the new text and calls getKeyValues, which accepts it
 * only if it does not exceed the original price. currentPrice and isChangePrice are the shared
 * state. Reset sets "0", tapping the discount value clears it, and confirm returns currentPrice as
 * extra "data" with RESULT_OK only after a change; otherwise it finishes with no result.
 */
package com.torvolia.unionpay.activity.scanbarcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.KeyBoardAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiscountProdPriceActivity extends BaseActivity implements View.OnClickListener, DiscountProdPriceActivityView {
    @Bind(R.id.discountprice_tv_textprice)
    TextView discountpriceTvTextprice;
    @Bind(R.id.discountprice_tv_price)
    TextView discountpriceTvPrice;
    @Bind(R.id.discountprice_tv_textnumber)
    TextView discountpriceTvTextnumber;
    @Bind(R.id.discountprice_tv_number)
    TextView discountpriceTvNumber;
    @Bind(R.id.discountprice_vp_bannerbg)
    ImageView discountpriceVpBannerbg;
    @Bind(R.id.keybord_gv_gvitem)
    GridView keybordTvGvitem;
    @Bind(R.id.keybord_tv_reset)
    TextView keybordTvReset;
    @Bind(R.id.keybord_tv_certain)
    TextView keybordTvCertain;
    @Bind(R.id.keybord_tv_back)
    TextView keybordTvBack;

    private DiscountProdPriceActivityPresenter presenter;
    private SpannableStringBuilder spanBuilder;
    private double firstPrice = 0;
    private String currentPrice = "0";
    private boolean isChangePrice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discountprodprice);
        ButterKnife.bind(this);
        initView();
        initData();
        // The presenter is created after the tap listener is registered, which works because taps
        // are delivered only after onCreate returns.
        presenter = new DiscountProdPriceActivityPresenterImpl(this);
    }

    private void initView() {
        setToolBarTitle("立即优惠");
        // A missing extra makes Double.parseDouble throw NullPointerException and a non-numeric
        // one NumberFormatException; the value is then printed as a double, so "12" shows as
        // "￥12.0".
        firstPrice = Double.parseDouble(getIntent().getStringExtra("sumprice"));
        SpannableStringBuilder spanBuilderFirst = new SpannableStringBuilder("￥" + firstPrice);
        // The span covers only character 0, the ￥ sign, and sets its text size to 24 pixels.
        spanBuilderFirst.setSpan(new TextAppearanceSpan(null, 0, 24, null, null), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        discountpriceTvPrice.setText(spanBuilderFirst);
        spanBuilder = new SpannableStringBuilder("￥" + Double.parseDouble(getIntent().getStringExtra("disprice")));
        spanBuilder.setSpan(new TextAppearanceSpan(null, 0, 24, null, null), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        discountpriceTvNumber.setText(spanBuilder);
        keybordTvReset.setOnClickListener(this);
        keybordTvCertain.setOnClickListener(this);
        discountpriceTvNumber.setOnClickListener(this);
        keybordTvBack.setOnClickListener(this);
        keybordTvGvitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the current text and the tapped cell's position; the presenter answers
                // through getKeyValues.
                presenter.setKeyListener(currentPrice, position);
            }
        });
    }

    private void initData() {
        ArrayList<Map<String, String>> valueList = new ArrayList<>();
        // Builds eleven keys whose positions the presenter relies on: positions 0 to 8 are digits
        // 1 to 9, position 9 is "." and position 10 is "0".
        for (int i = 1; i < 12; i++) {
            Map<String, String> map = new HashMap<>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", ".");
            } else if (i == 11) {
                map.put("name", "0");
            }
            valueList.add(map);
        }
        KeyBoardAdapter keyBoardAdapter = new KeyBoardAdapter(DiscountProdPriceActivity.this, valueList);
        keybordTvGvitem.setAdapter(keyBoardAdapter);
        ViewTreeObserver vto2 = keybordTvGvitem.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the spacing is computed once from the
                // first layout and setting it does not re-enter this callback.
                keybordTvGvitem.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Spreads the leftover height over the three gaps between four rows of 68 dp keys;
                // for example a 1000 px grid with 68 dp equal to 136 px leaves 1000 - 544 = 456
                // px, giving a spacing of 152 px.
                float girdViewVerHeight = (keybordTvGvitem.getHeight() - ScreenUtils.dip2px(DiscountProdPriceActivity.this, 68) * 4) / 3;
                keybordTvGvitem.setVerticalSpacing((int) girdViewVerHeight);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Key code 66 is KEYCODE_ENTER and 7 to 16 are KEYCODE_0 to KEYCODE_9; returning true
        // consumes them so hardware digits and Enter never reach the views, and price entry goes
        // only through the on-screen keypad.
        if (event.getKeyCode() == 66 || (keyCode >= 7 && keyCode <= 16)) {
            return true;// ignore system default operations
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its reference to this activity.
        presenter.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discountprice_tv_number:
                // Clears the text so the next key starts a new value; isChangePrice is left as is,
                // so confirming right after a change returns "0" for the empty text.
                currentPrice = "";
                break;
            case R.id.keybord_tv_back:
                finish();
                break;
            case R.id.keybord_tv_certain:
                Intent intent = new Intent();
                if (isChangePrice) {
                    // The empty string is checked before parsing, since Double.parseDouble("")
                    // would throw; text such as "0." parses as 0.0 and is returned unchanged.
                    if (!"".equals(currentPrice) && Double.parseDouble(currentPrice) >= 0) {
                        intent.putExtra("data", currentPrice);
                    } else {
                        intent.putExtra("data", "0");
                    }
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.keybord_tv_reset:
                currentPrice = "0";
                isChangePrice = true;
                spanBuilder = new SpannableStringBuilder("￥" + currentPrice);
                spanBuilder.setSpan(new TextAppearanceSpan(null, 0, 24, null, null), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                discountpriceTvNumber.setText(spanBuilder);
                break;
            default:
                break;
        }
    }

    @Override
    public void getKeyValues(String price) {
        // A value above the original price is dropped and the previous text stays; with an
        // original price of 50, typing 5 then 6 yields "56", which is rejected, so "5" remains.
        if (Double.parseDouble(price) <= firstPrice) {
            isChangePrice = true;
            currentPrice = price;
            spanBuilder = new SpannableStringBuilder("￥" + currentPrice);
            spanBuilder.setSpan(new TextAppearanceSpan(null, 0, 24, null, null), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            discountpriceTvNumber.setText(spanBuilder);
        }
    }
}
