/*
 * Binds each statement type row: a label and icon chosen by an index from the bean, plus a radio
 * group with two options whose state follows the bean's pay type and state flags. Each radio
 * button and the row background carry the row position as a string tag, which the click handlers
 * parse back and pass to the ItemClick callback, with 1 or 2 naming the option chosen.
 * updateSelect swaps in a new list and redraws every row.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.SelectStateTypeBean;

import java.util.List;

public class SelectStatementTypeAdapter extends CommonAdapter<SelectStateTypeBean> {

    /**
     * getPayTypeName is used as an index into this array and iconResIds, so it must be 0, 1 or 2;
     * indexes 1 and 2 give the same label and icon.
     */
    private String[] stateName=new String[]{"微信或支付宝","银联在线","银联在线"};
    private int[] iconResIds = new int[]{R.mipmap.weichat_alipay,R.mipmap.yinlian,R.mipmap.yinlian};
    private ItemClick itemClick;

    public SelectStatementTypeAdapter(Context context, List<SelectStateTypeBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    /**
     * 更新适配器
     * @param beans
     */
    public void updateSelect(List<SelectStateTypeBean> beans) {
        mDatas = beans;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder helper, SelectStateTypeBean item) {
        helper.setText(R.id.statement_tv_statetype, stateName[item.getPayTypeName()]);
        ((ImageView) helper.getView(R.id.statement_iv_icon)).setImageResource(iconResIds[item.getPayTypeName()]);

        RadioGroup rg = helper.getView(R.id.statement_rg_statetype);
        RadioButton rb1 = helper.getView(R.id.statement_rb_statetype1);
        RadioButton rb2= helper.getView(R.id.statement_rb_statetype2);
        // Clearing first removes any check left on a reused row view before the flags below decide
        // the new state.
        rg.clearCheck();

        rb1.setTag(""+helper.getPosition());
        rb2.setTag(""+helper.getPosition());

        // Pay type 1 enables both options and checks the first when the state is 1, otherwise the
        // second; pay type 0 hides the selector, unchecks and disables both options and greys
        // their text. Any other value skips both branches, so the buttons keep whatever enabled
        // state and color the reused view had.
        if("1".equals(item.getPayType()) ){
            if("1".equals(item.getPayTypeState())){
                rb1.setChecked(true);
                rb2.setChecked(false);
            }else{
                rb1.setChecked(false);
                rb2.setChecked(true);
            }
            helper.getView(R.id.statement_iv_selector).setVisibility(View.VISIBLE);
            rb1.setClickable(true);
            rb2.setClickable(true);
            rb1.setEnabled(true);
            rb2.setEnabled(true);

            rb1.setTextColor(mContext.getResources().getColor(R.color.bankmana_cardname));
            rb2.setTextColor(mContext.getResources().getColor(R.color.bankmana_cardname));
        }else if("0".equals(item.getPayType())){
            helper.getView(R.id.statement_iv_selector).setVisibility(View.GONE);
            rb1.setChecked(false);
            rb2.setChecked(false);
            rb1.setClickable(false);
            rb2.setClickable(false);
            rb1.setEnabled(false);
            rb2.setEnabled(false);

            rb1.setTextColor(mContext.getResources().getColor(R.color.sky_et_bg));
            rb2.setTextColor(mContext.getResources().getColor(R.color.sky_et_bg));
        }

        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClick != null){
                    RadioButton rb = (RadioButton) v;
                    rb.setChecked(true);
                    // The tag holds the position as a string, so Integer.parseInt rebuilds it; a
                    // tap on the first option in row 3 calls onSelectClick(3, 1).
                    itemClick.onSelectClick(Integer.parseInt(v.getTag()+""),1);
                }
            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null){
                    ((RadioButton)v).setChecked(true);
                    itemClick.onSelectClick(Integer.parseInt(v.getTag()+""),2);
                }
            }
        });
        // Only the row at position 1 hides the second option.
        if(helper.getPosition() == 1){
            helper.getView(R.id.statement_rb_statetype2).setVisibility(View.GONE);
        }

        RelativeLayout rlBg = helper.getView(R.id.statement_rl_bg);
        rlBg.setTag(""+helper.getPosition());
        rlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null){
                    itemClick.onItemClick(Integer.parseInt(v.getTag()+""));
                }
            }
        });
    }

    public void setOnItemClick(ItemClick click){
        this.itemClick = click;
    }

    public interface ItemClick{
        void onItemClick(int position);
        void onSelectClick(int position, int type);
    }



}
