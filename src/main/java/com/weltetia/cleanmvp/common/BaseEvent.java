/*
 * Base of the app's EventBus messages: the id of the view the event comes from and a string that
 * tells subscribers what it is about.
 */
package com.weltetia.cleanmvp.common;

public class BaseEvent {

    public final String fromViewId;
    public final String info;

    public BaseEvent() {
        this(null, null);
    }

    public BaseEvent(String fromViewId, String info) {
        this.fromViewId = fromViewId;
        this.info = info;
    }
}
