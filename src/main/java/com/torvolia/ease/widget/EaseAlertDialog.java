/*
 * Builds an alert titled with the prompt string and showing the given message resource. The single
 * positive button has no listener, so tapping it only dismisses the dialog.
 */
package com.torvolia.ease.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torvolia.unionpay.R;

/**
 * 只有一个“确定”按钮的提示框
 */
public class EaseAlertDialog extends AlertDialog {

    public EaseAlertDialog(Context context, int msgId) {
        super(context);
        setTitle(R.string.prompt);
        setMessage(context.getString(msgId));
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (DialogInterface.OnClickListener) null);
    }
}
