/*
 * Stand-in backend (see BackendServer): the common service (contacts, groups, links, feedback), /clouderp-common-rest/api/.
 */
package backend;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers the common-service endpoints on the server under one path prefix: contact matching,
 * friend requests and settings, SMS invitations, chat groups, banner link lists and feedback. Each
 * handler reads the call's parameters, reads or changes the shared Store, mostly while
 * synchronized on it, and returns a JSON value as the reply data, or null for none. A failed check
 * throws ApiException with code "100" and the message the app shows. Friend and group changes also
 * reach the other users as chat command messages through notice and groupNotice. setMembers keeps
 * the chat client's group membership in step with each group's "members" array, whose first entry
 * is the group's creator.
 */
class CommonApi {

    private static final String BASE = "/clouderp-common-rest/api/";

    static void register(BackendServer server) {
        final Store store = server.store;

        // 联系人: match mobiles, friend requests, accept / delete, friend settings, invitations
        server.route(BASE + "im/matchMobiles", call -> {
            JSONArray matches = new JSONArray();
            synchronized (store) {
                for (String mobile : new LinkedHashSet<>(Arrays.asList(call.param("mobiles").split(",")))) {
                    if (mobile.isEmpty()) {
                        continue;
                    }
                    JSONObject user = store.userByMobile(mobile);
                    JSONObject match = new JSONObject().put("mobile", mobile);
                    if (user == null) {
                        // status: 0 可邀请, 1 已添加, 2 可添加, 3 已邀请过
                        match.put("status", store.invited(call.userId()).contains(mobile) ? "3" : "0");
                    } else {
                        String id = user.getString("userId");
                        match.put("userId", id).put("userName", user.optString("userName")).put("headUrl", user.optString("headUrl"))
                                .put("status", store.friends(call.userId()).containsKey(id) ? "1" : "2");
                    }
                    matches.put(match);
                }
            }
            return matches;
        });

        server.route(BASE + "im/sendSingleApply", call -> {
            String friendId = call.param("friendId");
            synchronized (store) {
                if (store.user(friendId) == null) {
                    throw new BackendServer.ApiException("100", "用户不存在");
                }
                if (friendId.equals(call.userId())) {
                    throw new BackendServer.ApiException("100", "不能添加自己为好友");
                }
                if (store.friends(call.userId()).containsKey(friendId)) {
                    throw new BackendServer.ApiException("100", "对方已经是你的好友");
                }
                store.applies(friendId).remove(call.userId());
                store.applies(friendId).put(call.userId(), "3");
            }
            notice(call.userId(), friendId, "friend_ask");
            return null;
        });

        server.route(BASE + "im/getApplyList", call -> {
            JSONArray list = new JSONArray();
            synchronized (store) {
                List<String> ids = new ArrayList<>(store.applies(call.userId()).keySet());
                Collections.reverse(ids);
                for (String id : ids) {
                    list.put(serverFriend(store, id, null).put("state", store.applies(call.userId()).get(id)));
                }
            }
            return list;
        });

        server.route(BASE + "im/updateSingleApply", call -> {
            String friendId = call.require("friendId", "用户信息异常");
            String me = call.userId();
            synchronized (store) {
                if ("1".equals(call.param("state"))) {
                    if (!store.applies(me).containsKey(friendId)) {
                        throw new BackendServer.ApiException("100", "好友申请不存在");
                    }
                    store.applies(me).put(friendId, "1");
                    store.befriend(me, friendId);
                    notice(me, friendId, "addContactSuc");
                } else if ("0".equals(call.param("state"))) {
                    if (store.friends(me).remove(friendId) == null) {
                        throw new BackendServer.ApiException("100", "对方不是你的好友");
                    }
                    store.friends(friendId).remove(me);
                } else {
                    throw new BackendServer.ApiException("100", "参数错误");
                }
            }
            return null;
        });

        server.route(BASE + "im/updateFriendSettings", call -> {
            synchronized (store) {
                JSONObject settings = store.friends(call.userId()).get(call.param("friendId"));
                if (settings == null) {
                    throw new BackendServer.ApiException("100", "对方不是你的好友");
                }
                for (String key : new String[]{"noticeFlag", "remarkName"}) {
                    if (call.params.containsKey(key)) {
                        settings.put(key, call.param(key));
                    }
                }
            }
            return null;
        });

        server.route(BASE + "im/sendInvitationCode", call -> {
            String mobile = call.require("mobile", "请输入手机号码");
            if (!mobile.matches("1[3-9]\\d{9}")) {
                throw new BackendServer.ApiException("100", "手机号码格式错误");
            }
            if (store.userByMobile(mobile) != null) {
                throw new BackendServer.ApiException("100", "该用户已注册，请直接添加好友");
            }
            store.invited(call.userId()).add(mobile);
            BackendServer.log("SMS to " + mobile + ": " + call.param("userName") + " 邀请你注册，邀请码 " + call.userId());
            return null;
        });

        // 群聊: create a group or a 自律小组, group info, add / remove members, rename,
        // do-not-disturb, leave, dissolve (groups live in store.groups(); members reach the chat)
        server.route(BASE + "imGroup/createGroup", call -> {
            List<String> members = new ArrayList<>();
            members.add(call.userId());
            for (String id : call.require("groupUsers", "联系人不能为空").split(",")) {
                if (store.user(id) == null) {
                    throw new BackendServer.ApiException("100", "用户不存在");
                }
                if (!members.contains(id)) {
                    members.add(id);
                }
            }
            JSONObject group = new JSONObject().put("groupId", store.newId())
                    .put("groupName", call.require("groupName", "群组名不能为空"))
                    .put("groupType", "2".equals(call.param("groupType")) ? "2" : "1")
                    .put("masterId", call.userId())
                    .put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()))
                    .put("notice", new JSONObject());
            synchronized (store) {
                setMembers(group, members);
                store.groups().put(group.getString("groupId"), group);
            }
            groupNotice(call.userId(), group, "create", members);
            return groupInfo(group);
        });

        server.route(BASE + "imGroup/getGroupInfo", call -> {
            synchronized (store) {
                return groupInfo(group(store, call));
            }
        });

        server.route(BASE + "imGroup/addMemberToGroup", call -> {
            synchronized (store) {
                JSONObject group = memberGroup(store, call);
                List<String> members = members(group);
                for (String id : call.require("addedUsers", "联系人不能为空").split(",")) {
                    if (store.user(id) == null) {
                        throw new BackendServer.ApiException("100", "用户不存在");
                    }
                    if (!members.contains(id)) {
                        members.add(id);
                    }
                }
                setMembers(group, members);
                groupNotice(call.userId(), group, "add", members);
                return null;
            }
        });

        server.route(BASE + "imGroup/deleteMemberToGroup", call -> {
            synchronized (store) {
                JSONObject group = masterGroup(store, call, "只有群主可以移除群成员");
                List<String> members = members(group);
                List<String> removed = new ArrayList<>();
                for (String id : call.require("deleteUsers", "联系人不能为空").split(",")) {
                    if (!id.equals(call.userId()) && members.remove(id)) {
                        removed.add(id);
                    }
                }
                setMembers(group, members);
                groupNotice(call.userId(), group, "remove", removed);
                return null;
            }
        });

        server.route(BASE + "imGroup/updateGroupInfo", call -> {
            synchronized (store) {
                JSONObject group = masterGroup(store, call, "只有群主可以修改群名称");
                group.put("groupName", call.require("groupName", "群组名不能为空"));
                groupNotice(call.userId(), group, "update", members(group));
                return null;
            }
        });

        server.route(BASE + "imGroup/updateGroupSettings", call -> {
            synchronized (store) {
                memberGroup(store, call).getJSONObject("notice").put(call.userId(), call.require("noticeFlag", "参数错误"));
                return null;
            }
        });

        server.route(BASE + "imGroup/exitGroup", call -> {
            synchronized (store) {
                JSONObject group = memberGroup(store, call);
                if (call.userId().equals(group.getString("masterId"))) {
                    throw new BackendServer.ApiException("100", "群主不能退出群聊，请解散该群");
                }
                List<String> members = members(group);
                members.remove(call.userId());
                group.getJSONObject("notice").remove(call.userId());
                setMembers(group, members);
                // the app's GROUP_EXIT has the value of its GROUP_CREAT: the others take the group as it now is
                groupNotice(call.userId(), group, "create", members);
                return null;
            }
        });

        server.route(BASE + "imGroup/deleteGroup", call -> {
            synchronized (store) {
                JSONObject group = masterGroup(store, call, "只有群主可以解散群");
                store.groups().remove(group.getString("groupId"));
                EMClient.getInstance().groupManager().setGroupMembers(group.getString("groupId"), null);
                groupNotice(call.userId(), group, "delelte", members(group));
                return null;
            }
        });

        // 自律小组: of the users asked about, those who have authorized a 新商盟 account
        server.route(BASE + "imGroup/getCustUserList", call -> {
            JSONArray list = new JSONArray();
            synchronized (store) {
                for (String id : call.require("userIds", "联系人不能为空").split(",")) {
                    JSONObject user = store.user(id);
                    if (user != null && store.cgtCustOf(id) != null) {
                        list.put(new JSONObject().put("userId", id).put("userName", user.optString("userName")));
                    }
                }
            }
            return list;
        });

        // 主界面 (UninoPayService): the friends, groups and group members a signed-in app syncs
        server.route(BASE + "im/getFriendList", call -> {
            JSONArray list = new JSONArray();
            synchronized (store) {
                for (Map.Entry<String, JSONObject> friend : store.friends(call.userId()).entrySet()) {
                    list.put(serverFriend(store, friend.getKey(), friend.getValue()));
                }
            }
            return list;
        });

        server.route(BASE + "imGroup/getGroupList", call -> {
            JSONArray list = new JSONArray();
            synchronized (store) {
                for (JSONObject group : store.groups().values()) {
                    if (members(group).contains(call.userId())) {
                        list.put(groupInfo(group));
                    }
                }
            }
            return list;
        });

        server.route(BASE + "imGroup/getMembersByGroupId", call -> {
            JSONArray list = new JSONArray();
            synchronized (store) {
                for (String id : members(memberGroup(store, call))) {
                    // isMyFriend as the caller's User rows keep it: 0 a friend, 1 not
                    list.put(SysApi.publicUser(store.user(id)).put("isMyFriend", store.friends(call.userId()).containsKey(id) ? 0 : 1));
                }
            }
            return list;
        });

        // 发现 banners: the links of a link group, for every company or the customer's own (orgCode)
        server.route(BASE + "common/link/getAdvList", call -> {
            String linkGroupId = call.require("linkGroupId", "参数错误");
            JSONArray list = new JSONArray();
            synchronized (store) {
                for (int i = 0; i < store.links.length(); i++) {
                    JSONObject link = store.links.getJSONObject(i);
                    String orgCode = link.optString("orgCode");
                    if (linkGroupId.equals(link.getString("linkGroupId")) && (orgCode.isEmpty() || orgCode.equals(call.param("orgCode")))) {
                        list.put(new JSONObject().put("imageUrl", link.getString("imageUrl")).put("url", link.getString("url")));
                    }
                }
            }
            return list;
        });

        // 意见反馈: kept for the operators to read
        server.route(BASE + "common/feedback/setFeedback", call -> {
            JSONObject feedback = new JSONObject().put("feedUesrId", call.userId())
                    .put("feedContent", call.require("feedContent", "请输入要反馈的内容"))
                    .put("feedbackTypeId", call.param("feedbackTypeId"))
                    .put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            synchronized (store) {
                store.feedbacks.put(feedback);
            }
            return null;
        });
    }

    /* ---- contacts ---- */

    /** The other user as ServerFriend reads it, with this user's settings for him (null: none). */
    static JSONObject serverFriend(Store store, String friendId, JSONObject settings) throws JSONException {
        JSONObject user = store.user(friendId);
        JSONObject friend = new JSONObject().put("friendId", friendId).put("friendName", user.optString("userName"))
                .put("headUrl", user.optString("headUrl")).put("mobile", user.optString("mobile"));
        if (settings != null) {
            for (String key : new String[]{"noticeFlag", "remarkName", "friendType"}) {
                friend.put(key, settings.optString(key));
            }
        }
        return friend;
    }

    /**
     * The company server's notice to a user through the chat: a command message (the action and
     * attributes in pairs) that the app acts on (DemoHelper), as the user signed in to the chat gets it.
     */
    static void notice(String from, String to, String action, String... attributes) {
        EMMessage notice = EMMessage.createCmdSendMessage(action, to);
        notice.setFrom(from);
        for (int i = 0; i < attributes.length; i += 2) {
            notice.setAttribute(attributes[i], attributes[i + 1]);
        }
        EMClient.getInstance().chatManager().sendMessage(notice);
    }

    /* ---- groups ---- */

    /** A group's change (create, add, remove, delelte, update) to the users but the one who made it: the group as it now is. */
    static void groupNotice(String from, JSONObject group, String action, List<String> users) throws JSONException {
        for (String user : users) {
            if (!user.equals(from)) {
                notice(from, user, action, "groupId", group.getString("groupId"), "groupName", group.getString("groupName"),
                        "from", group.getString("masterId"), "createTime", group.getString("createTime"),
                        "groupType", group.getString("groupType"));
            }
        }
    }

    /** The group of the call's groupId. */
    static JSONObject group(Store store, BackendServer.Call call) throws BackendServer.ApiException {
        JSONObject group = store.groups().get(call.require("groupId", "群组不存在"));
        if (group == null) {
            throw new BackendServer.ApiException("100", "群组不存在");
        }
        return group;
    }

    /** The group of the call's groupId, of which the caller is a member. */
    private static JSONObject memberGroup(Store store, BackendServer.Call call) throws BackendServer.ApiException {
        JSONObject group = group(store, call);
        if (!members(group).contains(call.userId())) {
            throw new BackendServer.ApiException("100", "你已不在该群中");
        }
        return group;
    }

    private static JSONObject masterGroup(Store store, BackendServer.Call call, String msg) throws BackendServer.ApiException {
        JSONObject group = group(store, call);
        if (!call.userId().equals(group.optString("masterId"))) {
            throw new BackendServer.ApiException("100", msg);
        }
        return group;
    }

    /** The member ids of a group, the master first. */
    static List<String> members(JSONObject group) {
        List<String> ids = new ArrayList<>();
        JSONArray members = group.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            ids.add(members.optString(i));
        }
        return ids;
    }

    /** Saves the members and tells the chat server who gets the group's messages. */
    static void setMembers(JSONObject group, List<String> members) throws JSONException {
        group.put("members", new JSONArray(members));
        EMClient.getInstance().groupManager().setGroupMembers(group.getString("groupId"), members);
    }

    /** A group as GroupMenber and ChatActivity read it. */
    static JSONObject groupInfo(JSONObject group) throws JSONException {
        JSONObject info = new JSONObject();
        for (String key : new String[]{"groupId", "groupName", "groupType", "masterId", "createTime"}) {
            info.put(key, group.getString(key));
        }
        return info;
    }
}
