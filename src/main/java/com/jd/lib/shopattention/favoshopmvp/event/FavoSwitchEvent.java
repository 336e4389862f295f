/*
 * EventBus message posted by the tab switch methods, carrying a source view id and a target string
 * through to BaseEvent.
 */
package com.jd.lib.shopattention.favoshopmvp.event;

import com.weltetia.cleanmvp.common.BaseEvent;

public final class FavoSwitchEvent extends BaseEvent {
    public FavoSwitchEvent() {
    }

    public FavoSwitchEvent(String fromViewId, String info) {
        super(fromViewId, info);
    }
}
