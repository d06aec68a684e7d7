/*
 * Declares the single release hook each app data manager implements.
 */
package com.torvolia.unionpay.data_manager;

public interface AppBaseManager {
    void release();
}
