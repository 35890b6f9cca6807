package com.management.easysleep.utils.rxbus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * 事件总线：register(tag) 得到一个 Observable，post(event) 把事件发给以 event 的类为 tag 注册的所有订阅。
 */
public class RxBus {
    private static RxBus instance;

    private final Map<Object, List<Subject>> subjects = new HashMap<>();

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    public synchronized <T> Observable<T> register(Object tag) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            subjects.put(tag, list);
        }
        Subject<T, T> subject = PublishSubject.<T>create().toSerialized();
        list.add(subject);
        return subject;
    }

    public synchronized void unregister(Object tag, Observable observable) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            list.remove(observable);
            if (list.isEmpty()) {
                subjects.remove(tag);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        List<Subject> list;
        synchronized (this) {
            list = subjects.get(event.getClass());
            if (list == null) {
                return;
            }
            list = new ArrayList<>(list);
        }
        for (Subject subject : list) {
            subject.onNext(event);
        }
    }
}
