/*
 * Shows one employee passed in the intent and lets the user pick a manager or cashier role, then
 * posts that choice to the shop's saveShopEmp endpoint, either as an invitation (type 0) or as a
 * role change (type 1). onCreate reads the type, info and shopId extras and loads the shop record
 * from the local database, then initView fills the views and preselects the current role. The
 * checkbox listener keeps isManager in step with the boxes, and saveOrModifyEmp turns it into the
 * empType it sends. After a 000 reply the user is taken to EmployeeManagerActivity.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.GlideUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.greendao.dblib.bean.EmployeeInfo;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作::修改或者新增员工职位
 */
public class EmployeeSettingActivity extends BaseActivity {
    @Bind(R.id.head)
    ImageView head;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.mobile)
    TextView mobile;
    @Bind(R.id.subject)
    TextView subject;
    @Bind(R.id.cashier)
    CheckBox cashier;
    @Bind(R.id.manager)
    CheckBox manager;
    @Bind(R.id.inv_employee_btn)
    TextView inv_employee_btn;

    /**
     * Any value other than 0 or 1 leaves the subject and button text unset, is sent without empId
     * and shows no toast on success.
     */
    private int type;//0为新增，1为修改
    /**
     * Decides the empType sent: true gives 003001 and false gives 003002, so a form with neither
     * box checked is saved as a cashier.
     */
    private boolean isManager = false;
    private EmployeeInfo info = null;
    /**
     * Loaded only when a shopId extra is present; saveOrModifyEmp sends nothing while this or info
     * is null.
     */
    private ShopsInfo shopInfo = null;
    private String shopId = null;
    /**
     * 保存或者修改请求，销毁时取消
     */
    private RequestHandle saveOrmodify;

    /**
     * Makes the two checkboxes act as one choice: checking either unchecks the other and swaps
     * both drawables. Unchecking the manager box clears isManager.
     */
    private CompoundButton.OnCheckedChangeListener onCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            switch (compoundButton.getId()) {
                case R.id.manager:
                    // Unchecking the manager box sets isManager to false, while unchecking the
                    // cashier box changes nothing, so clearing both boxes leaves a cashier choice.
                    isManager = isChecked;
                    if (isChecked == true) {
                        cashier.setButtonDrawable(R.mipmap.em_cb_unchick);
                        // This call re-enters the listener for the cashier box with isChecked
                        // false, which falls through that case without effect, so isManager stays
                        // true.
                        cashier.setChecked(false);
                        manager.setButtonDrawable(R.mipmap.em_cb_chick);
                        isManager = true;
                    }

                    break;
                case R.id.cashier:
                    if (isChecked == true) {
                        cashier.setButtonDrawable(R.mipmap.em_cb_chick);
                        // This call re-enters the listener for the manager box with false, which
                        // sets isManager to false before the line below sets it again.
                        manager.setChecked(false);
                        manager.setButtonDrawable(R.mipmap.em_cb_unchick);
                        isManager = false;
                    }

                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_setting);
        ButterKnife.bind(this);
        setToolBarTitle("新增员工");
        type = getIntent().getIntExtra("type", 0);
        info = (EmployeeInfo) getIntent().getSerializableExtra("info");
        shopId = getIntent().getStringExtra("shopId");
        if (shopId != null) {
            shopInfo = ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), shopId);
        }
        initView();
    }


    private void initView() {
        // The listeners are attached before the preselection below, so setChecked in the type 1
        // branch runs through them and also sets the drawables and isManager.
        cashier.setOnCheckedChangeListener(onCheckListener);
        manager.setOnCheckedChangeListener(onCheckListener);
        // When the stored shop record has empType 003001 and belongs to the logged-in user, the
        // manager box is disabled for taps; the preselection below can still check it.
        if (shopInfo.getEmpType().equals("003001") && shopInfo.getUserId().equals(AppManager.getUserInfo().getUserId())) {
            manager.setEnabled(false);
        }
        GlideUtil.setUserIcon(mActivity, info.getHeadUrl(), head);
        name.setText(info.getUserName());
        mobile.setText("电话号码:" + info.getMobile());
        switch (type) {
            case 0:
                subject.setText("请选择要新增的员工角色");
                inv_employee_btn.setText("邀请加入");
                break;
            case 1:
                subject.setText("请选择要更改的员工角色");
                inv_employee_btn.setText("确认更改");
                // Role code 003001 checks the manager box and 003002 checks the cashier box; any
                // other code leaves both unchecked and isManager false.
                if (info.getRoleCode().equals("003001")) {
                    manager.setChecked(true);

                } else if (info.getRoleCode().equals("003002")) {
                    cashier.setChecked(true);
                }
                break;
        }
    }


    /**
     * The checkbox ids are listed here but fall through the switch; their state changes are
     * handled by onCheckListener instead.
     */
    @OnClick({R.id.inv_employee_btn, R.id.manager, R.id.cashier})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inv_employee_btn:
                saveOrModifyEmp();
                break;
        }
    }

    private void saveOrModifyEmp() {
        if (info != null && shopInfo != null) {
            showLoadingDialog();
            RequestParams params = new RequestParams();
            // empId names the existing employee record and is sent only for a role change.
            if (type == 1) {
                params.put("empId", info.getEmpId());
            }
            params.put("shopId", shopId);
            params.put("userId", info.getUserId());
            params.put("shopName", shopInfo.getShopName());
            // With no logged-in user, operatorName and operator are sent as empty strings.
            params.put("operatorName", AppManager.getUserInfo() == null ? "" : AppManager.getUserInfo().getUserName());
            if (isManager) {
                params.put("empType", "003001");
                params.put("empTypeName", "管理员");
            } else {
                params.put("empType", "003002");
                params.put("empTypeName", "收银员");
            }
            params.put("operator", AppManager.getUserInfo() == null ? "" : AppManager.getUserInfo().getUserId());
            saveOrmodify = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api" +
                    "/shop/saveShopEmp", params, new AppHttpCallBack() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    hideLoadingDialog();
                    try {
                        // Any other code hides the dialog without a message. A reply with no code
                        // field raises JSONException, which is only printed.
                        if ("000".equals(response.getString("code"))) {
                            switch (type) {
                                case 0:
                                    ToastUtil.TextToast(mActivity, "邀请成功，消息已发送给对方，待对方确认！");
                                    break;
                                case 1:
                                    ToastUtil.TextToast(mActivity, "修改成功！");
                                    break;
                            }
                            // Reached for any type once the code is 000, even when no toast was
                            // shown.
                            IntentUtils.gotoActivity(mActivity, EmployeeManagerActivity.class);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String code, String msg) {
                    hideLoadingDialog();
                    ToastUtil.TextToast(mActivity, msg);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
                        errorResponse) {
                    hideLoadingDialog();
                    ToastUtil.TextToast(mActivity, "网络异常");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelHttpRequestHandle(saveOrmodify);
    }
}
