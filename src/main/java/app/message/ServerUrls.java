package app.message;

/** The IM upload server: the system property im.upload.url, by default a server on this machine. */
public final class ServerUrls {
    private ServerUrls() {
    }

    public static String getDefaultUploadUrl() {
        return System.getProperty("im.upload.url", "http://localhost:8080/");
    }
}
