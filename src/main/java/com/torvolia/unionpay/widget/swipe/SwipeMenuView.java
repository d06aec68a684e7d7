/*
 * Builds a horizontal row of text buttons for one side of a swipe menu, either from a SwipeMenu's
 * items or one at a time through addItem. All buttons share one click listener, which tells them
 * apart with indexOf.
 */
package com.torvolia.unionpay.widget.swipe;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一排侧滑菜单按钮。每个按钮的 tag 是它加入时的序号，删掉别的按钮后序号不变
 */
public class SwipeMenuView extends LinearLayout {

    public SwipeMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * 按 SwipeMenu 建按钮
     */
    public SwipeMenuView(Context context, SwipeMenu menu, OnClickListener listener) {
        this(context);
        for (SwipeMenuItem item : menu.getMenuItems()) {
            TextView button = addItem(item.getText(), item.getTextColor(), item.getTextSize(),
                    item.getWidth(), item.getHeight(), listener);
            // A background of 0 means the item has no resource, and the button then keeps no
            // background.
            if (item.getBackground() != 0) {
                button.setBackgroundResource(item.getBackground());
            }
        }
    }

    /**
     * 加一个文字按钮，sp 为 0 时用默认字号；返回按钮以便设置背景
     */
    public TextView addItem(String text, int textColor, int sp, int width, int height, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setTextColor(textColor);
        if (sp > 0) {
            button.setTextSize(sp);
        }
        // The tag is the child count before adding, so the first button gets 0 and the next gets
        // 1.
        button.setTag(getChildCount());
        button.setOnClickListener(listener);
        addView(button, new LayoutParams(width, height));
        return button;
    }

    /** 按钮的序号 */
    public static int indexOf(View button) {
        // Throws when the view has no Integer tag, so it only suits buttons made by addItem.
        return (Integer) button.getTag();
    }
}
