/*
 * Drives the UnionPay WeChat merchant registration through its screens against the in-test server,
 * checking each validation toast in the order the register screen raises it. The first test
 * reaches the register screen from the Discover tab's settlement screen. It registers with the
 * real SMS code after a wrong one, uploads a logo, then reopens the screen and finds the merchant.
 * The second test opens the register screen directly and uploads two pictures through pick. Both
 * tests read results from server.store, so taking the first merchant relies on the store holding
 * only the one registered here.
 */
package com.torvolia.unionpay.activity.settlementmanage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.fragment.DiscoverNewFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A shop registers as a UnionPay WeChat merchant with an SMS code, then uploads its pictures;
 * opened again, the screen finds the merchant.
 */
public class UnipayWxRegisterTest extends AppTestBase {

    /**
     * Reaches the register screen through the app's own navigation; the settlement screen is kept
     * so it can open the register screen a second time at the end.
     */
    @Test
    public void registersAndUploadsPictures() throws Exception {
        String mobile = "13800138108";
        String shopId = openShop(mobile, "便民超市", 26.58, 106.71);
        useShop(server.store.userByMobile(mobile).getString("userId"), shopId);
        DiscoverNewFragment discover = openTab(3, DiscoverNewFragment.class);
        click(discover.getView(), "结算管理");
        SettlementManager settlement = opened(discover.getActivity(), SettlementManager.class);
        settlement.findViewById(R.id.stmanage_ll_unipaywx).performClick();
        UnipayWxRegister register = next(settlement, UnipayWxRegister.class);
        // A shop with no merchant yet gets this toast as soon as the screen opens.
        waitForToast("未查询到商户信息");

        register.findViewById(R.id.unipaywx_tv_nextstep).performClick();
        waitForToast("填写信息不能为空");
        type(register, R.id.unipaywx_et_shopname, "便民超市");
        type(register, R.id.unipaywx_et_username, "张三");
        type(register, R.id.unipaywx_et_idcard, "520102199001011234");
        type(register, R.id.unipaywx_et_cardnum, "6222021234567890123");
        // A six-digit code is filled in before any is requested, so the next tap passes the
        // empty-field check and stops at the check that a code was requested.
        type(register, R.id.unipaywx_et_smsnum, "000000");
        register.findViewById(R.id.unipaywx_tv_nextstep).performClick();
        waitForToast("请先获取验证码");
        register.findViewById(R.id.unipaywx_btn_getsms).performClick();
        waitForToast("请输入电话号码");
        type(register, R.id.unipaywx_et_phonenum, mobile);
        register.findViewById(R.id.unipaywx_btn_getsms).performClick();
        waitForToast("发送成功");
        String code = server.store.lastSmsCode(mobile);
        // Changes only the sixth character so the code is surely wrong: a code ending in 9 gets 0
        // and any other gets 9, e.g. 482716 becomes 482719 and 482719 becomes 482710. The code
        // must have at least six characters, or charAt(5) throws.
        type(register, R.id.unipaywx_et_smsnum, code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : '9'));
        register.findViewById(R.id.unipaywx_tv_nextstep).performClick();
        waitForToast("验证码错误");
        // A wrong code must not create a merchant, which also makes the merchant read below the
        // only one in the store.
        assertTrue(server.store.unionPayMerchants.isEmpty());
        type(register, R.id.unipaywx_et_smsnum, code);
        register.findViewById(R.id.unipaywx_tv_nextstep).performClick();
        waitForToast("注册成功，请上传照片");
        assertTrue(register.isFinishing());
        JSONObject merchant = server.store.unionPayMerchants.values().iterator().next();
        assertEquals("便民超市", merchant.getString("merName"));
        // After registering, the register screen finishes and the upload screen is started from
        // it.
        UnipayWxUploadPic upload = next(register, UnipayWxUploadPic.class);

