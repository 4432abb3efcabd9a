package download.error;

/** Why a download failed; errorDetail is the text for logs. */
public class DownloadError extends Exception {
    public final String errorDetail;

    public DownloadError(String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorDetail = errorDetail;
    }
}
