/* Stand-in for the IM SDK (com.kwai.chat / com.kwai.imsdk), which can not be had here. */
package com.kwai.chat.sdk.signal;

import java.util.HashMap;
import java.util.Map;

/** Keeps one instance per sub-business (here: per user id), made by create on first use. */
public abstract class BizDispatcher<T> {
    private final Map<String, T> instances = new HashMap<>();

    protected abstract T create(String subBiz);

    public T get(String subBiz) {
        synchronized (instances) {
            T instance = instances.get(subBiz);
            if (instance == null) {
                instance = create(subBiz);
                instances.put(subBiz, instance);
            }
            return instance;
        }
    }
}
