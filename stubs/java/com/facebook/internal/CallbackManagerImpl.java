/* Stand-in for the Facebook SDK (com.facebook.android:facebook-core/-login/-share 7.x), whose calls cannot run here (no app id; it would call graph.facebook.com). No Facebook service is called. */
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {
    /** The request codes the login and share screens are started with (0xface and the next). */
    public static final int LOGIN_REQUEST_CODE = 0xface;
    public static final int SHARE_REQUEST_CODE = 0xface + 1;

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    /** True when a callback was registered for the request code (and handled the result). */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
