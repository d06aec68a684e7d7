/*
 * Search screen for products. It lists earlier queries from the local history store as tappable
 * chips in a FlowLayout. When the keyboard's search action fires, it returns the typed query to
 * the caller as the activity result, records the query in history and closes. Views are bound in
 * onCreate before initView runs, and unbound in onDestroy.
 */
package com.torvolia.unionpay.activity.productmanage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ScreenUtils;
import com.torvolia.unionpay.widget.FlowLayout;
import com.greendao.dblib.bean.ProdSearchHistoryInfo;
import com.greendao.dblib.logic.ProdSearchHistoryInfoDaoInstance;

import java.util.List;

public class ProductManageSearchActivity extends BaseActivity {
    @Bind(R.id.prodsearch_tv_cancel)
    TextView prodsearchTvCancel;
    @Bind(R.id.prodsearch_et_name)
    EditText prodsearchEtName;
    @Bind(R.id.prodsearch_fl_hisitem)
    FlowLayout prodsearchFlHisitem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prodmanasearch_layout);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Builds one chip per stored history record, in the order the DAO returns them, then wires up
     * the cancel button and the search action.
     */
    private void initView() {
        List<ProdSearchHistoryInfo> prodSearchHistoryInfos = ProdSearchHistoryInfoDaoInstance.getInstance().getProdSearchHistory();
        // With no history (null), no chips are added, but the listeners below are still attached.
        if (prodSearchHistoryInfos != null) {
            for (ProdSearchHistoryInfo info : prodSearchHistoryInfos) {
                LogUtil.error("ProdSearchHistoryInfo", info.getContent() + "");
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Sizes are given in dp and converted to pixels for the current screen: 25dp high,
                // with a 10dp left margin between chips.
                params.height = ScreenUtils.dip2px(mActivity, 25);
                params.leftMargin = ScreenUtils.dip2px(mActivity, 10);
                TextView textView = new TextView(mActivity);
                int paddTB = ScreenUtils.dip2px(mActivity, 3);
                int paddLR = ScreenUtils.dip2px(mActivity, 16.5f);
                textView.setPadding(paddLR, paddTB, paddLR, paddTB);
                textView.setTextSize(16);
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_bg));
                textView.setText(info.getContent());
                textView.setTextColor(Color.BLACK);
                textView.setLayoutParams(params);
                // Tapping a history entry fills it into the search box
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only copies the chip's trimmed text into the search box; the user still
                        // has to press search to submit it.
                        prodsearchEtName.setText(((TextView) v).getText().toString().trim());
                    }
                });
                prodsearchFlHisitem.addView(textView);
            }
        }
        prodsearchTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        prodsearchEtName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean b = false;
                // Only the IME search action is handled here; for any other action this returns
                // false, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = prodsearchEtName.getText().toString().trim();
                    // Empty or whitespace-only input still consumes the search action, but nothing
                    // is returned, saved or closed.
                    if(!TextUtils.isEmpty(content)){
                        Intent intent=new Intent();
                        // The query goes back under the extra key "prodmanage_data" with
                        // RESULT_OK.
                        intent.putExtra("prodmanage_data",content);
                        setResult(RESULT_OK,intent);
                        // Saves the query with the current time in milliseconds as a string. This
                        // runs after setResult and before finish, so the caller gets the result
                        // even though history is written first.
                        ProdSearchHistoryInfoDaoInstance.getInstance().insertProdSearchHistory(new ProdSearchHistoryInfo(content,System.currentTimeMillis()+""));
                        finish();
                    }
                    b = true;
                }
                return b;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy clears the three view fields through the generated
        // binder.
        ButterKnife.unbind(this);
    }
}
