/*
 * Adapts an RxJava subscription into a lifecycle emitter. Calling subscribe stores the emitter,
 * and onNext, onError and onComplete forward to it, doing nothing before subscribe.
 */
package e.a.a0.webview;

import io.reactivex.ObservableEmitter;

public class JsEmitter implements WebViewDelegate.LifeCycleEmitter {

    public ObservableEmitter<String> emitter;

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        // Each new subscription replaces the stored emitter, so only the latest subscriber gets
        // later events.
        this.emitter = emitter;
    }

    @Override
    public void onNext(String name) {
        if (this.emitter != null) {
            emitter.onNext(name);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (this.emitter != null) {
            emitter.onError(error);
        }
    }

    @Override
    public void onComplete() {
        if (this.emitter != null) {
            emitter.onComplete();
        }
    }
}
