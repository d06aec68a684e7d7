/*
 * Binds cash hand-in records to swipe-menu rows in a RecyclerView, showing each payment channel's
 * amount, the totals and a remark that collapses past three lines. addData appends records and
 * clear removes them all at once. Taps on a row go to an OnItemClickListener with the position
 * stored as the row's tag. getLastIndexForLimit measures the remark with a StaticLayout; when the
 * remark is too long, each tap on it swaps between a shortened and a full text.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.listener.OnItemClickListener;
import com.torvolia.unionpay.util.ScreenUtils;
import com.greendao.dblib.bean.CashSaveInfo;

import java.util.ArrayList;
import java.util.List;

public class SaveCashAdapter extends com.torvolia.unionpay.widget.swipe.SwipeMenuAdapter<SaveCashAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Starts empty, so getItemCount and binding work before any data arrives.
     */
    private List<CashSaveInfo> mDatas = new ArrayList<>();
    /**
     * The line limit passed to getLastIndexForLimit for every remark.
     */
    private int maxLine=3;

    public SaveCashAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Appends rather than replaces, so a full reload needs clear first; a null argument makes
     * addAll throw.
     */
    public void addData(List<CashSaveInfo> infos) {
        mDatas.addAll(infos);
        notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // 这里加载的item布局
        return mInflater.inflate(R.layout.item_save_cash, parent, false);
    }

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        ViewHolder simpleViewHolder = new ViewHolder(realContentView);
        // Row taps reach onClick, which casts the tag set in onBindViewHolder back to an int
        // position.
        realContentView.setOnClickListener(this);
        return simpleViewHolder;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position >= 0 && position < mDatas.size()) {
            holder.setIsRecyclable(true);
        }
        holder.itemView.setTag(position);
        holder.tv_time.setText(mDatas.get(position).getCreateTime());
        // Channel amounts get a "元" suffix and the totals a "￥" prefix; values are printed as
        // stored, with no number formatting.
        holder.tv_wx.setText(mDatas.get(position).getWxAmt()+"元");
        holder.tv_cash.setText(mDatas.get(position).getCashAmt()+"元");
        holder.tv_ali.setText(mDatas.get(position).getAlipayAmt()+"元");
        holder.tv_unipay.setText(mDatas.get(position).getUnionpayAmt()+"元");
        holder.tv_pos.setText(mDatas.get(position).getPosAmt()+"元");
        holder.tv_total.setText("￥"+mDatas.get(position).getTotalAmt());
        holder.tvSavecash.setText("￥"+mDatas.get(position).getHandInCash());
        holder.tvToday.setText("￥"+mDatas.get(position).getSurplus());
        // The prefix is added before measuring, so it counts toward the three-line limit.
        getLastIndexForLimit(holder.tvRemark, maxLine,"备注："+mDatas.get(position).getRemark());
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;
        private TextView tv_wx;
        private TextView tv_cash;
        private final TextView tvToday;
        private TextView tv_ali;
        private TextView tv_unipay;
        private TextView tv_pos;
        private TextView tv_total;
        private TextView tvRemark;
        private TextView tvSavecash;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_wx = (TextView) itemView.findViewById(R.id.tv_wx);
            tv_cash = (TextView) itemView.findViewById(R.id.tv_cash);
            tv_ali = (TextView) itemView.findViewById(R.id.tv_ali);
            tv_unipay = (TextView) itemView.findViewById(R.id.tv_unipay);
            tv_pos = (TextView) itemView.findViewById(R.id.tv_pos);
            tv_total = (TextView) itemView.findViewById(R.id.tv_total);
            tvToday = (TextView) itemView.findViewById(R.id.tv_total_today);
            tvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
            tvSavecash = (TextView) itemView.findViewById(R.id.tv_savecash);
        }
    }


    /**
     * Both fields are overwritten on each bind; the click handler uses its own captured copies,
     * not these fields.
     */
    private SpannableString elipseString;
    private SpannableString notElipseString;

    /**
     * 超过maxLine行时截断显示，点击在收起与展开之间切换
     *
     * @param tv
     * @param maxLine
     * @param str
     */
    private void getLastIndexForLimit(final TextView tv, final int maxLine, final String str) {

        // The measuring width is the screen width minus 40dp, which must match the remark view's
        // real width for the line count to match what is drawn.
        TextPaint paint = tv.getPaint();
        int width =  ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext,40);
        StaticLayout staticLayout = new StaticLayout(str, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

        // This branch runs, for example, for a remark that lays out as four lines with maxLine 3.
        if (staticLayout.getLineCount() > maxLine) {
            String subForward = str + "    收起";
            notElipseString = new SpannableString(subForward);
            // Only the last two characters, "收起", are colored black.
            notElipseString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), subForward.length() - 2, subForward.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int lastCharIndex = staticLayout.getLineStart(maxLine) - 1;
            String sub = str.substring(0, lastCharIndex - 4) + "...查看全部";
            elipseString = new SpannableString(sub);
            // Only the last four characters, "查看全部", are colored black.
            elipseString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), sub.length() - 4, sub.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(elipseString);

            // The texts are captured in locals so each row's listener keeps its own texts after a
            // later bind overwrites the fields.
            final SpannableString fullText = notElipseString;
            final SpannableString shortText = elipseString;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selected means the short text is showing, so a tap expands it; otherwise a
                    // tap collapses it.
                    if (v.isSelected()) {
                        tv.setText(fullText);
                        tv.setSelected(false);
                    } else {
                        tv.setText(shortText);
                        tv.setSelected(true);
                    }
                }
            });

            // Marks the view as showing the short text, matching the text set above.
            tv.setSelected(true);

        } else {
            tv.setText(str);
            // Clears any listener left on this reused view from a longer remark, so a tap cannot
            // swap in another row's text.
            tv.setOnClickListener(null);
        }
    }

}
