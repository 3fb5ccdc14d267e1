package com.quavafen.push.data;

import org.json.JSONObject;

/**
 * A push message: dialog texts, the launch JSON to open on confirm (action), and the id/type used
 * for the show/click statistics.
 */
public class MessageInfo {
    private String messageId;
    private int messageType;
    private String title;
    private String content;
    private String cancelText;
    private String confirmText;
    private String action;

    /**
     * Reads the JSON payload of a push: {messageId, messageType, title, content, cancelText,
     * confirmText, action}. action may be a JSON object or a string.
     */
    public static MessageInfo fromJson(JSONObject json) {
        MessageInfo info = new MessageInfo();
        info.messageId = json.optString("messageId");
        info.messageType = json.optInt("messageType");
        info.title = json.optString("title");
        info.content = json.optString("content");
        info.cancelText = json.optString("cancelText", "取消");
        info.confirmText = json.optString("confirmText", "查看");
        Object action = json.opt("action");
        info.action = action == null ? null : action.toString();
        return info;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
