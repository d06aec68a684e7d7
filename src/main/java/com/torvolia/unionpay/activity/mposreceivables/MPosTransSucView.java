package com.torvolia.unionpay.activity.mposreceivables;

/**
 * Declares no methods, so implementing it adds no required members.
 */
public interface MPosTransSucView {
}
