/*
 * Lists pay-method settings, each row with a name, a fee text and an on/off switch. It builds on
 * CommonAdapter, which supplies mDatas and calls convert for each row. Switch changes reach
 * OnChangeTypeState as a row position only, and updateData writes a new status and seq id back
 * into a row.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.torvolia.unionpay.R;
import com.greendao.dblib.bean.PayTypeInfo;

import java.util.List;

/**
 * 开通设置状态的适配器
 *
 */

public class ReceiveTypeSettingAdapter extends CommonAdapter<PayTypeInfo> {


    public interface OnChangeTypeState{
        void onChange(int position);
    }

    private OnChangeTypeState onChangeTypeState;

    public ReceiveTypeSettingAdapter(Context context, List<PayTypeInfo> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }


    /**
     * Changes the record at position in place, so position must be within mDatas; an empty or null
     * seqId keeps the old one, and the two notify calls redraw the list.
     */
    public void updateData(int position,String statu,String seqId){
        PayTypeInfo payTypeInfo = mDatas.get(position);
        payTypeInfo.setStatus(statu);
        if(!TextUtils.isEmpty(seqId)) {

            payTypeInfo.setSeqId(seqId);
        }
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }


    /**
     * Returns the adapter's own list, so changes made through it affect what is shown.
     */
    public List<PayTypeInfo> getInfoList(){
        return mDatas;
    }
    /**
     * Both arrays are indexed by pay method minus one, so only pay methods "1" to "4" can be
     * shown; e.g. "2" gives index 1.
     */
    private  String[] typeName = {"微信收款","支付宝收款","银联在线收款","POS机收款"};
    private  String[] typeFee = {"手续费：0.5%","手续费：0.5%","手续费：储蓄卡0.4%，信用卡0.55%","手续费：储蓄卡0.5%，最高26元信用卡0.6%"};
    @Override
    public void convert(ViewHolder helper, PayTypeInfo item) {

        helper.setText(R.id.receivetype_tv_fee,typeFee[Integer.parseInt(item.getPayMethod())-1]);
        helper.setText(R.id.receivetype_tv_name,typeName[Integer.parseInt(item.getPayMethod())-1]);
        final CheckBox swButton = helper.getView(R.id.receivetype_cb_statu);
        // The position is stored on the switch so the listener, which is recreated on every bind,
        // reports the row the switch is bound to now.
        swButton.setTag(helper.getPosition());
        // 先去掉复用行的旧监听，否则下面的 setChecked 会当作用户点击再提交一次
        swButton.setOnCheckedChangeListener(null);
        // Only status "0" shows as off; any other value, including null, shows as on.
        if ("0".equals(item.getStatus())){
            swButton.setChecked(false);
        }else{
            swButton.setChecked(true);
        }
        // The listener is attached after setChecked, so the binding above does not fire onChange.
        swButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(onChangeTypeState !=null){
                    onChangeTypeState.onChange(Integer.parseInt(""+swButton.getTag()));
                }
            }
        });
    }

    public void setOnChangeTypeState(OnChangeTypeState onChangeTypeState){

        this.onChangeTypeState = onChangeTypeState;
    }

}
