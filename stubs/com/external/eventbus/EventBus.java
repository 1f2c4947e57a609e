// Stand-in for BeeFramework's vendored EventBus (com.external.eventbus): a bus of its own, separate from org.greenrobot's; the app registers no subscriber on it, so a post reaches no one.
package com.external.eventbus;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() { return DEFAULT; }

    public void post(Object event) { }
}
