package app.message;

/** IM file uploads (FileUploadHelper): the listener told of an upload's start and outcome. */
public final class UploadManager {
    private UploadManager() {
    }

    public interface UploadListener {
        void onStart();

        /** The upload finished; resourceId is the uri the server keeps the file under. */
        void onSuccess(String resourceId);

        /** The upload failed with this code (1008: no upload token; otherwise the uploader's close reason). */
        void onFailure(int errorCode);
    }
}