        upload.findViewById(R.id.unipay_tv_submitpic).performClick();
        waitForToast("请上传照片");
        // the shop's logo, picked from the album
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        upload.findViewById(R.id.unipay_btn_shoplogo).performClick();
        clickInDialog("相册");
        // The album is opened for a result; its intent is kept so the picked file can be returned
        // to that same request.
        Intent album = Shadows.shadowOf(upload).getNextStartedActivityForResult().intent;
        File picture = new File(upload.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 60×60 bitmap written as PNG serves as the picked picture; PNG is lossless,
            // so the quality argument of 100 has no effect.
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(upload).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        upload.findViewById(R.id.unipay_tv_submitpic).performClick();
        waitForToast("照片上传成功");
        next(upload, UniPayWxRegisterSucActivity.class);
        // The logo alone is stored as one image, with type "02".
        assertEquals(1, merchant.getJSONArray("imgs").length());
        assertEquals("02", merchant.getJSONArray("imgs").getJSONObject(0).getString("type"));

        // opened again, the merchant is found and its code can't be edited
        settlement.findViewById(R.id.stmanage_ll_unipaywx).performClick();
        final UnipayWxRegister again = next(settlement, UnipayWxRegister.class);
        // Once the existing merchant is loaded, the merchant code field stops taking focus; the
        // test waits for that instead of reading it at once.
        waitUntil(() -> !again.findViewById(R.id.unipaywx_et_merchantcode).isFocusable());
    }

    @Test
    public void uploadsTheLogoAndTheIdBack() throws Exception {
        String mobile = "13800138109";
        signIn(mobile, "003");
        // A bare host activity lets the register screen start without the tab navigation of the
        // first test.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoActivity(host, UnipayWxRegister.class);
        UnipayWxRegister register = next(host, UnipayWxRegister.class);
        type(register, R.id.unipaywx_et_shopname, "便民超市");
        type(register, R.id.unipaywx_et_username, "张三");
        type(register, R.id.unipaywx_et_idcard, "520102199001011234");
        type(register, R.id.unipaywx_et_cardnum, "6222021234567890123");
        type(register, R.id.unipaywx_et_phonenum, mobile);
        register.findViewById(R.id.unipaywx_btn_getsms).performClick();
        waitForToast("发送成功");
        type(register, R.id.unipaywx_et_smsnum, server.store.lastSmsCode(mobile));
        register.findViewById(R.id.unipaywx_tv_nextstep).performClick();
        waitForToast("注册成功，请上传照片");
        UnipayWxUploadPic upload = next(register, UnipayWxUploadPic.class);

        // the logo and the back of the ID card; the front is left empty
        pick(upload, R.id.unipay_btn_shoplogo, "logo.png");
        pick(upload, R.id.unipay_btn_shopernegative, "back.png");
        upload.findViewById(R.id.unipay_tv_submitpic).performClick();
        waitForToast("照片上传成功");
        JSONArray imgs = server.store.unionPayMerchants.values().iterator().next().getJSONArray("imgs");
        assertEquals(2, imgs.length());
        assertEquals("02", imgs.getJSONObject(0).getString("type"));
        // The logo keeps type "02" and the ID-card back gets "00"; the front, never picked, adds
        // no entry, so exactly two images are stored.
        assertEquals("00", imgs.getJSONObject(1).getString("type"));
    }

    /** Taps the picture's button and picks a picture from the album for it. */
    private static void pick(UnipayWxUploadPic upload, int button, String name) throws Exception {
        // Repeats the logo steps of the first test for any picture button; each call writes the
        // file under its own name in the cache directory, so two picks don't overwrite each other.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        upload.findViewById(button).performClick();
        clickInDialog("相册");
        Intent album = Shadows.shadowOf(upload).getNextStartedActivityForResult().intent;
        File picture = new File(upload.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(upload).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * Sets the text directly, without key events; EditText.setText still runs any attached
     * TextWatchers.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
