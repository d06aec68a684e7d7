/*
 * Lets the user set the unit price and quantity of a scanned product with an on-screen keypad, and
 * returns the edited products to the calling screen. onCreate binds the views, initView reads the
 * shop and wires the listeners, and initData fills the screen either from a ProductInfo passed in
 * or, when none is passed, from a bare barcode as an unknown product with price 0 and quantity 1.
 * Keypad presses edit currentNumber or currentPrice, whichever currentFoucs selects, and then
 * refresh the summary row. Scanning the same barcode again raises the quantity. A different
 * barcode first saves the current product into productInfoList through addProdInfoList and then
 * loads the new one. Confirming, or going back while the price has focus, saves again and finishes
 * with the list as the result.
 */
package com.torvolia.unionpay.activity.scanbarcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.KeyBoardAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ScreenUtils;
import com.torvolia.unionpay.util.StringUtils;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.ProductInfo;
import com.greendao.dblib.bean.ProductTypeInfo;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description :修改商品数量界面
 */

public class UpdateProdPriceActivity extends BaseActivity implements View.OnClickListener, ScanBarCodeByScannerView {

    @Bind(R.id.updateprice_rl_keyboard)
    RelativeLayout updatepriceRlKeyboard;
    @Bind(R.id.updateprice_tv_textprice)
    TextView updatepriceTvTextprice;
    @Bind(R.id.updateprice_tv_price)
    TextView updatepriceTvPrice;
    @Bind(R.id.updateprice_tv_textnumber)
    TextView updatepriceTvTextnumber;
    @Bind(R.id.updateprice_tv_number)
    TextView updatepriceTvNumber;
    @Bind(R.id.updateprice_ll_tv_name)
    TextView updatepriceLlTvName;
    @Bind(R.id.updateprice_ll_tv_number)
    TextView updatepriceLlTvNumber;
    @Bind(R.id.updateprice_ll_tv_price)
    TextView updatepriceLlTvPrice;
    @Bind(R.id.byscanner_ll_itembg)
    LinearLayout byscannerLlItembg;
    @Bind(R.id.keybord_tv_reset)
    TextView keybordTvReset;
    @Bind(R.id.keybord_gv_gvitem)
    GridView keybordTvGvitem;
    @Bind(R.id.keybord_tv_back)
    TextView keybordTvBack;
    @Bind(R.id.keybord_tv_certain)
    TextView keybordTvCertain;
    @Bind(R.id.byscanner_tv_prodname)
    TextView byscannerTvProdname;
    @Bind(R.id.byscanner_tv_prodprice)
    TextView byscannerTvProdprice;
    @Bind(R.id.byscanner_iv_prodinfo)
    ImageView byscannerIvProdinfo;
    /**
     * The product being edited. addProdInfoList replaces it with the snapshot it builds, and
     * initData replaces it when a new product is loaded.
     */
    private ProductInfo productInfo;
    private SpannableStringBuilder spanBuilder;
    /**
     * The first* values are the ones loaded by initData, which the reset key restores. The
     * current* values hold what the user is typing, kept as text so that partial input such as
     * "0." can be shown.
     */
    private String firstPrice = "", firstNumber = "", currentPrice = "", currentNumber = "1";
    private String shopId;
    private boolean currentFoucs = true;//false  当前获得焦点是否是商品单价；true:当前获得焦点是数量
    KeyBoardAdapter keyBoardAdapter;
    private boolean isChangeProd = true;//判断如果切换获取焦点商品在进行数量清零操作，如果不是切换焦点到商品，数字间拼接
    /**
     * Barcode of the product on screen. Each scan is compared with it to decide between raising
     * the quantity and switching product.
     */
    private String prodBarCode = "";
    /**
     * Gets one snapshot each time a product is left or the result is confirmed. Scanning A, then
     * B, then A again therefore leaves two entries for A by the time the result is returned.
     */
    private List<ProductInfo> productInfoList = new ArrayList<>();
    /**
     * Null when no shop matches shopId. A null shop, or one where isZhiYing is true, locks the
     * price field and makes the confirm key finish at once.
     */
    private ShopsInfo shopsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updateprodprice);
        // Must run before initView and initData, because both of them dereference the bound views.
        ButterKnife.bind(this);
        initView();
        Bundle bundle = getIntent().getExtras();
        ProductInfo pInfo = null;
        // With no extras, pInfo stays null and the barcode under "data" is used to build an
        // unknown product.
        if (bundle != null) {
            pInfo = (ProductInfo) bundle.getSerializable("prodmanage_data");
        }
        String pBarCode = getIntent().getStringExtra("data");
        initData(pInfo, pBarCode);
    }

    private void initView() {
        setToolBarTitle("出货收款");
        shopId = PreferenceManager.getInstance().getUserShopId();
        shopsInfo= ShopsInfoDaoInstance.getInstance().getShopInfo(shopId);
        // Price editing is switched off for these shops, so only the quantity can be changed.
        if (shopsInfo==null||shopsInfo.isZhiYing()) {
            updatepriceTvPrice.setEnabled(false);
            updatepriceTvPrice.setClickable(false);
        }
        updatepriceTvPrice.setOnClickListener(this);
        keybordTvReset.setOnClickListener(this);
        updatepriceTvNumber.setOnClickListener(this);
        keybordTvBack.setOnClickListener(this);
        keybordTvCertain.setOnClickListener(this);
        // Keypad handler. The positions 0..10 map to the eleven keys built in initData.
        keybordTvGvitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String previousNumber = currentNumber;
                // The first key press after a focus change or a reset clears the focused value, so
                // typing replaces it instead of appending to it. Example: the number is "1", the
                // user taps the number and presses 5, and the result is "5", not "15".
                if (isChangeProd) {
                    if (currentFoucs) {
                        currentNumber = "";
                    } else {
                        currentPrice = "";
                    }
                    isChangeProd = false;
                }
                // Positions 0..8 are the digits 1..9. A lone "0" is replaced rather than extended,
                // so "0" followed by 7 gives "7". Example: "12" followed by 3 becomes
                // formateRate("123") = "123".
                if (position >= 0 && position <= 8) {
                    if (!currentFoucs) {
                        if ("0".equals(currentPrice)) {
                            currentPrice = "";
                        }
                        currentPrice = formateRate(currentPrice + (position + 1));
                    } else {
                        if ("0".equals(currentNumber)) {
                            currentNumber = "";
                        }
                        currentNumber = formateRate(currentNumber + (position + 1));
                    }
                } else if (position == 9) {
                    // Position 9 is the "." key. An empty value becomes "0.", a value without a
                    // dot gets one appended, and a second dot is ignored.
                    if (!currentFoucs) {
                        if (currentPrice.length() < 1) {
                            currentPrice = "0.";
                        } else if (currentPrice.indexOf(".") == -1) {
                            currentPrice = currentPrice + ".";
                        }
                    } else {
                        if (currentNumber.length() < 1) {
                            currentNumber = "0.";
                        } else if (currentNumber.indexOf(".") == -1) {
                            currentNumber = currentNumber + ".";
                        }
                    }
                } else if (position == 10) {
                    // Position 10 is the 0 key. A value that does not start with "0" gets a "0"
                    // appended, as in "5" to "50". A value starting with "0", such as "0" or
                    // "0.5", becomes "0".
                    if (!currentFoucs) {
                        if (currentPrice.length() > 0) {
                            if (!currentPrice.substring(0, 1).equals("0")) {
                                if ("0".equals(currentPrice)) {
                                    currentPrice = "";
                                }
                                currentPrice = formateRate(currentPrice + "0");
                            } else {
                                currentPrice = "0";
                            }
                        } else {
                            currentPrice = "0";
                        }
                    } else {
                        if (currentNumber.length() > 0) {
                            if (!currentNumber.substring(0, 1).equals("0")) {
                                if ("0".equals(currentNumber)) {
                                    currentNumber = "";
                                }
                                currentNumber = formateRate(currentNumber + "0");
                            } else {
                                currentNumber = "0";
                            }
                        } else {
                            currentNumber = "0";
                        }
                    }
                }
                // Caps a whole quantity at three characters, so "1234" becomes "123". Only when
                // that cap does not apply, a price containing a dot is cut to six characters, so
                // "12345.6" becomes "12345.".
                if (currentNumber.indexOf(".") == -1 && currentNumber.length() > 3) {
                    currentNumber = currentNumber.substring(0, 3);
                } else if (currentPrice.indexOf(".") != -1 && currentPrice.length() > 6) {
                    currentPrice = currentPrice.substring(0, 6);
                }
                // The 24-pixel TextAppearanceSpan covers only index 0, the currency sign, and
                // leaves the digits at the view's own size.
                spanBuilder = new SpannableStringBuilder("￥" + currentPrice);
                spanBuilder.setSpan(new TextAppearanceSpan(null, 0, 24, null, null), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                updatepriceTvPrice.setText(spanBuilder);
                updatepriceTvNumber.setText("" + currentNumber);
                // Double.parseDouble throws on an empty value, for example right after the first
                // key press on an empty field. The quantity text is set before the parse, so only
                // the total stays stale.
                try {
                    updatepriceLlTvNumber.setText("" + currentNumber);
                    byscannerTvProdprice.setText("￥" + currentPrice + "  x  " + currentNumber);
                    // Example: price "12.5" and number "3" give 37.5, which
                    // StringUtils.numberFormat then formats.
                    double sum = Double.parseDouble(currentPrice) * Double.parseDouble(currentNumber);

                    updatepriceLlTvPrice.setText("￥" + StringUtils.numberFormat(sum));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Android key codes 7..16 are the digit keys 0..9 and 66 is Enter. They are consumed here
        // and never reach the focused views. All other keys get normal handling.
        LogUtil.error("dispatchKeyEvent", event.getKeyCode() + "");
        if (event.getKeyCode() == 66 || event.getKeyCode() >= 7 && event.getKeyCode() <= 16) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Resets both the starting and the current price and quantity, so it is called both at
     * creation and every time a scan switches to a different product.
     */
    private void initData(ProductInfo pInfo, String pBarCode) {
        productInfo = pInfo;
        if (productInfo != null) {
            prodBarCode = productInfo.getBarCode();
            // The image path is appended to HttpContants.APP_URL. If loading fails, the no_pic
            // image is shown instead.
            Glide.with(this).load(HttpContants.APP_URL + productInfo.getImageUrl()).error(R.mipmap.no_pic).into(byscannerIvProdinfo);
            // The quantity text comes from the product's number, so a product passed in with 1.0
            // shows "1.0".
            firstNumber = "" + productInfo.getProdNumber();
            firstPrice = productInfo.getRtlPrice();
            currentPrice = firstPrice;
            currentNumber = firstNumber;
            spanBuilder = new SpannableStringBuilder("￥" + firstPrice);
            spanBuilder.setSpan(new TextAppearanceSpan(null, 0, 24, null, null), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            updatepriceTvPrice.setText(spanBuilder);
            updatepriceTvNumber.setText(firstNumber);
            updatepriceLlTvNumber.setText(firstNumber);
            byscannerTvProdprice.setText("￥" + firstPrice + "  x  " + firstNumber);
            byscannerTvProdname.setText("" + productInfo.getProdName());
            updatepriceLlTvName.setText("" + productInfo.getProdName());
            double sum = Double.parseDouble(currentPrice) * Double.parseDouble(currentNumber);

            updatepriceLlTvPrice.setText("￥" + StringUtils.numberFormat(sum));
        } else {
            // Unknown barcode path. A fresh ProductInfo carrying only the barcode keeps
            // addProdInfoList working later, and the price starts at "0" with quantity "1".
            prodBarCode = pBarCode;
            productInfo = new ProductInfo();
            productInfo.setBarCode(prodBarCode);
            byscannerIvProdinfo.setImageResource(R.mipmap.no_pic);
            firstNumber = "1";
            firstPrice = "0";
            currentPrice = firstPrice;
            currentNumber = firstNumber;
            spanBuilder = new SpannableStringBuilder("￥" + firstPrice);
            spanBuilder.setSpan(new TextAppearanceSpan(null, 0, 24, null, null), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            updatepriceTvPrice.setText(spanBuilder);
            updatepriceLlTvNumber.setText("1");
            updatepriceTvNumber.setText("1");
            byscannerTvProdname.setText("未知商品");
            updatepriceLlTvName.setText("未知商品");
            updatepriceLlTvPrice.setText("￥" + firstPrice);
        }

        // 新建List
        ArrayList<Map<String, String>> valueList = new ArrayList<Map<String, String>>();

        // 获取数据
        for (int i = 1; i < 12; i++) {
            // i = 1..9 gives the digit keys, i = 10 gives ".", and i = 11 gives "0". That makes
            // eleven keys whose grid positions 0..10 match the branches in onItemClick.
            Map<String, String> map = new HashMap<String, String>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", ".");
            } else if (i == 11) {
                map.put("name", "0");
            }

            valueList.add(map);
        }
        keyBoardAdapter = new KeyBoardAdapter(this, valueList);
        keybordTvGvitem.setAdapter(keyBoardAdapter);
        //更新gridView中垂直间距
        final ViewTreeObserver vto2 = keybordTvGvitem.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removes itself on the first layout pass, so the spacing is computed once for
                // each registration. The free height is spread across three gaps between four 68dp
                // rows. Example: a 700px grid at 2x density gives (700 - 544) / 3 = 52px.
                keybordTvGvitem.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //更新grideview item垂直间距
                float girdViewVerHeight = (keybordTvGvitem.getHeight() - ScreenUtils.dip2px(UpdateProdPriceActivity.this, 68) * 4) / 3;
                keybordTvGvitem.setVerticalSpacing((int) girdViewVerHeight);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the binder's unbind, which nulls every bound view field.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onClick(View v) {
        // The number and price views only move the focus. Reset, back and confirm act on the field
        // that currently has focus.
        switch (v.getId()) {
            case R.id.updateprice_tv_number:
                currentFoucs = true;
                changeFoucs(currentFoucs);
                break;
            case R.id.updateprice_tv_price:
                currentFoucs = false;
                changeFoucs(currentFoucs);
                break;
            case R.id.keybord_tv_reset:
                // Restores the loaded value of the focused field and sets isChangeProd, so the
                // next key press replaces that value instead of extending it. Only a number reset
                // refreshes the price-times-quantity line.
                if (currentFoucs) {
                    updatepriceTvNumber.setText(firstNumber);
                    currentNumber = firstNumber;
                    byscannerTvProdprice.setText("￥" + currentPrice + "  x  " + currentNumber);
                } else {
                    spanBuilder = new SpannableStringBuilder("￥" + firstPrice);
                    spanBuilder.setSpan(new TextAppearanceSpan(null, 0, 24, null, null), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    updatepriceTvPrice.setText(spanBuilder);
                    currentPrice = firstPrice;
                }
                isChangeProd = true;
                break;
            case R.id.keybord_tv_back:
                // With the number focused, back closes the screen without setting a result. With
                // the price focused, it saves the current product and returns the whole list as
                // RESULT_OK.
                if (currentFoucs) {
                    finish();
                }else{
                    Intent intent = new Intent();
                    addProdInfoList();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("prodmanage_data", (Serializable) productInfoList);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.keybord_tv_certain:
                // In a shop that can edit prices, the first confirm moves focus from the quantity
                // to the price. Otherwise confirm saves the current product and returns the list
                // under "prodmanage_data".
                if (currentFoucs&&(shopsInfo!=null&&!shopsInfo.isZhiYing())) {
                    currentFoucs = false;
                    changeFoucs(currentFoucs);
                }else{
                    Intent intent = new Intent();
                    addProdInfoList();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("prodmanage_data", (Serializable) productInfoList);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
    //获取焦点
    private void changeFoucs(boolean fouchs) {
        // true highlights the quantity pair and whitens the price pair, and false does the
        // opposite. Setting isChangeProd makes the next key press start a fresh value.
        if (fouchs) {
            updatepriceTvTextnumber.setTextColor(getResources().getColor(R.color.produpdateprice_textcolor));
            updatepriceTvNumber.setTextColor(getResources().getColor(R.color.produpdateprice_textcolor));
            updatepriceTvNumber.setBackgroundResource(R.drawable.shape_org_soildbg);
            updatepriceTvTextprice.setTextColor(Color.WHITE);
            updatepriceTvPrice.setTextColor(Color.WHITE);
            updatepriceTvPrice.setBackgroundResource(R.drawable.shape_white_soildbg);
        } else {
            updatepriceTvTextprice.setTextColor(getResources().getColor(R.color.produpdateprice_textcolor));
            updatepriceTvPrice.setTextColor(getResources().getColor(R.color.produpdateprice_textcolor));
            updatepriceTvPrice.setBackgroundResource(R.drawable.shape_org_soildbg);
            updatepriceTvTextnumber.setTextColor(Color.WHITE);
            updatepriceTvNumber.setTextColor(Color.WHITE);
            updatepriceTvNumber.setBackgroundResource(R.drawable.shape_white_soildbg);
        }
        isChangeProd = true;
    }

    /**
     * With a dot, keeps at most five integer digits and two decimals, so "123456.789" becomes
     * "12345.78". Without a dot, keeps at most five characters, so "123456" becomes "12345".
     */
    public String formateRate(String rateStr) {
        if (rateStr.indexOf(".") != -1) {
            String[] strIndex = rateStr.split("\\.");
            if (strIndex[0].length() > 5) {
                strIndex[0] = strIndex[0].substring(0, 5);
            }
            if (strIndex[1].length() > 2) {
                strIndex[1] = strIndex[1].substring(0, 2);
            }
            rateStr = strIndex[0] + "." + strIndex[1];
        } else {
            if (rateStr.length() > 4) {
                rateStr = rateStr.substring(0, 5);
            }
        }
        return rateStr;
    }
    @Override
    public void getResponse(String data,String shopId) {
        // Handles a raw barcode string. A match raises the quantity by one. Any other barcode
        // saves the current product and loads the new barcode as an unknown product.
        if (data.equals(prodBarCode)) {
            // A whole new quantity is stored without a fraction, for example "2".
            double cNum = Double.parseDouble(currentNumber) + 1;
            // Quantities above 999 are not accepted, so at 999 a further scan leaves the number
            // unchanged.
            if (cNum <= 999) {
                currentNumber = cNum == Math.floor(cNum) ? String.valueOf((long) cNum) : cNum + "";
            }
        } else {
            addProdInfoList();
            initData(null, data);
        }
        updatepriceTvNumber.setText("" + currentNumber);
        updatepriceLlTvNumber.setText("" + currentNumber);
        try {
            byscannerTvProdprice.setText("￥" + currentPrice + "  x  " + currentNumber);
            double sum = Double.parseDouble(currentPrice) * Double.parseDouble(currentNumber);
            // Unlike the keypad path, the total is shown as the raw double, with no
            // StringUtils.numberFormat.
            updatepriceLlTvPrice.setText("￥" + sum);
        } catch (Exception e) {
        }

    }

    /**
     * Part of ScanBarCodeByScannerView; this screen does nothing with it.
     */
    @Override
    public void getToastInfo(String data) {

    }

    @Override
    public void onScanSuccess(ProductInfo data) {
        // Same flow as getResponse, but for a product already looked up. A matching barcode adds
        // one to the quantity.
        if (data.getBarCode().equals(prodBarCode)) {
            double cNum = Double.parseDouble(currentNumber);
            cNum += 1;
            if (cNum <= 999) {
                // Stores the double's text form, so a quantity of "2" becomes "3.0".
                currentNumber = cNum + "";
            }
        } else {
            addProdInfoList();
            // A newly scanned product starts at quantity 1.0, which initData shows as its starting
            // number.
            data.setProdNumber(1.0);
            initData(data, "");
        }
        updatepriceTvNumber.setText("" + currentNumber);
        updatepriceLlTvNumber.setText("" + currentNumber);
        try {
            byscannerTvProdprice.setText("￥" + currentPrice + "  x  " + currentNumber);
            double sum = Double.parseDouble(currentPrice) * Double.parseDouble(currentNumber);
            updatepriceLlTvPrice.setText("￥" + sum);
        } catch (Exception e) {
        }

    }

    /**
     * These view callbacks are required by ScanBarCodeByScannerView and have no effect on this
     * screen.
     */
    @Override
    public void getProdInfoList(List<ProductInfo> info,List<ProductTypeInfo> typeInfoList) {

    }

    @Override
    public void getSaveOrderResult(String amt,String imageUrl,String orderId) {

    }

    @Override
    public void getProdSaveInSrockResult() {

    }

    @Override
    public void sendBarCodeToHandler(String data) {

    }

    @Override
    public void getProdTotalPrice(int stock, int sales, double salesPrice, Map<String, String> map) {

    }

    private void addProdInfoList() {
        // Builds a snapshot of the current product with the typed price, and with the typed
        // quantity unless it is empty or "0", in which case 1 is used. It also stamps the current
        // time in milliseconds. It needs productInfo to be non-null, which initData ensures on
        // both of its paths.
        productInfo = new ProductInfo(prodBarCode, "" + productInfo.getSpec(), productInfo.getCstPrice(), productInfo.getProdName(), "" + productInfo.getAddress()
                , "" + productInfo.getImageUrl(), "" + productInfo.getMfrName(), productInfo.getSeqId(), productInfo.getProductName(),
                currentPrice, Double.valueOf(!TextUtils.isEmpty(currentNumber) && !"0".equals(currentNumber) ? currentNumber : "1")
                , Double.valueOf(productInfo.getStocke()), Double.valueOf(productInfo.getSales()), "0", currentPrice, productInfo.getShopId()
                , System.currentTimeMillis() + "", productInfo.getWarningStock(), productInfo.getProdTypeId(),productInfo.getProductCode(),productInfo.getScale(),productInfo.getHelpCode());
        // The snapshot also becomes productInfo, so a later save copies its fields from this
        // snapshot.
        productInfoList.add(productInfo);
    }

}
