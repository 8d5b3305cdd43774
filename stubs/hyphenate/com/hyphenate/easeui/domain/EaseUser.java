/*
 * Stand-in for old EaseUI's com.hyphenate.easeui.domain.EaseUser (old EaseUI is not served; the
 * served ease-im-kit has another API). A contact: chat user name, nickname and avatar URL.
 */
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;
    private String nickname;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /** The nickname, or the user name when none is set. */
    public String getNickname() {
        return nickname == null || nickname.isEmpty() ? username : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        return "EaseUser{" + username + ", " + nickname + "}";
    }
}
