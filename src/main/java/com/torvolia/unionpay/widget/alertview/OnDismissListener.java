package com.torvolia.unionpay.widget.alertview;

/**
 * Interface definition for a callback to be invoked when a {@link AlertView} is
 * dismissed.
 */
public interface OnDismissListener {

	/**
	 * Called when a dialog has been dismissed.
	 *
	 * @param o
	 *            The {@link AlertView} that was dismissed will be passed into the
	 *            method.
	 */
	void onDismiss(Object o);
}
