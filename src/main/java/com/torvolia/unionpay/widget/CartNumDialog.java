/*
 * A dialog for editing the order quantity of one product. It opens with the product's current
 * quantity and caps typed values at the product's limit. On submit it passes the parsed number to
 * an OnCartNumListener. Views are built in onCreate, so the product passed to the constructor is
 * read only when the dialog is first shown.
 */
package com.torvolia.unionpay.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.CgtProduct;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.util.ToastUtil;

public class CartNumDialog extends Dialog {

    private Context mContext;
    private CgtProduct mCgtProduct;

    /*根布局*/
    private View mViewRoot;

    private EditText mNumEt;
    private TextView mCancelTv;
    private TextView mSubmitTv;

    /**
     * Only stores the arguments. The layout is inflated later in onCreate.
     */
    public CartNumDialog(Context context, CgtProduct item) {
        super(context, R.style.LoadingDialogTheme);
        mContext = context;
        mCgtProduct = item;
    }

    public interface OnCartNumListener {
        /**
         * Receives the quantity parsed from the edit box when submit is pressed with non-empty
         * text.
         */
        void onSubmitClick(int num);
    }

    private OnCartNumListener mlistener = null;

    public void setSubmitListener(OnCartNumListener listener) {
        mlistener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initListener attaches handlers to the views it finds.
        initView(mContext);
        initListener();
    }

    private void initView(Context context) {
        mViewRoot = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_cart_num_dialog, null);

        mNumEt = (EditText) mViewRoot.findViewById(R.id.num_et);
        mNumEt.setText(mCgtProduct.getOrderNum() + "");
        // Puts the cursor after the pre-filled number so typing appends to it.
        if (mCgtProduct.getOrderNum() >= 0) {
            String ordNum = String.valueOf(mCgtProduct.getOrderNum());
            mNumEt.setSelection(ordNum.length());
        }
        // Added after setText, so the pre-filled value is not clamped; only later edits go through
        // the watcher.
        mNumEt.addTextChangedListener(mTextWatcher);

        mCancelTv = (TextView) mViewRoot.findViewById(R.id.cancel_tv);
        mSubmitTv = (TextView) mViewRoot.findViewById(R.id.submit_tv);


        setContentView(mViewRoot);
    }

    private void initListener() {
        mCancelTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        mSubmitTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String numStr = mNumEt.getText().toString();
                if (!TextUtils.isEmpty(numStr)) {
                    Integer newNum = Integer.parseInt(numStr);
                    // The dialog dismisses only when a listener is set. Without one, submit leaves
                    // it open and does nothing.
                    if (mlistener != null) {
                        mlistener.onSubmitClick(newNum);
                        dismiss();
                    }
                } else {
                    // Empty input shows a prompt toast instead of submitting.
                    ToastUtil.TextToast(mContext, "请输入订烟数量");
                }
            }
        });
    }
    //编辑框验证
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String newNum = s.toString().trim();

            // A lone "0" moves the cursor to the end.
            if ("0".equals(newNum)) {
                mNumEt.setSelection(mNumEt.length());
            }

            if (!"".equals(newNum) && newNum.length() != 0) {
                // Clamps to the limit. With a limit of 20, typing "25" resets the text to "20"
                // with the cursor at the end. That setText runs this watcher again with "20",
                // which is not above 20, so it stops.
                if (Integer.parseInt(newNum) > mCgtProduct.getLimit()) {
                    mNumEt.setText("" + mCgtProduct.getLimit());
                    mNumEt.setSelection(mNumEt.length());
                }
            }
        }
    };


}
