package app.message.client;

/** Settings of the IM client; uploadUrl, when set, replaces the default upload server. */
public final class ClientSettings {
    private static final ClientSettings INSTANCE = new ClientSettings();

    public volatile String uploadUrl;

    private ClientSettings() {
    }

    public static ClientSettings getInstance() {
        return INSTANCE;
    }
}
