/*
 * Summarises a cut-down order before payment. It shows the original requested total struck
 * through, the resulting quantity total, and the amount, with a list of per-item details. Pay
 * calls an onPayClickListener and then dismisses. Cancel only dismisses. The OrderDetail is read
 * in onCreate, when the dialog is first shown.
 */
package com.torvolia.unionpay.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.OrderCutDetailAdapter;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;

public class CutOrderDialog extends AlertDialog {

  private Context mContext;
  private OrderDetail mOrderDetail;

  private OrderCutDetailAdapter mAdapter;
  /*根布局*/
  private View mViewRoot;


  private TextView ordVyfSumTv;
  private TextView ordNetSumTv;
  private TextView ordNetAmtSumTv;
  private TextView cancelTv;
  private TextView payTv;
  private ListView cutLv;
  public interface onPayClickListener {
    /**
     * Called when pay is tapped. The dialog then dismisses itself.
     */
    void onPayClick();
  }

  private onPayClickListener mListener = null;

  public void setListener(onPayClickListener listener) {
    mListener = listener;
  }

  public CutOrderDialog(Context context, OrderDetail orderDetail) {
    super(context, R.style.LoadingDialogTheme);
    mContext = context;
    mOrderDetail = orderDetail;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initView must run first, because initListener uses the list and buttons it finds.
    initView(mContext);
    initListener();
  }

  private void initView(Context context) {
    mViewRoot = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_cut_order, null);

    ordVyfSumTv = (TextView) mViewRoot.findViewById(R.id.ord_vyf_sum_tv);
    // Strikes through the original total to set it against the totals below.
    ordVyfSumTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    ordNetSumTv = (TextView) mViewRoot.findViewById(R.id.ord_net_sum_tv);
    ordNetAmtSumTv = (TextView) mViewRoot.findViewById(R.id.ord_net_amt_sum_tv);
    cancelTv = (TextView) mViewRoot.findViewById(R.id.cancel_tv);
    payTv = (TextView) mViewRoot.findViewById(R.id.pay_tv);
    cutLv = (ListView) mViewRoot.findViewById(R.id.cut_lv);

    if (mOrderDetail != null) {
      ordVyfSumTv.setText(mOrderDetail.getOrderOldReqSum()+"");
      ordNetSumTv.setText(mOrderDetail.getOrdQtySum()+"");
      // Shows the amount with two decimals, so 35.5 shows as "35.50".
      ordNetAmtSumTv.setText(String.format("%.2f",mOrderDetail.getOrdAmtSum()));
    }
    setContentView(mViewRoot);
  }

  private void initListener() {
    // The adapter is attached only when there are items. A null or empty list leaves the ListView
    // empty.
    if (mOrderDetail != null && mOrderDetail.getItems() != null && mOrderDetail.getItems().size() >0) {
      //列表数据
      mAdapter = new OrderCutDetailAdapter(mContext, mOrderDetail.getItems());
      cutLv.setAdapter(mAdapter);
    }

    cancelTv.setOnClickListener(new OnNoDoubleClickListener() {
      @Override
      public void onNoDoubleClick(View v) {
        dismiss();
      }
    });
    payTv.setOnClickListener(new OnNoDoubleClickListener() {
      @Override
      public void onNoDoubleClick(View v) {
        // Dismisses only when a listener is set. Otherwise pay does nothing.
        if (mListener != null) {
          mListener.onPayClick();
          dismiss();
        }
      }
    });
  }
}
