/*
 * Static helpers that show prompts, built in two ways. Some use the support AlertDialog.Builder
 * with a title, a message and up to two buttons. Others inflate item_update_alert, fill its title
 * and subject, add one black or colored TextView per message line, and hand that view to AlertView
 * with a cancel label and one confirm label. The only shared state is the instance returned by
 * getInstance, whose showEditDialog shows an input box. On confirm it reports the trimmed text to
 * the OnPosiBtnOnclick set on that instance.
 */
package com.torvolia.unionpay.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.alertview.AlertView;
import com.torvolia.unionpay.widget.alertview.OnItemClickListener;

import java.lang.reflect.Field;

public class TipsDialog {

    /**
     * Created on the first getInstance call and reused after that; showEditDialog returns this
     * same object.
     */
    private static TipsDialog dialogUtil;

    /**
     * A two-button dialog that back or outside taps cannot close. The negative button only
     * dismisses, and the positive button runs the caller's listener.
     */
    public static void showDialog(final Activity context, String title, String msg, DialogInterface.OnClickListener dialogClickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(context.getString(R.string.setup_profile_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(context.getString(R.string.confirm), dialogClickListener)
                .setCancelable(false)
                .create();
        alertDialog.show();
        // The colors are set after show() because AlertDialog.getButton returns the buttons only
        // once the dialog has been created; calling it before show() would give null.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#3795ff"));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#3795ff"));
    }

    /**
     * Like the Activity variant, but with caller-chosen button labels and the default setting that
     * lets back or outside taps cancel.
     */
    public static void showDialog(final Context context, String title, String msg, String confirmString, String cancelString, DialogInterface.OnClickListener dialogClickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(confirmString, dialogClickListener)
                .setNegativeButton(cancelString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#3795ff"));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#3795ff"));
    }

    /**
     * Update prompt: the title view gets the fixed update-title string and the title argument goes
     * into the subject line. Each element of msg becomes its own padded 14sp black TextView. A
     * null msg throws, and an empty one adds no lines. The listener gets the AlertView button
     * position, and the dialog cannot be cancelled.
     */
    public static void showVersionDialog(Context context, String title, String[] msg, String confirmString, String cancelString, OnItemClickListener dialogClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_update_alert, null);
        TextView titleTV = (TextView) view.findViewById(R.id.title);
        titleTV.setText(context.getString(R.string.updateapk_title));

        TextView subjectTV = (TextView) view.findViewById(R.id.subject);
        subjectTV.setText(title);


        LinearLayout rootView = (LinearLayout) view.findViewById(R.id.msg_content);
        for (int i = 0; i < msg.length; i++) {
            TextView tv = new TextView(context);
            tv.setPadding(5, 10, 0, 10);
            tv.setTextColor(context.getResources().getColor(R.color.black));
            tv.setTextSize(14);
            tv.setText(msg[i]);
            rootView.addView(tv);
        }
        new AlertView(null, null, cancelString, new String[]{confirmString}, null,
                context, AlertView.Style.Alert, dialogClickListener).setCancelable(false).addExtView(view).show();

    }

    /**
     * Same layout as showVersionDialog, but the title argument fills the title view, the subject
     * is blanked, and the dialog can be cancelled.
     */
    public static void showTipDialog(Context context, String title, String[] msg, String confirmString, String cancelString, OnItemClickListener dialogClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_update_alert, null);
        TextView titleTV = (TextView) view.findViewById(R.id.title);
        titleTV.setText(title);

        TextView subjectTV = (TextView) view.findViewById(R.id.subject);
        subjectTV.setText("");

        LinearLayout rootView = (LinearLayout) view.findViewById(R.id.msg_content);
        for (int i = 0; i < msg.length; i++) {
            TextView tv = new TextView(context);
            tv.setPadding(5, 10, 0, 10);
            tv.setTextColor(context.getResources().getColor(R.color.black));
            tv.setTextSize(14);
            tv.setText(msg[i]);
            rootView.addView(tv);
        }
        new AlertView(null, null, cancelString, new String[]{confirmString}, null,
                context, AlertView.Style.Alert, dialogClickListener).setCancelable(true).addExtView(view).show();

    }

    /**
     * color[i] is a color resource id for the line msg[i], looked up through getColor, so color
     * needs at least as many entries as msg. For example, two message lines read color[0] and
     * color[1].
     */
    public static void showTipDialog(Context context, String title, String[] msg, Integer[] color, String confirmString, String cancelString, OnItemClickListener dialogClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_update_alert, null);
        TextView titleTV = (TextView) view.findViewById(R.id.title);
        titleTV.setText(title);

        TextView subjectTV = (TextView) view.findViewById(R.id.subject);
        subjectTV.setText("");

        LinearLayout rootView = (LinearLayout) view.findViewById(R.id.msg_content);
        for (int i = 0; i < msg.length; i++) {
            TextView tv = new TextView(context);
            tv.setPadding(5, 10, 0, 10);
            tv.setTextColor(context.getResources().getColor(color[i]));
            tv.setTextSize(14);
            tv.setText(msg[i]);
            rootView.addView(tv);
        }
        new AlertView(null, null, cancelString, new String[]{confirmString}, null,
                context, AlertView.Style.Alert, dialogClickListener).setCancelable(true).addExtView(view).show();

    }

    /**
     * Forced update prompt: it passes null as the cancel label, so only the confirm label is
     * given, and the dialog cannot be cancelled.
     */
    public static void showMustVersionDialog(Context context, String title, String[] msg, String confirmString, OnItemClickListener dialogClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_update_alert, null);
        TextView titleTV = (TextView) view.findViewById(R.id.title);
        titleTV.setText(context.getString(R.string.updateapk_title));

