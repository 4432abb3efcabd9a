package app.main.base.account.service;

/** Who is using the app, as the web layer's common parameters tell the pages. */
public interface UserInfo {
    /** Reads the stored values again. */
    void load();

    String getDeviceId();

    /** The store the app was installed from; empty when the build names none. */
    String getChannel();

    /** The signed-in user's id, "0" when signed out. */
    String getUserId();
}
