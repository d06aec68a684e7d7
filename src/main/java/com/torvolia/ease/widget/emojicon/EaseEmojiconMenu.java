/*
 * Grid of emoji strings. addEmojiconGroup appends strings to an ArrayAdapter that renders each one
 * with ease_row_emojicon. A tap hands the tapped string to the listener set through
 * setEmojiconMenuListener, and taps before a listener is set are ignored.
 */
package com.torvolia.ease.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.torvolia.unionpay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：一格一个表情字符，点一下交给监听（插进输入框）
 */
public class EaseEmojiconMenu extends GridView {
    private final ArrayAdapter<String> adapter;
    private EaseEmojiconMenuListener listener;

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Backed by a new mutable ArrayList so that addAll can grow it.
        adapter = new ArrayAdapter<>(context, R.layout.ease_row_emojicon, new ArrayList<String>());
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onEmojiconClicked(adapter.getItem(position));
                }
            }
        });
    }

    public void addEmojiconGroup(List<String> emojicons) {
        // Appends rather than replaces, so passing the same list twice shows every emoji twice.
        adapter.addAll(emojicons);
    }

    public void setEmojiconMenuListener(EaseEmojiconMenuListener listener) {
        this.listener = listener;
    }

    public interface EaseEmojiconMenuListener {
        void onEmojiconClicked(String emojicon);
    }
}
