/*
 * Builds a popup list of white text rows from parallel arrays of titles and icons. It shows the
 * list at the right edge of the window, below the anchor's top. Each row's click dismisses the
 * popup and then reports that row's ActionItem and index to the listener.
 */
package com.torvolia.unionpay.widget.topwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvolia.unionpay.util.ScreenUtils;

/**
 * 标题栏右上角弹出的菜单，一行一个 ActionItem，点一项就关闭并回调
 */
public class MenuPopWindow extends PopupWindow {

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private final Context mContext;
    private OnItemOnClickListener mItemOnClickListener;

    public MenuPopWindow(Context context, int width, int height, String[] titles, int[] icons) {
        super(width, height);
        mContext = context;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.parseColor("#393A3F"));
        // One pixel value serves as row padding (doubled on the right) and as the gap between icon
        // and text.
        int padding = ScreenUtils.dip2px(context, 12);
        for (int i = 0; i < titles.length; i++) {
            // icons may be null or shorter than titles; rows without an entry get -1, meaning no
            // icon.
            final ActionItem item = new ActionItem(titles[i], icons != null && i < icons.length ? icons[i] : -1);
            final int position = i;
            TextView tv = new TextView(context);
            tv.setText(item.mTitle);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(padding, padding, padding * 2, padding);
            if (item.mIconRes != -1) {
                tv.setCompoundDrawablesWithIntrinsicBounds(item.mIconRes, 0, 0, 0);
                tv.setCompoundDrawablePadding(padding);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the callback runs. The listener is read at
                    // click time, so it may be set after construction.
                    dismiss();
                    if (mItemOnClickListener != null) {
                        mItemOnClickListener.onItemClick(item, position);
                    }
                }
            });
            list.addView(tv);
        }
        setContentView(list);
        // Focusable and outside-touchable together, with a background drawable set, let taps
        // outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    /**
     * 贴着 anchor 顶部往下 yOffset 处、靠右显示（yOffset 一般是标题栏高度）
     */
    public void show(View anchor, int yOffset) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Gravity.RIGHT turns the x value into a 5dp inset from the right edge; y is the anchor's
        // top in window coordinates plus yOffset.
        showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, ScreenUtils.dip2px(mContext, 5), location[1] + yOffset);
    }
}
