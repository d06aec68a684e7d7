/*
 * Backs a list of scanned products in which the newest entry sits at index 0 of the shared mDatas
 * list, and keeps running totals for two optional listeners. addItem, removeItem and
 * removeSelfItem each change the list. They then recompute retail sum, quantity, cost sum,
 * make-stock and stock over every item, push these to whichever listeners are set, and refresh.
 * convert numbers rows from the bottom, so the newest row carries the highest number, and
 * highlights the row whose bottom-up position equals index, which getCurrentIndex sets. Tapping a
 * product name opens a dialog with that name.
 */
package com.torvolia.unionpay.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.StringUtils;
import com.greendao.dblib.bean.ProductInfo;

import java.util.Collections;
import java.util.List;

public class SwipeAdapter extends CommonAdapter<ProductInfo> {

    /**
     * Bottom-up position of the highlighted row: 0 is the oldest item, drawn last on screen. Set
     * by getCurrentIndex and compared in convert.
     */
    private int index = 0;

    public SwipeAdapter(Context context, List<ProductInfo> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    /**
     * position counts from the end of mDatas, the same bottom-up order that index and the row
     * numbers use. With five items, removeItem(0) reverses, drops the first and reverses back, so
     * the old mDatas.get(4), shown as row 1, is gone and the rest keep their order.
     */
    public void removeItem(int position) {
        Collections.reverse(mDatas);
        mDatas.remove(position);
        Collections.reverse(mDatas);

        double sum = 0;
        double quntity = 0;
        int j = 0;
        double inSum = 0;
        double makeStock = 0;
        double stock = 0;
        for (ProductInfo productInfo : mDatas) {
            // Items with an empty barcode are renamed z0, z1, … in list order; j advances only on
            // such items.
            if ("".equals(productInfo.getBarCode())) {
                productInfo.setBarCode("z" + j);
                j++;
            }
            // Price, cost and make-stock are strings parsed on every pass. A value the parser
            // cannot read throws NumberFormatException after the item is already removed, before
            // any listener call or refresh.
            sum += Double.parseDouble(productInfo.getRtlPrice()) * productInfo.getProdNumber();
            quntity += productInfo.getProdNumber();
            // inSum goes through StringUtils.numberFormat and is read back as a float before each
            // addition, so the cost total carries that step and float precision while sum and
            // makeStock stay plain doubles.
            inSum = Float.parseFloat(StringUtils.numberFormat(inSum)) + Float.parseFloat(productInfo.getCstPrice()) * productInfo.getProdNumber();
            makeStock += Double.parseDouble(productInfo.getMakeStock());
            stock += productInfo.getStocke();
        }
        // With no listener set, the totals are simply dropped and only the refresh below happens.
        if (onProdSumListener != null) {
            onProdSumListener.sumListener(sum);
            onProdSumListener.numSumListener(quntity);
            onProdSumListener.saveInStocke(inSum);
        }
        if (onProdMakeStockListener != null) {
            onProdMakeStockListener.prodMakeStockListener(makeStock);
            onProdMakeStockListener.prodStockListener(stock);
        }
        notifyDataSetChanged();
    }

    /**
     * Same recomputation as removeItem, but position is a plain index into mDatas, where 0 is the
     * newest item.
     */
    public void removeSelfItem(int position) {
        mDatas.remove(position);
        double sum = 0;
        double quntity = 0;
        int j = 0;
        double inSum = 0;
        double makeStock = 0;
        double stock = 0;
        for (ProductInfo productInfo : mDatas) {
            if ("".equals(productInfo.getBarCode())) {
                productInfo.setBarCode("z" + j);
                j++;
            }
            sum += Double.parseDouble(productInfo.getRtlPrice()) * productInfo.getProdNumber();
            quntity += productInfo.getProdNumber();
            inSum = Float.parseFloat(StringUtils.numberFormat(inSum)) + Float.parseFloat(productInfo.getCstPrice()) * productInfo.getProdNumber();
            makeStock += Double.parseDouble(productInfo.getMakeStock());
            stock += productInfo.getStocke();
        }
        if (onProdSumListener != null) {
            onProdSumListener.sumListener(sum);
            onProdSumListener.numSumListener(quntity);
            onProdSumListener.saveInStocke(inSum);
        }
        if (onProdMakeStockListener != null) {
            onProdMakeStockListener.prodMakeStockListener(makeStock);
            onProdMakeStockListener.prodStockListener(stock);
        }
        notifyDataSetChanged();
    }

    public List<ProductInfo> getDatas() {
        return mDatas;
    }

    /**
     * Inserts data as the newest item. A stored item with the same barcode is removed first, so a
     * rescan replaces it and data's own quantity wins. An empty barcode becomes z plus the current
     * size, but that check sits inside the loop, so it happens only when the list already holds at
     * least one item.
     */
    public void addItem(ProductInfo data) {
        for (int i = 0; i < mDatas.size(); i++) {
            if ("".equals(data.getBarCode())) {
                data.setBarCode("z" + mDatas.size());
                break;
            }
            // Calls equals on each stored barcode, so every stored item needs a non-null barcode
            // here.
            if (mDatas.get(i).getBarCode().equals(data.getBarCode())) {
                mDatas.remove(i);
                break;
            }
        }
        mDatas.add(0, data);
        double sum = 0;
        double quntity = 0;
        double inSum = 0;
        double makeStock = 0;
        double stock = 0;
        for (ProductInfo productInfo : mDatas) {
            // Unlike the remove methods, this loop adds cost as a plain double, skips the
            // empty-barcode renaming, and calls saveInStocke before the other sums.
            sum += Double.parseDouble(productInfo.getRtlPrice()) * productInfo.getProdNumber();
            quntity += productInfo.getProdNumber();
            inSum += Double.parseDouble(productInfo.getCstPrice()) * productInfo.getProdNumber();
            makeStock += Double.parseDouble(productInfo.getMakeStock());
            stock += productInfo.getStocke();
        }
        if (onProdSumListener != null) {
            onProdSumListener.saveInStocke(inSum);
            onProdSumListener.sumListener(sum);
            onProdSumListener.numSumListener(quntity);
        }
        if (onProdMakeStockListener != null) {
            onProdMakeStockListener.prodMakeStockListener(makeStock);
            onProdMakeStockListener.prodStockListener(stock);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends at the end, the oldest position, without touching barcodes, totals or listeners.
     */
    public void addNewItem(ProductInfo data) {
        mDatas.add(data);
        notifyDataSetChanged();
    }

    /**
     * Sets index and redraws every row so the highlight moves; returns nothing.
     */
    public void getCurrentIndex(int position) {
        index = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder helper, final ProductInfo item) {
        LogUtil.error("convert", getCount() + "-" + helper.getPosition() + "-" + index);

        // Converts the adapter position to the bottom-up index. With 5 rows, position 0 (the
        // newest) gives 4, is shown as number 5, and is highlighted only when index is 4.
        // Highlighted rows get the focus colour and a blue oval behind the number; the others get
        // the default colour and no background (-1).
        if (getCount() - helper.getPosition() - 1 == index) {
            helper.setText(R.id.scnneritem_tv_number, "" + (getCount() - helper.getPosition()), R.color.prodfocus_textcolor, mContext.getResources(), R.drawable.shape_blue_oval);
            helper.setText(R.id.scnneritem_tv_name, "" + item.getProdName(), R.color.prodfocus_textcolor, mContext.getResources(), -1);
            helper.setText(R.id.scnneritem_tv_num, "" + item.getProdNumber(), R.color.prodfocus_textcolor, mContext.getResources(), -1);
            helper.setText(R.id.scnneritem_tv_price, "￥" + item.getRtlPrice(), R.color.prodfocus_textcolor, mContext.getResources(), -1);
            // The line total is retail price times quantity as a float, passed through
            // numberFormat and getSumPrice; a non-numeric price throws during binding.
            helper.setText(R.id.scnneritem_tv_total, "￥" + StringUtils.getSumPrice(StringUtils.numberFormat(Float.parseFloat(item.getRtlPrice()) * item.getProdNumber())), R.color.prodfocus_textcolor, mContext.getResources(), -1);
        } else {
            helper.setText(R.id.scnneritem_tv_number, "" + (getCount() - helper.getPosition()), R.color.receive_defaut, mContext.getResources(), -1);
            helper.setText(R.id.scnneritem_tv_name, "" + item.getProdName(), R.color.receive_defaut, mContext.getResources(), -1);
            helper.setText(R.id.scnneritem_tv_num, "" + item.getProdNumber(), R.color.receive_defaut, mContext.getResources(), -1);
            helper.setText(R.id.scnneritem_tv_price, "￥" + item.getRtlPrice(), R.color.receive_defaut, mContext.getResources(), -1);
            helper.setText(R.id.scnneritem_tv_total, "￥" + StringUtils.getSumPrice(StringUtils.numberFormat(Float.parseFloat(item.getRtlPrice()) * item.getProdNumber())), R.color.receive_defaut, mContext.getResources(), -1);
        }

        // A new listener is set on every bind, so a recycled row opens the name of the item last
        // bound to it.
        helper.getView(R.id.scnneritem_tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(item.getProdName());
            }
        });
    }

    /**
     * Shows the given name in a dialog inflated from dialog_prodname, which also closes when the
     * user touches outside it.
     */
    private void showDialog(String data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_prodname, null);
        TextView dialog_prodname = (TextView) view.findViewById(R.id.dialog_prodname);
        builder.setView(view);
        dialog_prodname.setText(data);
        builder.create();
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Receives retail total, quantity and cost total after each add or remove.
     */
    private OnProdSumListener onProdSumListener;

    public void setOnProdSumListener(OnProdSumListener onProdSumListener) {
        this.onProdSumListener = onProdSumListener;
    }

    public interface OnProdSumListener {
        void sumListener(double sum);

        void numSumListener(double quntity);

        void saveInStocke(double inSum);
    }

    /**
     * Receives summed make-stock and stock after each add or remove.
     */
    private OnProdMakeStockListener onProdMakeStockListener;

    public void setOnProdMakeStockListener(OnProdMakeStockListener onProdMakeStockListener) {
        this.onProdMakeStockListener = onProdMakeStockListener;
    }

    public interface OnProdMakeStockListener {
        void prodMakeStockListener(double makeStock);

        void prodStockListener(double stock);
    }

}
