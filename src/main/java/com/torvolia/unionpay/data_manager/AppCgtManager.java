/*
 * Keeps one process-wide product list behind a singleton created by the first initAppCgtManager
 * call. Until that call, getInstance returns null.
 */
package com.torvolia.unionpay.data_manager;

import android.content.Context;

import com.torvolia.unionpay.bean.CgtProduct;

import java.util.ArrayList;
import java.util.List;

public class AppCgtManager implements AppBaseManager {

    private static AppCgtManager instance = null;

    /**
     * Static, so the list is shared by every instance and is not tied to the singleton's context.
     */
    private static List<CgtProduct> mCgtProducts=new ArrayList<>();

    private final Context mContext;


    private AppCgtManager(Context context) {
        mContext = context;
    }

    /**
     * 初始化AppCgtManager
     *
     * @param context
     */
    public static void initAppCgtManager(Context context) {
        if (instance == null) {
            instance = new AppCgtManager(context);
        }
    }

    public static AppCgtManager getInstance() {
        return instance;
    }

    /**
     * Returns the live list, not a copy, so later setCgtProducts calls show through it. After
     * release a new list is installed, and references fetched earlier keep the old contents.
     */
    public List<CgtProduct> getCgtProducts(){
        return mCgtProducts;
    }

    public void setCgtProducts(List<CgtProduct> cgtProducts){
        // The list is cleared before the argument is copied in, so passing the list that
        // getCgtProducts returned leaves it empty.
        mCgtProducts.clear();
        mCgtProducts.addAll(cgtProducts);
    }

    @Override
    public void release() {
        // After release, getCgtProducts returns an empty list.
        mCgtProducts=new ArrayList<>();
    }
}
