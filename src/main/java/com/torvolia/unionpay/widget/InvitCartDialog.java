/*
 * An invite dialog that shows a prefilled user name and, on the invite button, passes the mobile,
 * user name and user id given through setData to an OnInvitClientListener. The close icon
 * dismisses it. setData must be called before the first show, because the name is read in
 * onCreate.
 */
package com.torvolia.unionpay.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.R;

public class InvitCartDialog extends Dialog {

  private Context mContext;

  /*根布局*/
  private View mViewRoot;

  private ImageView closeIv;
  private EditText nameTv;

  private TextView invitTv;

  private String mobile;
  private String userName;
  private String userId;
  public interface OnInvitClientListener {
    /**
     * Receives the values stored by setData, not the current edit-box text.
     */
    public void onInvitClick(String mobile,String userName,String userId);
  }
  private OnInvitClientListener mlistener = null;

  public InvitCartDialog(Context context) {
    super(context, R.style.LoadingDialogTheme);
    mContext = context;
  }

  public void setOnInvitClientListener(OnInvitClientListener listener) {
    mlistener = listener;
  }
  /**
   * Only stores the values. They appear in the view only if this is called before onCreate runs.
   */
  public void setData(String mobile,String userName,String userId){
    this.mobile = mobile;
    this.userName = userName;
    this.userId = userId;
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView(mContext);
    initListener();
  }

  private void initView(Context context) {
    mViewRoot = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_invit_user, null);

    closeIv = (ImageView)mViewRoot.findViewById(R.id.close_iv);
    nameTv = (EditText)mViewRoot.findViewById(R.id.name_tv);
    invitTv = (TextView)mViewRoot.findViewById(R.id.invit_tv);
    nameTv.setText(userName);
    // Puts the cursor after the prefilled name. It is skipped for null or empty names, where
    // userName.length() would be unsafe or pointless.
    if(!TextUtils.isEmpty(userName)) {
      nameTv.setSelection(userName.length());
    }
    setContentView(mViewRoot);
  }

  private void initListener() {
    closeIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    invitTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mlistener != null) {
          // Forwards the stored userName, so edits typed into nameTv are not passed on. The dialog
          // also stays open after the callback.
          mlistener.onInvitClick(mobile,userName,userId);
        }
      }
    });
  }
}
