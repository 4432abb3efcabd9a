/*
 * Supplies page, offline and resource managers, plus a LaunchHandler from getCacheManager.
 */
package e.a.a0.webview;

public interface ManagerProvider {
    PageManager getPageManager();

    LaunchHandler getCacheManager();

    OfflineManager getOfflineManager();

    ResourceManager getResourceManager();
}
