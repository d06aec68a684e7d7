/*
 * Callback for a tapped banner page with its position and link URL.
 */
package com.torvolia.unionpay.adapter.descoverviewpager;

public interface OnPagerItemClickListener {
   void OnPagerItemClick(int position,String url);
}
