package com.torvolia.unionpay.widget.alertview;

/**
 * Callback method to be invoked when an item Other Button in this view has
 * been selected.
 */
public interface OnItemClickListener {

	/**
	 * @param o
	 *            The {@link AlertView} view whose item was clicked.
	 * @param position
	 *            The 0-based position within the Button.
	 */
	void onItemClick(Object o, int position);
}
