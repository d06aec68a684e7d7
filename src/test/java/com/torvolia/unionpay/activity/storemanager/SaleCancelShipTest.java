/*
 * Drives the store manager's sales list, stock-in list, sale detail and UnionPay checkout through
 * Robolectric against the test server, then checks the records the server holds. @Before opens a
 * shop with 20 of one good. Each test makes sales or stock-ins over HTTP, switches to the shop
 * with useShop and opens the dashboard. From there, list() opens a list and waits for its rows,
 * open() finds a sale's detail by its number, and ship() and input() fill in the dialogs.
 * Assertions read both the screen and server.store, so each action has to finish (a toast shows,
 * or an adapter empties) before the store is read.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.hyphenate.chat.EMClient;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.ChatActivity;
import com.torvolia.unionpay.activity.receivemoney.Receive_Step1_Acitivity;
import com.torvolia.unionpay.activity.receivemoney.Receive_Step3_Activity;
import com.torvolia.unionpay.activity.receivemoney.Receive_Step4_Activity;
import com.torvolia.unionpay.activity.scanbarcode.ScanBarCodeByScannerActivity;
import com.torvolia.unionpay.network.HttpContants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;

/**
 * 撤销 / 发货: a sale is taken back from the sales list (a 直营 shop asks why) and its goods go back
 * in stock; a stock-in is undone; a paid sale is shipped with the courier's number, an unpaid one
 * is not.
 */
public class SaleCancelShipTest extends StoreManagerTestBase {

    private static final String SHOP = "/clouderp-shop-rest/api/shop/";
    private String shopId;
    /**
     * The good's record as good() returned it. Later assertions read its stock after server-side
     * changes, so they rely on this being the record the server updates.
     */
    private JSONObject cigarettes;

    @Before
    public void shopWithGoods() throws Exception {
        shopId = openShop("13800138071", "鑫鑫便利店", 26.58, 106.71);
        cigarettes = good(shopId, "6901028001915", "中华(软)", "45", "40", 20);
    }

    @Test
    public void aSaleIsTakenBackAndAStockInUndoneFromTheLists() throws Exception {
        // Selling 2 takes the stock from 20 to 18, and the stock-in of 10 below brings it to 28,
        // as asserted.
        String sale = sell(shopId, "6901028001915", "2", "45");
        // The good is copied through its JSON text, so setting quantity on the copy leaves the
        // good's own record untouched.
        post(SHOP + "saveInstock", params("shopId", shopId, "totalPrice", "400",
                "prodList", new JSONArray().put(new JSONObject(cigarettes.toString()).put("quantity", 10)).toString()));
        assertEquals(28, cigarettes.getDouble("stock"), 0);
        // Dashboard requests are made as this shop's owner.
        useShop(server.store.userByMobile("13800138071").getString("userId"), shopId);
        StoreManagerActivity manager = dashboard(shopId);

        RecyclerView sales = list(manager, R.id.sales_list);
        click(row(sales, 0), "退货");
        waitForToast("撤销订单成功");
        assertEquals(0, sales.getAdapter().getItemCount());
        // Cancelling leaves the sale with status "-1" rather than removing it from the server.
        assertEquals("-1", server.store.sale(sale).getString("status"));
        // The cancel puts the 2 sold back: 28 + 2 = 30.
        assertEquals(30, cigarettes.getDouble("stock"), 0);

        RecyclerView stockIns = list(manager, R.id.inventory_list);
        click(row(stockIns, 0), "退货");
        // Waiting for the list to empty makes sure the server has handled the undo before stock is
        // read.
        waitUntil(() -> stockIns.getAdapter().getItemCount() == 0);
        // Undoing the stock-in takes its 10 out again: 30 − 10 = 20.
        assertEquals(20, cigarettes.getDouble("stock"), 0);
    }

