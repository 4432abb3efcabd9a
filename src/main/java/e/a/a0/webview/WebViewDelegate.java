/*
 * Host contract for a web view: a lifecycle emitter, clients, launch model, managers, a policy
 * checker and title bar height.
 */
package e.a.a0.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import app.core.hybrid.entity.LaunchModel;
import app.hybrid.manager.SecurityPolicy;

import io.reactivex.Emitter;
import io.reactivex.ObservableOnSubscribe;
import androidx.annotation.NonNull;

public interface WebViewDelegate {
    /**
     * Both an RxJava Emitter and ObservableOnSubscribe, so one object can feed Observable.create
     * and push String events itself.
     */
    interface LifeCycleEmitter extends Emitter<String>, ObservableOnSubscribe<String> {
    }

    @NonNull
    LifeCycleEmitter getLifeCycler();

    WebViewClient getWebViewClient();

    WebChromeClient getChromeClient();

    LaunchModel getLaunchModel();

    ManagerProvider getManagerProvider();

    SecurityPolicy createPolicyChecker();

    int getTitleBarHeight();
}
