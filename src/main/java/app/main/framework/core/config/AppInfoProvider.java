package app.main.framework.core.config;

/** The app's name, version and locale, as the web layer's common parameters tell the pages. */
public interface AppInfoProvider {
    void init();

    void ensureLoaded();

    String getClientName();

    String getVersion();

    String getAppVersion();

    String getLanguage();

    String getCountryCode();
}