    @Test
    public void aDirectShopAsksWhyTheSaleIsTakenBack() throws Exception {
        server.store.shop(shopId).put("zhiYing", true);     // run by the head office
        String sale = sell(shopId, "6901028001915", "1", "45");
        useShop(server.store.userByMobile("13800138071").getString("userId"), shopId);
        RecyclerView sales = list(dashboard(shopId), R.id.sales_list);

        click(row(sales, 0), "退货");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The empty reason is refused with a toast, and the sale keeps the status it had before
        // ("7").
        waitForToast("请先输入退货原因");
        assertEquals("7", server.store.sale(sale).getString("status"));

        click(row(sales, 0), "退货");
        // input() returns the first EditText in the dialog, which here is the reason box.
        input(ShadowDialog.getLatestDialog()).setText("包装破损");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("撤销订单成功");
        assertEquals("-1", server.store.sale(sale).getString("status"));
        // The typed reason is stored as the sale's remark.
        assertEquals("包装破损", server.store.sale(sale).getString("remark"));
    }

    @Test
    public void aPaidSaleShipsAndAnUnpaidOneDoesNot() throws Exception {
        String paid = sell(shopId, "6901028001915", "1", "45");
        // An order that is saved below but never paid. Its prodList is empty, so it moves no
        // stock.
        String unpaid = "XS" + server.store.userByMobile("13800138071").getString("userId") + "20200101120000";
        post(SHOP + "saveProdOrder", params("shopId", shopId, "orderId", unpaid,
                "totalPrice", "45", "benefitPrice", "0", "amt", "45", "prodList", "[]"));
        useShop(server.store.userByMobile("13800138071").getString("userId"), shopId);
        RecyclerView sales = list(dashboard(shopId), R.id.sales_list);

        // open() taps rows until a detail shows this order number.
        SalesOrderDetealActivity detail = open(sales, paid);
        ship(detail, "EMS1234567890");
        waitForToast("发货成功");
        // Shipping sets status "3" and stores the typed courier number as deliveryId.
        assertEquals("3", server.store.sale(paid).getString("status"));
        assertEquals("EMS1234567890", server.store.sale(paid).getString("deliveryId"));

        SalesOrderDetealActivity notPaid = open(sales, unpaid);
        // The unpaid order's detail shows 未支付, and the ship request that follows is refused with a
        // toast.
        assertEquals("未支付", text(notPaid, R.id.order_stateTv));
        ship(notPaid, "EMS1234567891");
        waitForToast("订单未支付，不能发货");
    }

    @Test
    public void aSalePaidOnTheUnionPayPageIsRefunded() throws Exception {
        String owner = server.store.userByMobile("13800138071").getString("userId");
        useShop(owner, shopId);
        // Logging the owner into chat lets the payment notice arrive as a chat message, which is
        // checked further down.
        chatLogin(owner);
        // 扫码销售 → 结算 → 银联 (its fee rules agreed to first): the code of the customer's payment page
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoActivity(host, ScanBarCodeByScannerActivity.class);
        ScanBarCodeByScannerActivity quickSale = next(host, ScanBarCodeByScannerActivity.class);
        scanGun(quickSale, "6901028001915");
        // One scan of the 45 good has to show in the sum before checkout is pressed.
        waitUntil(() -> text(quickSale, R.id.byscanner_tv_sumprice).contains("45"));
        quickSale.findViewById(R.id.byscanner_btn_checkout).performClick();
        Receive_Step1_Acitivity methods = nextStarted(quickSale, Receive_Step1_Acitivity.class);
        // The order id that checkout passes on, used later to look the sale up on the server.
        String orderId = methods.getIntent().getStringExtra("orderid");
        // The first tap on tile "2" brings up the fee-rules dialog; after 同意, the second tap moves
        // on to the QR step.
        tile(methods, "2").performClick();
        clickInDialog("同意");
        tile(methods, "2").performClick();
        Receive_Step3_Activity code = nextStarted(methods, Receive_Step3_Activity.class);

        // the customer's phone reads the code and opens the page (the stand-in's host in place of the company's)
        String link = scan((ImageView) code.findViewById(R.id.receive_step3_qrcode_img));
        // The link is pointed at the test server's base URL, and the whole reply is read as one
        // token, since the \A delimiter matches only at the input's start.
        try (Scanner page = new Scanner(new URL(link.replace(HttpContants.PAY_URL, server.baseUrl())).openStream(), "UTF-8")) {
            assertEquals("10000", new JSONObject(page.useDelimiter("\\A").next()).getString("respCode"));
        }
        // Once paid, the app moves on to the step-4 screen with the amount.
        Receive_Step4_Activity paid = nextStarted(code, Receive_Step4_Activity.class);
        assertEquals("45.00", text(paid, R.id.receive_step4_tv_money).replace("￥", ""));
        // Status "2" is what the server holds for the sale after this payment.
        assertEquals("2", server.store.sale(orderId).getString("status"));

        // the cashier's chat has the payment's message, which opens the sale
        String notices = EMClient.getInstance().chatManager().getAllConversations().keySet().iterator().next();
        IntentUtils.gotoChatActivity(host, notices, 1, "");
        ChatActivity chat = opened(host, ChatActivity.class);
        ListView messages = (ListView) chat.findViewById(R.id.message_list);
        // Renders the first message through the adapter and taps its bubble, as a tap in the list
        // would.
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.bubble).performClick();
        assertEquals(orderId, text(opened(chat, OrderDetealsActivity.class), R.id.order_numTv));

