/*
 * Walks the profile screen opened from the me tab's avatar: the name and number rows, the identity
 * row's prompt dialog, the phone row that only toasts, and the personal QR code. One test picks an
 * avatar through an album result delivered by hand, saves it, and fetches the uploaded file back
 * over HTTP from the test server. Another test renames the user, after first checking that an
 * empty name is rejected. All three start from openProfile, which also keeps the signed-in user's
 * JSON in the user field so later checks can read what the backend holds.
 */
package com.torvolia.unionpay.activity.me.detailinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.fragment.TabFourFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The profile opened from the me tab's avatar shows the user; the avatar picked from the
 * album is uploaded and saved; the display name is changed.
 */
public class DetailActivityTest extends AppTestBase {

    /**
     * The store's record of the signed-in user, set by openProfile. The tests read headUrl and
     * userName from it after saving, so they see the backend's values rather than the screen's.
     */
    private JSONObject user;

    private DetailActivity openProfile() throws Exception {
        user = signIn("13800138104", "003");
        TabFourFragment me = openTab(4, TabFourFragment.class);
        me.getView().findViewById(R.id.head_iv).performClick();
        return next(me.getActivity(), DetailActivity.class);
    }

    @Test
    public void showsMyProfile() throws Exception {
        DetailActivity detail = openProfile();
        // Both rows show the mobile number, because no display name has been set yet.
        assertEquals("13800138104", ((TextView) detail.findViewById(R.id.detailinfo_name_tv)).getText().toString());
        assertEquals("13800138104", ((TextView) detail.findViewById(R.id.me_detailinfo_num_tv)).getText().toString());

        assertEquals("未录入", ((TextView) detail.findViewById(R.id.me_detailinfo_identity_tv)).getText().toString());
        detail.findViewById(R.id.me_detailinfo_identity_rl).performClick();
        // The prompt is found by its text inside the latest dialog's decor view; a changed wording
        // fails this lookup.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您还未录入身份证信息，部分商品需录入身份证后才能购买。"));

        detail.findViewById(R.id.me_detailinfo_phonenum_rl).performClick();
        waitForToast("该功能暂未开放，敬请期待！");

        detail.findViewById(R.id.me_detailinfo_qrcode_rl).performClick();
        MyQrcodeActivity qr = next(detail, MyQrcodeActivity.class);
        assertEquals("13800138104", ((TextView) qr.findViewById(R.id.my_qrcode_name_tv)).getText().toString());
        assertNotNull(((ImageView) qr.findViewById(R.id.my_qrcode_iv)).getDrawable());
    }

    @Test
    public void changesAvatarFromTheAlbum() throws Exception {
        DetailActivity detail = openProfile();
        detail.findViewById(R.id.me_detailinfo_icon_rl).performClick();
        ModifyIconNewActivity modify = next(detail, ModifyIconNewActivity.class);

        modify.getActionBarToolbar().getMenu().performIdentifierAction(R.id.change_icon, 0);
        // Saving before any picture has been picked only toasts, and nothing is uploaded.
        waitForToast("请先修改头像");

        // the album hands back the picked picture
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage write access granted just before, the album row is expected to start an
        // ACTION_PICK for a result, which is taken from the for-result list next.
        modify.findViewById(R.id.pic_tv).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(modify).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 80 by 80 PNG is written to the cache directory, so the returned file URI points
        // at decodable image data for the upload.
        File picture = new File(modify.getCacheDir(), "album.png");
        Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick result is delivered as RESULT_OK with the file's URI, the way the album would
        // hand it back.
        Shadows.shadowOf(modify).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        modify.getActionBarToolbar().getMenu().performIdentifierAction(R.id.change_icon, 0);
        waitForToast("头像已保存");
        String headUrl = user.getString("headUrl");
        // headUrl is passed as the failure message so a wrong value is shown. It must end in .png
        // because a PNG was uploaded.
        assertTrue(headUrl, headUrl.endsWith(".png"));
        assertEquals(headUrl, AppManager.getUserInfo().getHeadUrl());
        assertTrue(modify.isFinishing());

        // the backend serves the uploaded picture at the path the avatar is loaded from
        HttpURLConnection get = (HttpURLConnection) new URL(server.baseUrl() + "/" + headUrl).openConnection();
        assertEquals(200, get.getResponseCode());
        assertEquals("image/png", get.getContentType());
        try (InputStream in = get.getInputStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void changesDisplayName() throws Exception {
        DetailActivity detail = openProfile();
        detail.findViewById(R.id.me_detailinfo_username_rl).performClick();
        ModifyNameActivity modify = next(detail, ModifyNameActivity.class);
        EditText name = (EditText) modify.findViewById(R.id.me_modify_name_ed);
        // The edit box starts with the current name, which is still the mobile number here.
        assertEquals("13800138104", name.getText().toString());

        name.setText("");
        // The rename screen's save action is triggered through the change_icon menu id, the same
        // id the avatar screen uses.
        modify.getActionBarToolbar().getMenu().performIdentifierAction(R.id.change_icon, 0);
        waitForToast("用户名不能为空");
        // An empty name must leave the stored userName untouched.
        assertEquals("13800138104", user.getString("userName"));

        name.setText("老王烟酒");
        modify.getActionBarToolbar().getMenu().performIdentifierAction(R.id.change_icon, 0);
        waitUntil(modify::isFinishing);
        assertEquals("老王烟酒", user.getString("userName"));
        // The profile screen shows the new name once the rename screen finishes, without being
        // reopened.
        assertEquals("老王烟酒", ((TextView) detail.findViewById(R.id.detailinfo_name_tv)).getText().toString());
    }
}
