/*
 * Shows the user's settlement bank cards in a list built on CommonAdapter. Each row shows bank
 * name, an icon loaded from assets, a masked card number and a mark for the valid card. It also
 * has a strip of clearing-type icons that is rebuilt on every bind. Taps on the row and on the
 * strip go to the same optional ItemClick listener, carrying the bound card through view tags.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.StatementBankInfo;
import com.torvolia.unionpay.util.AssestUtil;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ScreenUtils;

import java.util.List;

/**
 * 结算银行卡管理适配器
 */
public class StatementBankManaAdapter extends CommonAdapter<StatementBankInfo> {

    /**
     * Set through setOnItemClick. While it is null, taps do nothing.
     */
    private ItemClick itemClick;
    public StatementBankManaAdapter(Context context, List<StatementBankInfo> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);

    }

    /**
     * Swaps in the caller's list as the data source, without copying it, and redraws.
     */
    public void addBankInfo(List<StatementBankInfo> bankInfoList){
        mDatas = bankInfoList;
        notifyDataSetChanged();
    }
    /**
     * Removes by equals() from the current list, so the list must be modifiable.
     */
    public void removeItem(StatementBankInfo bankInfo){
        mDatas.remove(bankInfo);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list the adapter draws from, not a copy.
     */
    public List<StatementBankInfo> getBankData(){
        return mDatas;
    }

    @Override
    public void convert(ViewHolder helper, StatementBankInfo item) {


        // The strip is emptied first because the row view is recycled, and views added for an
        // earlier card would otherwise pile up. The card is kept as its tag for the strip's click
        // handler.
        LinearLayout setStateType = (LinearLayout) helper.getView(R.id.cardmana_ll_setstatetype);
        setStateType.removeAllViews();
        setStateType.setTag(item);
        helper.setText(R.id.cardmana_tv_statetype, item.getBankName());
        LogUtil.error("convert","--R.mipmap.bank"+item.getBankCode());
        // The icon is loaded only when the bank code is non-empty. For example, code "0102" reads
        // bank_icon/a0102.png.
        if (!TextUtils.isEmpty(item.getBankCode())){
            ((ImageView)helper.getView(R.id.cardmana_iv_icon)).setImageBitmap(AssestUtil.getImageFromAssetsFile(mContext,"bank_icon/a"+item.getBankCode()+".png"));
        }
        StringBuilder originalSpaces = new StringBuilder();
        originalSpaces.append("     · · · ·    · · · ·     ");

        TextView view = (TextView) helper.getView(R.id.cardmana_tv_cardnumber);
        // Keeps the first and last four digits with a dotted spacer between. For example,
        // "6222021234567890" shows as 6222 + spacer + 7890. A card number shorter than four
        // characters throws StringIndexOutOfBoundsException.
        helper.setText(R.id.cardmana_tv_cardnumber, item.getBankCardNo().substring(0,4)+originalSpaces.toString()+item.getBankCardNo().substring(item.getBankCardNo().length()-4, item.getBankCardNo().length()));

        // A validFlag of "1" shows the selected mark. Any other value hides it.
        if(item.getValidFlag().equals("1"))
            helper.getView(R.id.cardmana_iv_select).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.cardmana_iv_select).setVisibility(View.GONE);

        //循环添加清算
        if (item.getClearing()!=null && item.getClearing().size()>=1){
            // Clearing way "1" adds the WeChat/Alipay icon with a 20dp right margin, and "3" adds
            // the UnionPay icon with 8dp. Other values add nothing.
            for (StatementBankInfo.ClearingBean bean:item.getClearing()){
                LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageView image = new ImageView(mContext);
                if (bean.getClearingWay().equals("1")){
                    parmas.rightMargin = ScreenUtils.dip2px(mContext,20);
                    image.setImageResource(R.mipmap.weichat_alipay);
                    image.setLayoutParams(parmas);
                    setStateType.addView(image);
                }else if (bean.getClearingWay().equals("3")){
                    parmas.rightMargin = ScreenUtils.dip2px(mContext,8);
                    image.setImageResource(R.mipmap.yinlian);
                    image.setLayoutParams(parmas);
                    setStateType.addView(image);
                }

            }
            // After the icons comes a 12sp label, so a card with clearing types always ends with
            // this change-type prompt.
            TextView textView = new TextView(mContext);
            textView.setTextColor(mContext.getResources().getColor(R.color.bankmana_cardname));
            textView.setText("更改类型");
            textView.setTextSize(12);
            setStateType.addView(textView);
        } else {
            // A card with no clearing entries gets only a blue prompt asking the user to set a
            // clearing type.
            TextView textView = new TextView(mContext);
            textView.setTextColor(mContext.getResources().getColor(R.color.blue_normol));
            textView.setText(" 点击设置清算类型");
            textView.setTextSize(12);
            setStateType.addView(textView);

        }
        // A row tap reports the card through onItemClick. Page 0 is always passed.
        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.bankmana_rl_bg);
        relativeLayout.setTag(item);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick !=null){
                    itemClick.onItemClick(0, (StatementBankInfo) v.getTag());
                }
            }
        });
        // A strip tap reports the card stored on the strip's tag through onSelectClick, also with
        // page 0.
        setStateType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick !=null){
                    itemClick.onSelectClick(0, (StatementBankInfo) v.getTag());
                }
            }
        });
    }

    public void setOnItemClick(ItemClick click){
        this.itemClick = click;
    }

    public interface ItemClick{
        void onItemClick(int currentPage, StatementBankInfo data);
        void onSelectClick(int currentPage, StatementBankInfo data);
    }
}
