/*
 * Posts an event on the default EventBus instance.
 */
package com.fendatix.common.support;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
