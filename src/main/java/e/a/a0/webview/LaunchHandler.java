/*
 * Abstract handler with three inputs: a behavior config, one uri string, or several Uri objects.
 */
package e.a.a0.webview;

import android.net.Uri;

import app.core.hybrid.entity.BehaviorConfig;

public abstract class LaunchHandler {

    public abstract void handleModel(BehaviorConfig config);

    public abstract void handleUri(String uri);

    public abstract void handleUris(Uri... uris);

}
