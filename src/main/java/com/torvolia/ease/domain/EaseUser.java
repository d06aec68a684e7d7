/*
 * Immutable contact record filled once in the constructor; because it is Serializable, it can be
 * put whole into an Intent or Bundle.
 */
package com.torvolia.ease.domain;

import java.io.Serializable;

/**
 * 聊天联系人：用户 id、昵称和头像
 */
public class EaseUser implements Serializable {
    private final String username;
    private final String nick;
    private final String avatar;

    public EaseUser(String username, String nick, String avatar) {
        this.username = username;
        this.nick = nick;
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }
}
