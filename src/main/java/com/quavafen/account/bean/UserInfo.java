/*
 * Plain holder for the user's id, username, nickname and avatar url, with getters and setters. It
 * checks nothing, so each field stays null until it is set.
 */
package com.quavafen.account.bean;

/**
 * The signed-in user as the server describes it.
 */
public class UserInfo {
    private String userId;
    private String username;
    private String nickname;
    private String avatarUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
