/*
 * View contract with a single state-response callback.
 */
package com.torvolia.unionpay.activity.mposreceivables;

public interface MPosReceivablesView {
    void  responseState();
}
