/*
 * Builds a report table of product sales on CommonAdapter. A summary row is always appended at the
 * end. addAll stores the full result list and fills the table filtered by product type while
 * summing sales, profit and stock. selectData refilters that stored list later without a new load.
 * Both replace the rows in place and append a totals row made with two-decimal formatting.
 */
package com.torvolia.unionpay.adapter;

import android.content.Context;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.SummaryProdInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 报表汇总适配器
 */
public class SummaryDataAdapter extends CommonAdapter<SummaryProdInfo> {
    /**
     * Running totals rebuilt from zero on each addAll or selectData. Float sums can drift slightly
     * before the two-decimal formatting rounds them.
     */
    private float saleSumPrice=0;
    private float benifitSumPrice = 0;
    /**
     * Keeps the full list from the last addAll, so selectData can filter it again. Until then it
     * is empty, and selectData shows only a totals row.
     */
    private List<SummaryProdInfo> summaryProdInfos = new ArrayList<>();
    public SummaryDataAdapter(Context context, List<SummaryProdInfo> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    public void removeAll(){
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * prodType "0" keeps every product, and any other value keeps only products with that type id.
     * prodType must not be null here, since a null falls through to prodType.equals. Total price,
     * profit and stock must all parse as floats.
     */
    public  void addAll(List<SummaryProdInfo> summaryProdInfos, String prodType){
        this.mDatas.clear();
            this.summaryProdInfos = summaryProdInfos;
            this.saleSumPrice = 0;
            this.benifitSumPrice = 0;
            float stock = 0;

            for (SummaryProdInfo summaryProdInfo:summaryProdInfos){
                if ("0".equals(prodType)){
                    this.saleSumPrice += Float.parseFloat(summaryProdInfo.getTotalPrice());
                    this.benifitSumPrice += Float.parseFloat(summaryProdInfo.getProfitAmt());
                    stock+=Float.parseFloat(summaryProdInfo.getStock());
                    mDatas.add(summaryProdInfo);
                }else {
                    if (prodType.equals(summaryProdInfo.getProdTypeId())){
                        this.saleSumPrice += Float.parseFloat(summaryProdInfo.getTotalPrice());
                        this.benifitSumPrice += Float.parseFloat(summaryProdInfo.getProfitAmt());
                        stock+=Float.parseFloat(summaryProdInfo.getStock());
                        mDatas.add(summaryProdInfo);
                    }
                }


            }
            // The totals row. For example, kept rows with total prices "10.5" and "4.25" give
            // 14.75, formatted as "14.75". The stock sum is shown without formatting, such as
            // "7.0".
            mDatas.add(new SummaryProdInfo("","合计",stock+"",new DecimalFormat("0.00").format(benifitSumPrice)+"","","",new DecimalFormat("0.00").format(saleSumPrice)));

        notifyDataSetChanged();
    }

    /**
     * A null prodType keeps all stored products, unlike addAll, which uses "0" for that. Stock is
     * not summed here, so the totals row leaves its stock field empty.
     */
    public void selectData(String prodType){
        this.mDatas.clear();
        this.saleSumPrice = 0;
        this.benifitSumPrice = 0;

        for (SummaryProdInfo summaryProdInfo:this.summaryProdInfos){

                if (prodType!=null){
                    if (prodType.equals(summaryProdInfo.getProdTypeId())) {
                        this.saleSumPrice += Float.parseFloat(summaryProdInfo.getTotalPrice());
                        this.benifitSumPrice += Float.parseFloat(summaryProdInfo.getProfitAmt());
                        mDatas.add(summaryProdInfo);
                    }
                }else {
                    this.saleSumPrice += Float.parseFloat(summaryProdInfo.getTotalPrice());
                    this.benifitSumPrice += Float.parseFloat(summaryProdInfo.getProfitAmt());
                    mDatas.add(summaryProdInfo);
                }

        }
        mDatas.add(new SummaryProdInfo("","合计","",new DecimalFormat("0.00").format(benifitSumPrice)+"","","",new DecimalFormat("0.00").format(saleSumPrice)));
        notifyDataSetChanged();
    }

    /**
     * Returns the live row list, including the trailing totals row.
     */
    public List<SummaryProdInfo> getData(){
        return mDatas;
    }


    /**
     * Every field is prefixed with an empty string, so a null value shows as the text "null"
     * rather than throwing.
     */
    @Override
    public void convert(ViewHolder helper, SummaryProdInfo item) {
        helper.setText(R.id.summary_tv_prodname,""+item.getProdName());
        helper.setText(R.id.summary_tv_price,""+item.getRtlPrice());
        helper.setText(R.id.summary_tv_summary,""+item.getTotalQuantity());
        helper.setText(R.id.summary_tv_stock,""+item.getStock());
        helper.setText(R.id.summary_tv_salesprice,""+item.getTotalPrice());
        helper.setText(R.id.summary_tv_static,""+item.getProfitAmt());
    }
}
