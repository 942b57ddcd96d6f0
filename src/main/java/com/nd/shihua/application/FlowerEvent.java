package com.nd.shihua.application;

/**
 * The app's EventBus event. flowerId names the photo a tag, check or like event is about; tagName
 * is the name it was tagged or identified as; status is the new like state (0 not liked, 1 liked).
 */
public class FlowerEvent {

    public enum EventType {
        SUCCESS_LOAD_LOGO,
        SUCCESS_EDIT_USERINFO,
        SUCCESS_LOGIN_OUT,
        FLOWER_ADD_TAG,
        SUCCESS_CHECK,
        LIKE_STATUS
    }

    public EventType type;
    public String flowerId;
    public String tagName;
    public int status;

    public FlowerEvent(EventType type) {
        this.type = type;
    }

    /** FLOWER_ADD_TAG, SUCCESS_CHECK. */
    public FlowerEvent(EventType type, String flowerId, String tagName) {
        this.type = type;
        this.flowerId = flowerId;
        this.tagName = tagName;
    }

    /** LIKE_STATUS. */
    public FlowerEvent(EventType type, String flowerId, int status) {
        this.type = type;
        this.flowerId = flowerId;
        this.status = status;
    }
}
