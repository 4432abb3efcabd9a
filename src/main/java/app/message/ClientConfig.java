package app.message;

import com.kwai.chat.sdk.signal.KwaiSignalManager;

import okhttp3.OkHttpClient;

/**
 * The IM client's identity for its HTTP calls: app id and user of the signal link, the service
 * token given at IM login, the shared HTTP client, and whether the test servers are used (the
 * system property im.test.env).
 */
public final class ClientConfig {
    private static final ClientConfig INSTANCE = new ClientConfig();

    private final OkHttpClient baseClient = new OkHttpClient();
    private volatile String serviceToken;

    private ClientConfig() {
    }

    public static ClientConfig getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return String.valueOf(KwaiSignalManager.getInstance().getClientAppInfo().getAppId());
    }

    public String getUserId() {
        return KwaiSignalManager.getInstance().getClientUserInfo().getUserId();
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public OkHttpClient getBaseClient() {
        return baseClient;
    }

    public boolean isTestEnv() {
        return Boolean.getBoolean("im.test.env");
    }
}
