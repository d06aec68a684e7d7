/*
 * A tab-title view made of a text label and an underline image. Selection is tracked in its own
 * field: setSelected shows the underline, marks the label selected, and records the state that
 * isSelected returns.
 */
package com.torvolia.unionpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvolia.unionpay.R;

public class CgtTitleView extends RelativeLayout {
    private Context mContext;

    private TextView titleTv;
    private ImageView line;

    /**
     * setSelected does not call super, so this field, not View's built-in state, holds the
     * selection that isSelected reports.
     */
    private boolean isSelected;
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public CgtTitleView(Context context) {
        // Passes a null AttributeSet so both constructors go through the same inflation.
        this(context,null);
    }

    public CgtTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflates with this view as the parent, so the layout's views become its children and
        // findViewById can find them.
        LayoutInflater.from(context).inflate(R.layout.view_cgt_title, this);

        line = (ImageView) findViewById(R.id.line);
        titleTv = (TextView) findViewById(R.id.title_tv);
    }

    public void setData(String title){
        titleTv.setText(title);
    }

    @Override
    public void setSelected(boolean select){
        // The underline shows only while selected. Selecting the label lets selector-based text
        // styles react.
        line.setVisibility(select?VISIBLE:GONE);
        titleTv.setSelected(select);

        isSelected = select;
    }
}
