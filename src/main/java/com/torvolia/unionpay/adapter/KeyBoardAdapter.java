/*
 * Number-pad grid built on CommonAdapter. Each cell is inflated from item_keyboard and shows the
 * map's "name" value as its key label. A map without that key shows no text.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;

import com.torvolia.unionpay.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 数字键盘适配器，每个 Map 的 "name" 是一个按键的文字
 */
public class KeyBoardAdapter extends CommonAdapter<Map<String, String>> {

    public KeyBoardAdapter(Context context, ArrayList<Map<String, String>> valueList) {
        super(context, valueList, R.layout.item_keyboard);
    }

    @Override
    public void convert(ViewHolder helper, Map<String, String> item) {
        helper.setText(R.id.keyboard_tv_key, item.get("name"));
    }
}