        // 销售单: the sale paid online offers 退货, which refunds it
        SalesOrderDetealActivity detail = open(list(dashboard(shopId), R.id.sales_list), orderId);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_tv_return).getVisibility());
        detail.findViewById(R.id.order_tv_return).performClick();
        waitForToast("退款成功");
        assertEquals("-1", server.store.sale(orderId).getString("status"));
        // The refund marks both the sale and its payment "-1".
        assertEquals("-1", server.store.paymentOf(orderId).getString("status"));
        // The refund also returns the one unit sold: 19 + 1 = 20.
        assertEquals(20, cigarettes.getDouble("stock"), 0);
    }

    /** The text of the QR code the image shows, read as a phone's camera reads it. */
    private static String scan(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels writes one ARGB int per pixel, row after row, with the stride equal to the
        // width. That is the layout RGBLuminanceSource reads. decode throws NotFoundException when
        // no code is found.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The sales (or stock-in) list the dashboard's button opens, once loaded. */
    private RecyclerView list(StoreManagerActivity manager, int button) throws Exception {
        // The same screen shows sales or stock-ins depending on the button; callers pass
        // R.id.sales_list or R.id.inventory_list.
        manager.findViewById(button).performClick();
        SaleslistActivity screen = next(manager, SaleslistActivity.class);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.swipe_target);
        // Waits until at least one row has loaded, so callers can read row 0 at once.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The order's detail, opened by a tap on its row. */
    private static SalesOrderDetealActivity open(RecyclerView list, String orderId) {
        // The list's context is the screen holding it, and each detail is started from that
        // screen.
        SaleslistActivity screen = (SaleslistActivity) list.getContext();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each tap starts a new detail, and next() takes the latest one so its order number
            // can be compared.
            row(list, i).performClick();
            SalesOrderDetealActivity detail = next(screen, SalesOrderDetealActivity.class);
            if (orderId.equals(text(detail, R.id.order_numTv))) {
                return detail;
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    /** 发货 with the courier's number typed in. */
    private static void ship(SalesOrderDetealActivity detail, String deliveryId) {
        detail.findViewById(R.id.order_tv_sendout).performClick();
        // This is expected to be the support library's AlertDialog, unlike the framework one the
        // reason dialog uses.
        Dialog dialog = ShadowDialog.getLatestDialog();
        input(dialog).setText(deliveryId);
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static EditText input(Dialog dialog) {
        return find(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search for the first EditText in the view tree. It returns null when there is
     * none, so input() can return null too.
     */
    private static EditText find(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
