/*
 * Base activity for the app's screens. Overriding setContentView records the layout root as
 * mParentView. When the layout includes a Toolbar with id toolbar_actionbar, it also installs that
 * toolbar as the action bar, with a back arrow that calls onBackPressed and a separate title view.
 * The class provides a lazily created loading dialog, helpers to cancel pending requests and start
 * activities, and a lazily created TakePhoto whose result callbacks are empty here so subclasses
 * can override them. onDestroy dismisses the shared dialog if it is still showing.
 */
package com.torvolia.unionpay.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.loopj.android.http.RequestHandle;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.LoadingDialog;

/**
 * 所有页面的基类：
 * 1、布局里 include 的 toolbar（id toolbar_actionbar，标题 toolbar_title）作为 ActionBar，带返回箭头；
 * 2、加载框、取消网络请求、打开页面等公共方法；
 * 3、TakePhoto 拍照/选图。
 */
public class BaseActivity extends AppCompatActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Evaluated at runtime, so it holds the concrete subclass's simple name rather than
     * "BaseActivity".
     */
    protected final String TAG = getClass().getSimpleName();
    protected BaseActivity mActivity = this;
    protected Toolbar mActionBarToolbar;
    protected TextView mToolBarTitle;
    /** 页面布局的根 View */
    protected View mParentView;

    private LoadingDialog mLoadingDialog;
    private TakePhoto mTakePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on recreation is TakePhoto created this early; on a first launch it is created when
        // getTakePhoto is first called.
        if (savedInstanceState != null) {
            // 页面被重建时恢复拍照的输出地址
            getTakePhoto().onCreate(savedInstanceState);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // android.R.id.content is the frame the layout is inflated into, so its first child is the
        // layout's root view.
        mParentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View toolbar = findViewById(R.id.toolbar_actionbar);
        // The instanceof test also rejects a null lookup, so layouts without the toolbar skip this
        // block and both toolbar fields stay null.
        if (toolbar instanceof Toolbar) {
            mActionBarToolbar = (Toolbar) toolbar;
            mToolBarTitle = (TextView) mActionBarToolbar.findViewById(R.id.toolbar_title);
            // 标题显示在 toolbar_title 里，ActionBar 自己的标题留空
            mActionBarToolbar.setTitle("");
            setSupportActionBar(mActionBarToolbar);
            mActionBarToolbar.setNavigationIcon(R.mipmap.back_icon);
            mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    public Toolbar getActionBarToolbar() {
        return mActionBarToolbar;
    }

    public void setToolBarTitle(String title) {
        // Does nothing when the layout has no title view or when setContentView has not run yet.
        if (mToolBarTitle != null) {
            mToolBarTitle.setText(title);
        }
    }

    public void showLoadingDialog() {
        // One dialog per activity, created on first use and shared by later show and hide calls.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.showLoadingDialog();
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.hideLoadingDialog();
        }
    }

    /**
     * 不可取消的加载框，最多显示 limitSeconds 秒后自动关闭
     */
    public LoadingDialog showLimitLoaddingDialog(int limitSeconds) {
        // Creates a new dialog on each call, separate from mLoadingDialog, so hideLoadingDialog
        // does not close it. The caller dismisses it through the returned reference or waits for
        // the timeout.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.setCancelable(false);
        dialog.show();
        // Posting to the decor view runs the timeout on the UI thread. For example, limitSeconds 5
        // gives a delay of 5000 ms, computed as a long.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the dismiss once the activity is finishing or after the caller has already
                // closed the dialog.
                if (!isFinishing() && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, limitSeconds * 1000L);
        return dialog;
    }

    /**
     * 取消还没结束的请求
     */
    public void cancelHttpRequestHandle(RequestHandle... handles) {
        for (RequestHandle handle : handles) {
            // Skips null handles and those already finished or cancelled; cancel(true) may also
            // interrupt a request that is running.
            if (handle != null && !handle.isFinished() && !handle.isCancelled()) {
                handle.cancel(true);
            }
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // With a null bundle the target starts with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 禁止截屏、录屏
     */
    public void setSafeScreenshots() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void showSoftKeyboard(final EditText editText) {
        // 等输入框所在窗口拿到焦点后再弹出
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may
                    // decline to show it.
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /**
     * 拍照/选图，各页面自己转发 onSaveInstanceState 和 onActivityResult
     */
    public TakePhoto getTakePhoto() {
        // Created with this activity as both the result listener and the permission invoker, so
        // takeSuccess, takeFail, takeCancel and invoke below receive its callbacks.
        if (mTakePhoto == null) {
            mTakePhoto = new TakePhotoImpl(this, this);
        }
        return mTakePhoto;
    }

    /**
     * Empty default; screens that take photos override it to use the result.
     */
    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    /**
     * 相机和存储权限由各页面先用 MPermissions 申请，到这里已授予
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Always reports the permissions as granted, so TakePhoto goes ahead without asking for
        // them itself.
        return PermissionManager.TPermissionType.GRANTED;
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy closes the dialog while its window is still attached
        // to this activity.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
