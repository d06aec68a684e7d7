/*
 * Tests for 员工管理 that run as the owner and as a cashier on a shop opened in setUp. The staff list
 * is built from the intent that the dashboard's staff button starts. It is refreshed by delivering
 * a new intent to the same controller rather than building a new activity. Role and state are
 * checked through the getEmpList API via employee(); the invitation is checked in the friend's
 * chat after logging the chat client in as him. Roles are codes: 003001 for manager and 003002 for
 * cashier.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.MainActivity;
import com.torvolia.unionpay.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * 员工管理: the owner invites a friend into the shop in a role (the invitation goes to the friend's
 * chat), changes the role and removes him; the owner can be neither changed nor removed, and a
 * cashier may remove only himself.
 */
public class EmployeeManagerActivityTest extends StoreManagerTestBase {

    /**
     * Set before each test; every test works on the one shop of owner 13800138041.
     */
    private String shopId;
    private String ownerId;

    @Before
    public void shop() throws Exception {
        shopId = openShop("13800138041", "鑫鑫便利店", 26.58, 106.71);
        // openShop returns only the shop id, so the owner's id is looked up by mobile.
        ownerId = server.store.userByMobile("13800138041").getString("userId");
    }

    @Test
    public void theOwnerInvitesAFriendAsManagerThenMakesHimCashierAndRemovesHim() throws Exception {
        JSONObject friend = server.store.register("13800138042", "003");
        String friendId = friend.getString("userId");
        // Stores the friend so the new-employee screen lists him among the contacts.
        storeFriend(friend);
        useShop(ownerId, shopId);
        ActivityController<EmployeeManagerActivity> staffScreen = staffList();
        EmployeeManagerActivity staff = staffScreen.get();
        RecyclerView list = (RecyclerView) staff.findViewById(R.id.list);
        // At first only the owner is on staff.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // The toolbar's employee action opens the contact picker.
        staff.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_employee, 0);
        NewEmployeeActivity pick = next(staff, NewEmployeeActivity.class);
        ListView contacts = (ListView) pick.findViewById(R.id.contact_lv);
        click(contacts.getAdapter().getView(1, null, contacts), "13800138042");
        EmployeeSettingActivity setting = next(pick, EmployeeSettingActivity.class);
        assertEquals("请选择要新增的员工角色", text(setting, R.id.subject));
        setting.findViewById(R.id.manager).performClick();
        // Runs what the checkbox click posted to the main looper before the invite button reads
        // the role.
        ShadowLooper.idleMainLooper();
        setting.findViewById(R.id.inv_employee_btn).performClick();
        waitForToast("邀请成功，消息已发送给对方，待对方确认！");
        JSONObject emp = employee(friendId);
        // 003001 is the manager role; state "3" is the pending invitation, shown in the list as
        // 等待同意.
        assertEquals("003001", emp.getString("roleCode"));
        assertEquals("3", emp.getString("state"));

        // the friend's chat has the invitation from the owner
        chatLogin(friendId);
        EMMessage invite = EMClient.getInstance().chatManager().getConversation(ownerId).getLastMessage();
        assertEquals("inviteEmp", invite.getStringAttribute("type", ""));
        assertEquals(emp.getString("empId"), new JSONObject(invite.getStringAttribute("data", "{}")).getString("empId"));

