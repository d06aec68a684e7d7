/*
 * A title, content and confirm dialog with a close icon. Text is given through the constructor or
 * setters and copied into the views once, in onCreate. Confirm only calls the registered
 * OnClickListener and leaves dismissing to it. The close icon dismisses the dialog.
 */
package com.torvolia.unionpay.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.R;

public class CommonDialog extends AlertDialog {
  private Context mCtx;

  private String mTitle;
  private String mContent;
  private String mConfirmText;

  private ImageView cancelIv;
  private TextView confirmTv;
  private TextView titleTv;
  private TextView contentTv;

  /**
   * Overloads Dialog.setTitle(CharSequence) rather than overriding it. A String argument binds
   * here and only stores the text. Like the other setters, it takes effect only if called before
   * the first show.
   */
  public void setTitle(String title){
    this.mTitle = title;
  }
  public void setContent(String content){
    this.mContent = content;
  }
  public void setConfirmText(String confirmText){
    this.mConfirmText = confirmText;
  }

  private View mViewRoot;

  public interface OnClickListener {
    /**
     * Called when the confirm text is tapped. The dialog stays open unless the listener dismisses
     * it.
     */
    public void onConfirm();
  }

  private CommonDialog.OnClickListener mListener;

  /**
   * Leaves all texts null, so the setters must be used before showing.
   */
  public CommonDialog(Context context) {

    super(context, R.style.LoadingDialogTheme);

    mCtx = context;

  }

  public CommonDialog(Context context,String title,String content,String confirmText) {

    super(context, R.style.LoadingDialogTheme);

    mCtx = context;

    if (title!=null) {
      mTitle = title;
    }
    if (content!=null) {
      mContent = content;
    }
    if (confirmText!=null) {
      mConfirmText = confirmText;
    }


  }

  public void init() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // Inflated with no parent, then set as the whole dialog content.
    mViewRoot = ((LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_dialog, null);

    setContentView(mViewRoot);

    titleTv = (TextView)mViewRoot.findViewById(R.id.title_tv);
    contentTv = (TextView)mViewRoot.findViewById(R.id.content_tv);
    confirmTv = (TextView)mViewRoot.findViewById(R.id.confirm_tv);
    cancelIv = (ImageView) mViewRoot.findViewById(R.id.cancel_iv);
    // setData must follow the findViewById calls, since it writes into those views.
    setData();
    setListener();

  }

  private void setData(){
    titleTv.setText(mTitle);
    contentTv.setText(mContent);
    confirmTv.setText(mConfirmText);
  }

  private void setListener() {
    confirmTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without a listener, confirm does nothing.
        if (mListener!=null) {
          mListener.onConfirm();
        }
      }
    });
    cancelIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }

  public void setOnDialogClickListener(CommonDialog.OnClickListener listener) {
    this.mListener = listener;
  }

}
