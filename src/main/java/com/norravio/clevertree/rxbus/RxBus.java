/*
 * Delivers posted objects to annotated methods by matching their runtime type. One serialized
 * PublishSubject carries every event. register scans the subscriber's public methods, subscribes a
 * filtered stream for each @Subscribe method and keeps the disposables under the subscriber;
 * unregister disposes them. Events posted before a method is registered are not replayed to it.
 */
package com.norravio.clevertree.rxbus;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus: post from any thread; each registered object's @Subscribe methods receive the
 * events of their parameter type on the thread their ThreadMode names.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * toSerialized lets post be called from several threads at once without breaking the subject's
     * call ordering.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Object, CompositeDisposable> subscribers = new HashMap<>();

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public synchronized void register(final Object subscriber) {
        // A second register of the same object is ignored, so its methods are not called twice per
        // event.
        if (subscribers.containsKey(subscriber)) {
            return;
        }
        CompositeDisposable disposables = new CompositeDisposable();
        for (final Method method : subscriber.getClass().getMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            // Annotated methods with zero or several parameters are skipped.
            if (subscribe == null || method.getParameterTypes().length != 1) {
                continue;
            }
            // ofType also passes subclasses, so a method taking Object receives every event.
            Observable<?> events = bus.ofType(method.getParameterTypes()[0]);
            // CURRENT_THREAD adds no observeOn, so the method runs on the thread that called post.
            if (subscribe.threadMode() == ThreadMode.MAIN) {
                events = events.observeOn(AndroidSchedulers.mainThread());
            } else if (subscribe.threadMode() == ThreadMode.NEW_THREAD) {
                events = events.observeOn(Schedulers.newThread());
            }
            disposables.add(events.subscribe(event -> method.invoke(subscriber, event)));
        }
        // The object itself is the key, so its equals and hashCode decide which registration
        // unregister removes.
        subscribers.put(subscriber, disposables);
    }

    public synchronized void unregister(Object subscriber) {
        CompositeDisposable disposables = subscribers.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
