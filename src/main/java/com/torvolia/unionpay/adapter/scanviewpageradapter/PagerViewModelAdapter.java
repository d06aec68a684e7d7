/*
 * Shows scanned products as ViewPager pages from two index-aligned lists: inflated page views in
 * viewData and their ProductInfo records in productInfoList. add(Object) goes through
 * getViewByData, which drops any entry with the same barcode and appends a fresh page, so a
 * product scanned again moves to the end. remove(int) and removeItemByLv delete from both lists,
 * then reset every view tag to its index and renumber placeholder barcodes. The ViewPager hosts
 * the stored views directly.
 */
package com.torvolia.unionpay.adapter.scanviewpageradapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.network.HttpContants;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.ProductInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PagerViewModelAdapter extends PagerAdapter implements ListCallback {
    private Context context;
    /**
     * Page views; add(int, Object), addAll and remove(Object) change only this list and leave
     * productInfoList as it is.
     */
    private List viewData;
    private LayoutInflater inflater;
    private  List<ProductInfo> productInfoList;

    public PagerViewModelAdapter(Context context) {
        this.context = context;
        this.viewData = new ArrayList<View>();
        this.productInfoList = new ArrayList<ProductInfo>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public List getData() {
        return viewData;
    }

    public View getItemView(int pos) {
        return (View) viewData.get(pos);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Because every page is reported as unchanged, notifyDataSetChanged does not make the
     * ViewPager drop or move pages it already holds.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    @Override
    public int getCount() {
        return viewData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View) viewData.get(position);
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public Object get(int position) {
        return viewData.get(position);
    }

    @Override
    public void add(Object productInfo) {
        getViewByData(productInfo);
        notifyDataSetChanged();
    }

    @Override
    public void add(int pos, Object t) {
        viewData.add(pos, t);
    }

    @Override
    public void addAll(List data) {
        viewData = data;
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object t) {
        viewData.remove(t);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int pos) {
        // Both lists lose the same index; they must be the same length or the loop below fails on
        // productInfoList.get(i).
        viewData.remove(pos);
        productInfoList.remove(pos);
        // 重新编号无条码商品的占位编码
        int z=0;
        for (int i = 0; i < viewData.size(); i++) {
            ((View) viewData.get(i)).setTag(i);
            if("".equals(productInfoList.get(i).getBarCode()) ||productInfoList.get(i).getBarCode().startsWith("z") ){
                productInfoList.get(i).setBarCode("z"+z);
                z++;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 列表删除
     * @param pos
     */
    public  void  removeItemByLv(int pos){
        // pos counts from the end: reversing, removing at pos and reversing back removes index
        // size-1-pos, e.g. with 4 items pos 0 removes index 3. Both lists are reversed together so
        // they stay aligned.
        Collections.reverse(viewData);
        Collections.reverse(productInfoList);
        viewData.remove(pos);
        productInfoList.remove(pos);
        Collections.reverse(viewData);
        Collections.reverse(productInfoList);
        int z=0;
        for (int i = 0; i < productInfoList.size(); i++) {
            ((View) viewData.get(i)).setTag(i);
            if("".equals(productInfoList.get(i).getBarCode()) ||productInfoList.get(i).getBarCode().startsWith("z") ){
                productInfoList.get(i).setBarCode("z"+z);
                z++;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int size() {
        return viewData.size();
    }

    public  List<ProductInfo> getDataList(){
        return productInfoList;
    }

    /**
     * Returns nothing; it appends a page view and its ProductInfo to both lists, and the caller
     * must notify the adapter afterwards, as add(Object) does.
     */
    public void getViewByData(Object productInfo) {
        ProductInfo pinfo = (ProductInfo) productInfo;
        // An empty barcode becomes a placeholder from the current count plus one, e.g. with 2
        // entries it becomes z3.
        if("".equals(pinfo.getBarCode())){
            pinfo.setBarCode("z"+(productInfoList.size()+1));
        }
        // Only the first match is removed, from both lists at the same index, so the product
        // reappears as the last page.
        for (int j = 0; j <productInfoList.size() ; j++) {
            String barCode=  productInfoList.get(j).getBarCode();
            if(barCode.equals(pinfo.getBarCode())){
                viewData.remove(j);
                productInfoList.remove(j);
                break;
            }
        }
        View vpView = inflater.inflate(R.layout.scanbarbyscanner_vpitem_layout, null);
        ImageView byscannerIvProdinfo = (ImageView) vpView.findViewById(R.id.byscanner_iv_prodinfo);
        TextView byscannerTvProdname = (TextView) vpView.findViewById(R.id.byscanner_tv_prodname);
        TextView byscannerTvProdprice = (TextView) vpView.findViewById(R.id.byscanner_tv_prodprice);
        // The size after any removal is the index this view takes when appended below.
        vpView.setTag(productInfoList.size());
        Glide.with(context).load(HttpContants.APP_URL +pinfo.getImageUrl()).error(R.mipmap.no_pic).into(byscannerIvProdinfo);
        byscannerTvProdname.setText("" + pinfo.getProdName());
        byscannerTvProdprice.setText("￥" + pinfo.getRtlPrice()+" x "+pinfo.getProdNumber());
        viewData.add(vpView);
        productInfoList.add(pinfo);
    }

}
