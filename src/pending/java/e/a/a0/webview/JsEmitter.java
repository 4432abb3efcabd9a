package e.a.a0.webview;

import j0.a.n;

public class JsEmitter implements WebViewDelegate.LifeCycleEmitter {

    public n<String> emitter;

    @Override
    public void a(n<String> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onNext(String name) {
        // Names sent before an emitter is attached are dropped, not queued.
        if (this.emitter != null) {
            emitter.onNext(name);
        }
    }
}
