/*
 * Eagerly created singleton that sends every call to EventBus.getDefault(), so subscribers
 * registered through it and through EventBus directly share one bus.
 */
package com.torvolia.unionpay.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 的统一入口；重复注册或未注册时注销都不做任何事
 */
public class EventBusInstance {
    private static final EventBusInstance INSTANCE = new EventBusInstance();

    private EventBusInstance() {
    }

    public static EventBusInstance getInstance() {
        return INSTANCE;
    }

    public void registerEvent(Object subscriber) {
        // The check matters because EventBus throws when a subscriber that is already registered
        // is registered again.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unRegisterEvent(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
