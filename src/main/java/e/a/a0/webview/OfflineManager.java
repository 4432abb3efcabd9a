/*
 * Empty interface serving as ManagerProvider's offline manager type.
 */
package e.a.a0.webview;

public interface OfflineManager {
}
