/*
 * Lists users from the local database who are not yet employees of the shop named by the intent's
 * shopId, grouped under letter headings, and opens the employee settings screen for a tapped user.
 * onCreate binds the views, then initView attaches the adapter to mTypeItems, fills that list in
 * refreshUi and wires the side bar. The adapter and the click listener share mTypeItems, so a
 * position reported by the adapter indexes straight into it. Touching a letter on the side bar
 * scrolls the list to that letter's first row.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.NewEmployeeAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ContactsTypeItem;
import com.torvolia.unionpay.util.StringUtils;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.torvolia.unionpay.widget.SideBar2;
import com.greendao.dblib.bean.EmployeeInfo;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.EmployeeInfoDaoInstance;
import com.greendao.dblib.logic.UserDaoInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增员工
 */
public class NewEmployeeActivity extends BaseActivity {
    @Bind(R.id.contact_lv)
    PinnedSectionListView mContactLv;
    @Bind(R.id.dialog)
    TextView mDialog;
    @Bind(R.id.sidrbar)
    SideBar2 mSidrbar;

    private NewEmployeeAdapter mAdapter;
    /**
     * Sets the order of the section headings; a user is listed only if getFirstUpCaseLetter of the
     * name equals one of these strings exactly.
     */
    private String[] mAllSortLetters = new String[]{"A", "B", "C", "D",
            "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X",
            "Y", "Z", "#"};
    /**
     * Flat list the adapter shows: heading rows have type 0 and a title, user rows have type 1 and
     * a User.
     */
    private List<ContactsTypeItem> mTypeItems = new ArrayList<>();
    private List<User> allUserList = new ArrayList<>();
    private String shopId = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_employee);
        ButterKnife.bind(this);
        setToolBarTitle("新增员工");
        // shopId is null when the extra is absent; it is used both for the employee query and for
        // the settings screen.
        shopId = getIntent().getStringExtra("shopId");
        initView();
    }


    private void initView() {
        // The adapter is created before refreshUi so that the notifyDataSetChanged call there
        // reaches a list that is already attached.
        mAdapter = new NewEmployeeAdapter(mActivity, mTypeItems);
        mContactLv.setAdapter(mAdapter);
        mAdapter.setOnClickItemListener(onClickChekBoxListener);
        refreshUi();
        initSliderBar();
    }


    private void initSliderBar() {
        mSidrbar.setTextView(mDialog);
        //设置右侧触摸监听
        mSidrbar.setOnTouchingLetterChangedListener(new SideBar2.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionByLetter("" + s.charAt(0));
                if (position != -1) {
                    mContactLv.setSelection(position);
                }

            }
        });
    }

    /**
     * Appends to mTypeItems without clearing it, so it relies on being called once, from initView.
     */
    private void refreshUi() {
        allUserList = UserDaoInstance.getInstance().getFriendListExcludeXIAOYUN();
        allUserList = getContacts(allUserList);
        if (allUserList != null && allUserList.size() > 0) {
            for (int i = 0; i < mAllSortLetters.length; i++) {
                ContactsTypeItem titleItem = new ContactsTypeItem();
                //字母标题
                titleItem.setType(0);
                titleItem.setTitle(mAllSortLetters[i]);
                // Scans the whole user list once per letter, which is 27 passes. For example,
                // users Anna, Bob and Al give a heading A, then Anna and Al, then a heading B and
                // Bob; letters with no users get no heading.
                List<ContactsTypeItem> letterContacts = getContactsByLetter(allUserList, mAllSortLetters[i]);
                if (letterContacts.size() > 0) {
                    mTypeItems.add(titleItem);
                    mTypeItems.addAll(letterContacts);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private List<ContactsTypeItem> getContactsByLetter(List<User> userList, String letter) {
        List<ContactsTypeItem> contacts = new ArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
            if ((StringUtils.getFirstUpCaseLetter(userList.get(i).getUserName())).equals(letter)) {
                ContactsTypeItem tmpUserItem = new ContactsTypeItem();
                //联系人
                tmpUserItem.setType(1);
                tmpUserItem.setUser(userList.get(i));
                contacts.add(tmpUserItem);
            }
        }
        return contacts;
    }

    /**
     * 过滤已加入员工
     */
    private List<User> getContacts(List<User> datas) {
        if (datas != null && datas.size() > 0) {
            // Employees already in this shop; a user is dropped when their userId equals any
            // employee's userId.
            List<EmployeeInfo> list = EmployeeInfoDaoInstance.getInstance().getEmployeeSec(shopId);
            if (list != null && list.size() > 0) {
                // Removes matches in place from the list the DAO returned. After a removal, j--
                // makes the next pass re-check the element that shifted into index j. For example,
                // with [u1,u2,u3] where u1 is an employee, u1 is removed and u2 is checked next at
                // index 0.
                for (int j = 0; (j >= 0) && (j < datas.size()); j++) {
                    User s = datas.get(j);
                    for (int i = 0; i < list.size(); i++) {
                        if (s.getUserId().equals(list.get(i).getUserId())) {
                            datas.remove(j);
                            j--;
                            break;
                        }
                    }
                }
            }
        }
        return datas;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private NewEmployeeAdapter.OnClickItemListener onClickChekBoxListener = new NewEmployeeAdapter.OnClickItemListener() {
        @Override
        public void OnClickItem(int position) {
            EmployeeInfo info = new EmployeeInfo();
            // Copies the tapped user's head url, mobile, id and name into a new EmployeeInfo, then
            // passes it with 0 and shopId to the settings screen.
            User user = mTypeItems.get(position).getUser();
            info.setHeadUrl(user.getHeadUrl());
            info.setMobile(user.getMobile());
            info.setUserId(user.getUserId());
            info.setUserName(user.getUserName());
            IntentUtils.gotoEmployeeSettingActivity(mActivity,0,info,shopId);
        }
    };
}
