/*
 * Dialog that builds its layout in code: a white, padded column with a prompt above an image of
 * the payment link encoded as a QR code. The bitmap is generated once in the constructor, so a
 * different link needs a new dialog.
 */
package com.torvolia.unionpay.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.util.QrCodeGeneraterUtil;
import com.torvolia.unionpay.util.ScreenUtils;

/**
 * 收款二维码弹框：把支付链接画成二维码给顾客扫
 */
public class QRpayDialog extends Dialog {

    public QRpayDialog(Activity activity, String payUrl) {
        super(activity, R.style.LoadingDialogTheme);
        // 16 dp converted to pixels for this screen's density.
        int padding = ScreenUtils.dip2px(activity, 16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(activity);
        title.setText("请顾客扫码支付");
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        root.addView(title);
        ImageView qrIv = new ImageView(activity);
        qrIv.setImageBitmap(QrCodeGeneraterUtil.createQRImage(activity, payUrl, null));
        root.addView(qrIv);
        setContentView(root);
    }
}
