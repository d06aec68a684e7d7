/*
 * Builds a dialog entirely in code: a dimmed full-screen FrameLayout holding a white rounded box
 * with optional title, message, an extension area and buttons, centred for Alert or at the bottom
 * for ActionSheet. Every button reports its position to the OnItemClickListener and then
 * dismisses. show and dismiss run enter and exit animations on mContainer, chosen by gravity, and
 * the Dialog itself is dismissed only when the exit animation ends. mDismissing keeps a second
 * dismiss from restarting that animation. The setters return this so they can be chained before
 * show.
 */
package com.torvolia.unionpay.widget.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框（Alert，居中）或底部操作菜单（ActionSheet）。按钮回调的位置：取消为 -1，
 * destructive 按钮从 0 起，其后接着 others 按钮
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    /**
     * Position passed for the cancel button, wherever it ends up being placed.
     */
    public static final int CANCELPOSITION = -1;
    private static final int COLOR_BUTTON = 0xFF3795FF;
    private static final int COLOR_DESTRUCTIVE = 0xFFFF3B30;
    private static final int COLOR_DIVIDER = 0xFFE0E0E0;

    private final Context mContext;
    private final Style mStyle;
    private final OnItemClickListener mOnItemClickListener;
    private OnDismissListener mOnDismissListener;
    private final Dialog mDialog;
    /** 白色框（ActionSheet 时还有下面的取消框）的外层，进出动画作用在它上面 */
    private final LinearLayout mContainer;
    private final LinearLayout mBody;
    private final LinearLayout mExtView;
    /**
     * Tapping the dim background dismisses only while this is true; setCancelable also passes it
     * to the Dialog, which governs the back key.
     */
    private boolean mCancelable = true;
    /**
     * Set while the exit animation runs so repeated dismiss calls are ignored; show resets it.
     */
    private boolean mDismissing;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        mContext = context;
        mStyle = style;
        mOnItemClickListener = onItemClickListener;

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0x60000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelable) {
                    dismiss();
                }
            }
        });
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        // Clickable so taps inside the box are consumed here and don't reach root's
        // dismiss-on-click listener.
        mContainer.setClickable(true);
        // Alert is inset 40dp and ActionSheet 10dp, with the same margin on all four sides.
        int margin = dp(style == Style.Alert ? 40 : 10);
        FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity());
        containerLp.setMargins(margin, margin, margin, margin);
        root.addView(mContainer, containerLp);

        mBody = box();
        mContainer.addView(mBody);
        if (title != null) {
            TextView tv = text(title, 18, Color.BLACK);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            mBody.addView(tv);
        }
        if (msg != null) {
            mBody.addView(text(msg, 14, Color.DKGRAY));
        }
        // Filled by addExtView; it sits between the message and the buttons.
        mExtView = new LinearLayout(context);
        mExtView.setOrientation(LinearLayout.VERTICAL);
        mBody.addView(mExtView);

        // Number of non-cancel buttons, with null arrays counting as zero.
        int count = (destructive == null ? 0 : destructive.length) + (others == null ? 0 : others.length);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        if (style == Style.Alert) {
            mBody.addView(divider(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // Example: an Alert with cancel and one other button gives [cancel | button] in a row;
            // with two other buttons, or none, the buttons stay stacked and cancel is added last.
            if (cancel != null && count == 1) {
                // 提示框只有取消和另一个按钮时左右并排，取消在左
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                addButton(buttons, cancel, COLOR_BUTTON, CANCELPOSITION);
            }
        }
        // Positions continue across both arrays: destructive {"D"} and others {"A","B"} give D=0,
        // A=1, B=2.
        int position = 0;
        for (String[] group : new String[][]{destructive, others}) {
            for (int i = 0; group != null && i < group.length; i++) {
                // group == destructive compares references, so the red colour goes only to buttons
                // from the destructive array.
                addButton(buttons, group[i], group == destructive ? COLOR_DESTRUCTIVE : COLOR_BUTTON, position++);
            }
        }
        mBody.addView(buttons);
        // For ActionSheet the cancel box gets an 8dp gap and bold text; getChildAt(0) is the
        // button because addButton adds no divider to an empty parent.
        if (cancel != null && style == Style.ActionSheet) {
            // 取消按钮单独一块，放在最下面
            LinearLayout cancelBox = box();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(8);
            mContainer.addView(cancelBox, lp);
            addButton(cancelBox, cancel, COLOR_BUTTON, CANCELPOSITION);
            ((TextView) cancelBox.getChildAt(0)).setTypeface(Typeface.DEFAULT_BOLD);
        } else if (cancel != null && buttons.getOrientation() == LinearLayout.VERTICAL) {
            // Reached for Alert when cancel wasn't placed beside a single button: it is appended
            // under the other buttons. An ActionSheet never takes this branch.
            addButton(buttons, cancel, COLOR_BUTTON, CANCELPOSITION);
        }

        // Translucent full-screen theme, so root's dim colour is what shows behind the box.
        mDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.setContentView(root);
        // Forwards every dismissal, including the back key and dismiss(), to the AlertView-level
        // listener.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(AlertView.this);
                }
            }
        });
    }

    public AlertView addExtView(View extView) {
        mExtView.addView(extView);
        return this;
    }

    public AlertView setCancelable(boolean isCancelable) {
        mCancelable = isCancelable;
        mDialog.setCancelable(isCancelable);
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void show() {
        // Showing twice does nothing, so the enter animation isn't restarted.
        if (isShowing()) {
            return;
        }
        mDismissing = false;
        mDialog.show();
        int anim = AlertAnimateUtil.getAnimationResource(gravity(), true);
        // -1 means there is no animation for this gravity, and the dialog just appears.
        if (anim != -1) {
            mContainer.startAnimation(AnimationUtils.loadAnimation(mContext, anim));
        }
    }

    /**
     * 播完退出动画再关闭
     */
    public void dismiss() {
        if (mDismissing || !isShowing()) {
            return;
        }
        mDismissing = true;
        int anim = AlertAnimateUtil.getAnimationResource(gravity(), false);
        // Without an exit animation the dialog closes at once.
        if (anim == -1) {
            mDialog.dismiss();
            return;
        }
        Animation out = AnimationUtils.loadAnimation(mContext, anim);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // mDismissing stays true until the next show, so button taps during the animation
                // don't start another dismiss.
                mDialog.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mContainer.startAnimation(out);
    }

    private int gravity() {
        return mStyle == Style.Alert ? Gravity.CENTER : Gravity.BOTTOM;
    }

    private void addButton(LinearLayout parent, String text, int color, final int position) {
        boolean horizontal = parent.getOrientation() == LinearLayout.HORIZONTAL;
        // A divider goes before every button except the first in its parent: a 1px horizontal line
        // in a vertical parent, a 1px vertical line in a horizontal one.
        if (parent.getChildCount() > 0) {
            parent.addView(divider(), horizontal ? new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView button = text(text, 16, color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(AlertView.this, position);
                }
                // Every button closes the dialog after the callback, cancel included.
                dismiss();
            }
        });
        // Horizontal buttons share the width equally through weight 1; vertical ones fill the
        // width. Both kinds are 48dp tall.
        parent.addView(button, horizontal ? new LinearLayout.LayoutParams(0, dp(48), 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
    }

    private View divider() {
        View divider = new View(mContext);
        divider.setBackgroundColor(COLOR_DIVIDER);
        return divider;
    }

    private LinearLayout box() {
        LinearLayout box = new LinearLayout(mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        box.setBackgroundDrawable(bg);
        return box;
    }

    private TextView text(String text, int sp, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(12), dp(10), dp(12), dp(10));
        return tv;
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
