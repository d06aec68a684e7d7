/*
 * Stores employees per shop and builds an ordered view of them by role and state. getEmployeeSec
 * loads a shop's rows and passes them through getEmpInfoSec. That method reorders them and drops
 * entries that match no rule. Writing clears the whole table first and then inserts employees that
 * have an empId. The single instance is created eagerly and needs setDao before use.
 */
package com.greendao.dblib.logic;

import android.text.TextUtils;

import com.greendao.dblib.bean.EmployeeInfo;
import com.greendao.dblib.db.EmployeeInfoDao;

import java.util.ArrayList;
import java.util.List;

public class EmployeeInfoDaoInstance extends BaseLogic<EmployeeInfo> {

    private static EmployeeInfoDaoInstance mEmployeeInfoDaoInstance = new EmployeeInfoDaoInstance();

    public EmployeeInfoDaoInstance() {
    }

    public static EmployeeInfoDaoInstance getInstance() {
        return mEmployeeInfoDaoInstance;
    }

    /**
     * 根据shopId获取EmployeeInfo对象列表，无数据时返回null
     */
    public List<EmployeeInfo> getEmployeeInfoList(String shopId) {
        List<EmployeeInfo> userList = null;
        if (mDao == null) {
            return userList;
        }

        userList = mDao.queryBuilder().where(EmployeeInfoDao.Properties.ShopId.eq(shopId)).list();
        if (userList.size() <= 0) {
            userList = null;
        }
        return userList;
    }

    /**
     * When the shop has no rows, a null list passes through and getEmpInfoSec also returns null.
     */
    public List<EmployeeInfo> getEmployeeSec(String shopId) {
        List<EmployeeInfo> userList = getEmployeeInfoList(shopId);
        return getEmpInfoSec(userList);
    }

    /**
     * 按角色和状态排序：角色003放在首位，003001/003002状态为1的插到第二位，
     * 状态为3或5的追加到末尾，其他记录被丢弃
     */
    public List<EmployeeInfo> getEmpInfoSec(List<EmployeeInfo> userList) {
        List<EmployeeInfo> userListTem = null;
        // A null or empty input returns null instead of an empty list.
        if (userList != null && userList.size() > 0) {
            userListTem = new ArrayList<>();
            for (int i = 0; i < userList.size(); i++) {
                // Each "003" entry is put at index 0, so a later one comes before an earlier one.
                if (userList.get(i).getRoleCode().equals("003")) {
                    userListTem.add(0, userList.get(i));
                } else if (userList.get(i).getRoleCode().equals("003001")) {
                    // Example: A(003001, state 1), B(003), C(003002, state 1), D(003001, state 3)
                    // gives [A], then [B,A], then [B,C,A], then [B,C,A,D].
                    if (userListTem.size() > 0 && userList.get(i).getState().equals("1")) {
                        userListTem.add(1, userList.get(i));
                    } else if (userListTem.size() == 0 || userList.get(i).getState().equals("3")
                            || userList.get(i).getState().equals("5")) {
                        userListTem.add(userList.get(i));
                    }
                } else if (userList.get(i).getRoleCode().equals("003002")) {
                    if (userListTem.size() > 0 && userList.get(i).getState().equals("1")) {
                        userListTem.add(1, userList.get(i));
                    } else if (userListTem.size() == 0 || userList.get(i).getState().equals("3")
                            || userList.get(i).getState().equals("5")) {
                        userListTem.add(userList.get(i));
                    }
                }
            }
        }

        return userListTem;
    }

    /**
     * 清空后插入数据 成功新增的加1
     */
    public int insertEmployeeInfoList(List<EmployeeInfo> userList) {
        int aa = 0;
        if (mDao == null) {
            return aa;
        }
        // Every employee row is removed, not only those of one shop. deleteAll also clears the
        // DAO's identity scope.
        deleteEmployeeInfoList();
        for (EmployeeInfo info : userList) {
            // Employees without an empId are skipped and are not counted in the return value.
            if (!TextUtils.isEmpty(info.getEmpId())) {
                mDao.insertOrReplace(info);
                aa++;
            }
        }

        return aa;
    }

    /**
     * 删除所有数据
     */
    public void deleteEmployeeInfoList() {
        if (mDao == null) {
            return;
        }
        mDao.deleteAll();
    }

}