        // back to the staff list that is open (singleTask), which shows him waiting
        Intent back = Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, staff.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        staffScreen.newIntent(back);
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && "等待同意".equals(text(row(list, 1), R.id.employee_state)));

        // he joins; the owner makes him a cashier
        signIn("13800138042", "003");
        post("/clouderp-shop-rest/api/shop/updateAddShopEmpApply", params("empId", emp.getString("empId"), "state", "1"));
        signIn("13800138041", "003");
        staffScreen.newIntent(new Intent(staff, EmployeeManagerActivity.class));
        // An accepted employee's row shows no state text.
        waitUntil(() -> "".equals(text(row(list, 1), R.id.employee_state)));
        // Tapping his row opens the setting screen in change mode.
        click(row(list, 1), "13800138042");
        EmployeeSettingActivity change = next(staff, EmployeeSettingActivity.class);
        assertEquals("请选择要更改的员工角色", text(change, R.id.subject));
        change.findViewById(R.id.cashier).performClick();
        ShadowLooper.idleMainLooper();
        change.findViewById(R.id.inv_employee_btn).performClick();
        waitForToast("修改成功！");
        // 003002 is the cashier role.
        assertEquals("003002", employee(friendId).getString("roleCode"));

        // and removes him
        staffScreen.newIntent(new Intent(staff, EmployeeManagerActivity.class));
        // Deleting removes him from the server's staff list, leaving only the owner.
        click(row(list, 1), "删除");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertNull(employee(friendId));
    }

    @Test
    public void aFriendInvitedWithTheManagerBoxTickedAndUntickedJoinsAsCashier() throws Exception {
        JSONObject friend = server.store.register("13800138042", "003");
        storeFriend(friend);
        useShop(ownerId, shopId);
        EmployeeManagerActivity staff = staffList().get();
        staff.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_employee, 0);
        NewEmployeeActivity pick = next(staff, NewEmployeeActivity.class);
        ListView contacts = (ListView) pick.findViewById(R.id.contact_lv);
        click(contacts.getAdapter().getView(1, null, contacts), "13800138042");
        EmployeeSettingActivity setting = next(pick, EmployeeSettingActivity.class);
        CheckBox manager = (CheckBox) setting.findViewById(R.id.manager);
        tap(manager);
        tap(manager);
        assertFalse(manager.isChecked() || ((CheckBox) setting.findViewById(R.id.cashier)).isChecked());
        tap(setting.findViewById(R.id.inv_employee_btn));
        waitForToast("邀请成功，消息已发送给对方，待对方确认！");
        assertEquals("003002", employee(friend.getString("userId")).getString("roleCode"));
    }

    @Test
    public void theOwnerStaysAndACashierMayRemoveOnlyHimself() throws Exception {
        // Two cashiers are hired; the session then belongs to the first.
        String cashierId = hire(shopId, "13800138043", "003002");
        hire(shopId, "13800138044", "003002");
        signIn("13800138043", "003");
        useShop(cashierId, shopId);
        EmployeeManagerActivity staff = staffList().get();
        RecyclerView list = (RecyclerView) staff.findViewById(R.id.list);
        // The owner and both cashiers, with the owner's row first.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("13800138041", text(row(list, 0), R.id.employee_name));

        // Changing or deleting the owner is refused with a toast, whoever is signed in.
        click(row(list, 0), "13800138041");
        waitForToast("店主角色不能修改！");
        click(row(list, 0), "删除");
        waitForToast("店主角色不能删除！");
        // The order of the two cashier rows is not fixed, so the other cashier's row is found by
        // name; 3 - other is then my own row, 1 or 2.
        int other = "13800138044".equals(text(row(list, 1), R.id.employee_name)) ? 1 : 2;
        click(row(list, other), "删除");
        waitForToast("无此权限");
        // The refused delete left all three on the server.
        assertEquals(3, post("/clouderp-shop-rest/api/shop/getEmpList", params("shopId", shopId)).getJSONArray("data").length());

        // Removing myself sends me to MainActivity, drops the shop from my list and clears the
        // stored current shop id.
        click(row(list, 3 - other), "删除");
        waitUntil(() -> Shadows.shadowOf(staff).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(staff).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.store.shopsOf(cashierId).length());
        assertEquals("", PreferenceManager.getInstance().getUserShopId());
    }

    /** 员工管理 as the dashboard opens it. */
    private ActivityController<EmployeeManagerActivity> staffList() {
        // The staff activity is built from the intent the dashboard's button started, so it gets
        // the same extras the dashboard sets.
        StoreManagerActivity manager = dashboard(shopId);
        manager.findViewById(R.id.staff_manager).performClick();
        return Robolectric.buildActivity(EmployeeManagerActivity.class, Shadows.shadowOf(manager).getNextStartedActivity()).setup();
    }

    /** The user's record in the shop's staff list, or null. */
    private JSONObject employee(String userId) throws Exception {
        // Linear search of the server's list by userId; null when the user is not on staff, as
        // after a removal.
        JSONArray staff = post("/clouderp-shop-rest/api/shop/getEmpList", params("shopId", shopId)).getJSONArray("data");
        for (int i = 0; i < staff.length(); i++) {
            if (userId.equals(staff.getJSONObject(i).getString("userId"))) {
                return staff.getJSONObject(i);
            }
        }
        return null;
    }
}
