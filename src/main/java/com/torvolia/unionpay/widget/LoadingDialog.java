/*
 * Modal loading dialog that cannot be closed by touching outside it. Its show and hide methods do
 * nothing when the dialog is already in that state, so callers need not track whether it is
 * visible.
 */
package com.torvolia.unionpay.widget;

import android.app.Dialog;
import android.content.Context;

import com.torvolia.unionpay.R;

/**
 * 加载中对话框：转圈和“加载中…”，点外面不消失
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogTheme);
        setContentView(R.layout.loading_dialog);
        setCanceledOnTouchOutside(false);
    }

    public void showLoadingDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void hideLoadingDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