        TextView subjectTV = (TextView) view.findViewById(R.id.subject);
        subjectTV.setText(title);


        LinearLayout rootView = (LinearLayout) view.findViewById(R.id.msg_content);
        for (int i = 0; i < msg.length; i++) {
            TextView tv = new TextView(context);
            tv.setPadding(5, 10, 0, 10);
            tv.setTextColor(context.getResources().getColor(R.color.black));
            tv.setTextSize(14);
            tv.setText(msg[i]);
            rootView.addView(tv);
        }
        new AlertView(null, null, null, new String[]{confirmString}, null,
                context, AlertView.Style.Alert, dialogClickListener).setCancelable(false).addExtView(view).show();

    }

    /**
     * 公共的弹窗
     *
     * @param context
     * @param title
     * @param msg
     * @param dialogClickListener
     */
    public static void nomalShowDialog(Context context, String title, String msg, OnItemClickListener dialogClickListener) {
        // Passes the title and message straight to AlertView, with the no and is labels taken from
        // string resources; it cannot be cancelled.
        new AlertView(title, msg, context.getString(R.string.no),
                new String[]{context.getString(R.string.is)}, null, context, AlertView.Style.Alert,
                dialogClickListener).setCancelable(false).show();
    }

    /**
     * Both buttons run caller listeners; AlertDialog still closes itself after any button click,
     * so a null cancel listener just dismisses.
     */
    public static void showDialog(Context context, String title, String msg, DialogInterface.OnClickListener dialogClickListener, DialogInterface.OnClickListener dialogCancelClickListener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(context.getString(R.string.confirm), dialogClickListener)
                .setNegativeButton(context.getString(R.string.setup_profile_cancel), dialogCancelClickListener)
                .show();
    }


    /**
     * Single-button dialog with a caller-chosen label that can be cancelled by back or outside
     * taps.
     */
    public static void showDialog(Context context, String title, String msg, String confirm, DialogInterface.OnClickListener dialogClickListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(confirm, dialogClickListener)
                .show();
    }

    /**
     * canClose decides whether back or outside taps may cancel the dialog.
     */
    public static void showDialog(Context context, String title, String msg, String confirm, boolean canClose, DialogInterface.OnClickListener dialogClickListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(canClose
                )
                .setPositiveButton(confirm, dialogClickListener)
                .show();
    }

    /**
     * Like the resource-labeled two-listener variant, but the confirm label is supplied by the
     * caller.
     */
    public static void showDialog(Context context, String title, String msg, String confirm, DialogInterface.OnClickListener dialogClickListener, DialogInterface.OnClickListener dialogCancelClickListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(confirm, dialogClickListener)
                .setNegativeButton(context.getString(R.string.setup_profile_cancel), dialogCancelClickListener)
                .show();
    }

    /**
     * Shows only a confirm button, which dismisses the dialog.
     */
    public static void showAutoCloseDialog(Context context, String title, String msg) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {//添加确定按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Yes/no prompt: no only dismisses, is runs the caller's listener, and back or outside taps
     * cannot cancel it.
     */
    public static void showIsDialog(final Activity context, String title, String msg, DialogInterface.OnClickListener dialogClickListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(context.getString(R.string.is), dialogClickListener)
                .setCancelable(false)
                .create().show();
    }

    /**
     * Gets the trimmed input and the dialog, so the callback can act on the dialog itself.
     */
    public interface OnPosiBtnOnclick {
        public void onClick(String text, DialogInterface dialog);
    }

    private OnPosiBtnOnclick onPosiBtnOnclick;

    public void setOnPosiBtnOnclick(OnPosiBtnOnclick onPosiBtnOnclick) {
        this.onPosiBtnOnclick = onPosiBtnOnclick;
    }

    /**
     * Lazy creation: the first call builds the instance and later calls return the same one.
     */
    public static TipsDialog getInstance() {
        if (dialogUtil == null) {
            dialogUtil = new TipsDialog();
        }
        return dialogUtil;
    }

    /**
     * Uses the platform AlertDialog rather than the support one, with a 25sp EditText whose hint
     * is the content argument.
     */
    public TipsDialog showEditDialog(Context context, String content) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);     //先得到构造器
        final EditText mphone = new EditText(context);
        mphone.setHint(content);
        mphone.setTextSize(25);
        //修改光标颜色
        try {
            // 拿到mCursorDrawableRes属性的id
            Field fCursorDrawableRes = TextView.class
                    .getDeclaredField("mCursorDrawableRes");
            // Reflection reads the TextView's private cursor resource id, then replaces the
            // editor's cursor drawables with a one-element array tinted 0xff3795ff, the same blue
            // as "#3795ff". Any failure, such as a missing field, is swallowed and leaves the
            // default cursor.
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(mphone);

            // 拿到mEditor对象
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(mphone); // editor => android.widget.Editor
            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            // 拿到光标的图片资源-Drawable
            Drawable[] drawables=new Drawable[1];
            drawables[0]=mphone.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[0].setColorFilter(0xff3795ff, PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editor, drawables); // 再用自定义的Drawable给他设置回去
        } catch (Exception ignored) {
            // ignore exception here
        }

        builder.setView(mphone);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // mphone is final so this click handler can read its text; with no callback set,
                // the click does nothing.
                if (onPosiBtnOnclick != null) {
                    onPosiBtnOnclick.onClick(mphone.getText().toString().trim(), dialog);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();//取消弹出框
            }
        });
        android.app.AlertDialog alertDialog = builder.create();     //创建对话框
        alertDialog.show();
        // Button colors are applied after show() for the same reason as in showDialog, since the
        // buttons exist only once the dialog is created.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.blue_normol));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.blue_normol));
        // Returns the static instance, which is this object when it was obtained through
        // getInstance.
        return dialogUtil;
    }
}
