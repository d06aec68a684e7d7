/*
 * Shows a content message with confirm and cancel buttons, using the dialog_reset layout. Text
 * given to the constructor or the setters is applied when onCreate builds the view; null text
 * leaves the layout's own text in place. Confirm only calls the registered listener, while cancel
 * dismisses the dialog.
 */
package com.torvolia.unionpay.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvolia.unionpay.R;

/**
 * 自定义的一个确定的dialog
 */
public class CommonDialog extends AlertDialog {

    private Context mCtx;
    private View mViewRoot;
    private TextView contentTv;
    private TextView confirmTv;
    private TextView cancelTv;
    private String mContent;
    private String mConfirmText;
    /**
     * Read only in onCreate, so it must be called before the dialog is first shown to take effect.
     */
    public void setContent(String content){
        this.mContent=content;
    }

    public void setConfirmText(String text){
        this.mConfirmText=text;
    }

    public CommonDialog(Context context) {
        super(context,R.style.LoadingDialogTheme);
        mCtx = context;
    }

    public CommonDialog(Context context, String title, String content,String confirmText) {
        super(context,R.style.LoadingDialogTheme);
        mCtx = context;
        // Null arguments leave the fields null, and onCreate then skips them.
        if(content!=null){
            mContent=content;
        }
        if(confirmText!=null){
            mConfirmText=confirmText;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewRoot = ((LayoutInflater) mCtx.getSystemService(mCtx.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_reset, null);
        setContentView(mViewRoot);

        contentTv = (TextView) mViewRoot.findViewById(R.id.content_tv);

        confirmTv = (TextView) mViewRoot.findViewById(R.id.confirm_tv);

        cancelTv = (TextView) mViewRoot.findViewById(R.id.cancel_tv);

        if (mContent != null) {
            contentTv.setText(mContent);
        }
        if (mConfirmText != null) {
            confirmTv.setText(mConfirmText);
        }

        setListener();
    }

    private void setListener() {
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss the dialog; a listener that wants it closed must close
                // it.
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog.this.dismiss();
            }
        });
    }

    /**
     * Null until setOnDialogClickListener is called; until then a confirm click does nothing.
     */
    private OnClickListener mListener;

    public void setOnDialogClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnClickListener {
        void onConfirm();
    }
}
