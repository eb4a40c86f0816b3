// Stand-in for AndroidEventBus (not the library's code; written from this app's calls): an event posted
// with a tag reaches every registered object's @Subscriber method of that tag whose parameter takes
// the event, on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class EventBus {
    private static final EventBus sDefault = new EventBus();
    private final List<Object> mSubscribers = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return sDefault;
    }

    public synchronized void register(Object subscriber) {
        if (!mSubscribers.contains(subscriber)) mSubscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }

    public void post(Object event, String tag) {
        List<Object> subscribers;
        synchronized (this) {
            subscribers = new ArrayList<>(mSubscribers);
        }
        for (Object subscriber : subscribers) {
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    Subscriber annotation = method.getAnnotation(Subscriber.class);
                    if (annotation == null || !annotation.tag().equals(tag)) continue;
                    Class<?>[] params = method.getParameterTypes();
                    if (params.length != 1 || !params[0].isInstance(event)) continue;
                    method.setAccessible(true);
                    // Every match runs on the main thread here, whereas AndroidEventBus lets the
                    // @Subscriber mode choose the posting thread or a background thread instead.
                    mMainHandler.post(() -> {
                        synchronized (EventBus.this) {
                            if (!mSubscribers.contains(subscriber)) return;
                        }
                        try {
                            method.invoke(subscriber, event);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    });
                }
            }
        }
    }
}
