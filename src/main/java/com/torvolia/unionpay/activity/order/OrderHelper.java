/*
 * Compares a locally held order with the server's version of it and, if any product's ordered
 * quantity differs, shows a dialog summarising the changed lines before moving on to payment;
 * otherwise it moves on at once. The next screen depends on the context's activity type: the two
 * order-detail screens go to pay confirmation with the server order, while the pay-confirm screen
 * needs a bank card and routes by its bank number. Before each navigation the server order is
 * stored through AppManager.
 */
package com.torvolia.unionpay.activity.order;

import android.content.Context;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.bean.BankCard;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.bean.OrderItem;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.widget.CutOrderDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderHelper {


    /**
     * Passes no card, merchant or customer id, so when called from PayConfirmActivity neither
     * branch navigates; only the order-detail screens move on.
     */
    public static void cutOrder(Context context, OrderDetail mOrderDetail, OrderDetail serverOrder) {
        cutOrder(context, mOrderDetail, serverOrder, null, null, null);
    }

    public static void cutOrder(final Context context, OrderDetail mOrderDetail, final OrderDetail serverOrder, final BankCard bankCard, final String merId, final String mCustomerId) {

        List<OrderItem> localItems = mOrderDetail.getItems();
        List<OrderItem> netItems = serverOrder.getItems();
        OrderItem localBean, netBean;

        List<OrderItem> cutOrderItems = new ArrayList<OrderItem>();
        // Local items with no matching product code on the server are ignored, and a local item
        // with a null product code would throw in equals.
        for (int i = 0; i < localItems.size(); i++) {
            localBean = localItems.get(i);
            for (int j = 0; j < netItems.size(); j++) {
                netBean = netItems.get(j);
                if (!localBean.getProductCode().equals(netBean.getProductCode())) {
                    continue;
                }
                // Only the first server item with the same product code is compared
                if (localBean.getOrdQty() == netBean.getOrdQty()) {
                    break;
                }

                // For example, local ordered 5 and server 3 gives this item reqQty 5 beside its
                // ordQty 3.
                netBean.setReqQty(localBean.getOrdQty());
                cutOrderItems.add(netBean);
                break;

            }
        }

        if (cutOrderItems.size() > 0) {
            OrderDetail cutOrderDetail = new OrderDetail();
            cutOrderDetail.setItems(cutOrderItems);
            // Totals come from the server order, while the old requested sum keeps the local
            // quantity total for comparison.
            cutOrderDetail.setOrdAmtSum(serverOrder.getOrdAmtSum());
            cutOrderDetail.setOrdQtySum(serverOrder.getOrdQtySum());
            cutOrderDetail.setOrderOldReqSum(mOrderDetail.getOrdQtySum());
            CutOrderDialog mCutDialog = new CutOrderDialog(context, cutOrderDetail);
            mCutDialog.show();
            // Navigation waits for the dialog's pay click instead of happening here.
            mCutDialog.setListener(new CutOrderDialog.onPayClickListener() {
                @Override
                public void onPayClick() {
                    if ((context instanceof OrderDetailActivity) || (context instanceof MyOrderDetailActivity)) {
                        AppManager.putOrderDetailInfo(serverOrder);
                        IntentUtils.gotoPayConfirmActivity(context, serverOrder);
                    }
                    if ((context instanceof PayConfirmActivity) && bankCard != null) {
                        AppManager.putOrderDetailInfo(serverOrder);
                        // The literal is compared first, so a null bank number takes the else
                        // branch instead of throwing.
                        if (bankCard != null && "lfq001".equals(bankCard.getBankNo())) {
                            IntentUtils.gotoLFQPayActivity(context);
                        } else {
                            IntentUtils.gotoOrderPayConfirmActivity(context, bankCard, merId, mCustomerId);
                        }
                    }
                }
            });
        } else {

            // Same routing as the pay-click listener, run immediately when no quantity changed;
            // the two copies must be kept in step.
            if ((context instanceof OrderDetailActivity) || (context instanceof MyOrderDetailActivity)) {
                AppManager.putOrderDetailInfo(serverOrder);
                IntentUtils.gotoPayConfirmActivity(context, serverOrder);
            }
            if ((context instanceof PayConfirmActivity) && bankCard != null) {
                AppManager.putOrderDetailInfo(serverOrder);
                if (bankCard != null && "lfq001".equals(bankCard.getBankNo())) {
                    IntentUtils.gotoLFQPayActivity(context);
                } else {
                    IntentUtils.gotoOrderPayConfirmActivity(context, bankCard, merId, mCustomerId);
                }
            }
        }
    }


}
