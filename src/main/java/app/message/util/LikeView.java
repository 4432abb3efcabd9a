package app.message.util;

import com.kwai.imsdk.internal.util.ConvertToIOExceptionInterceptor;

import java.io.File;

import app.message.UploadManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Helpers of FileUploadHelper: the file to upload, and the HTTP client that signs requests as the user. */
public final class LikeView {
    private LikeView() {
    }

    /** The file at localPath, or null (the listener told with code 1008) when there is none. */
    public static File resolveFile(String localPath, UploadManager.UploadListener listener) {
        File file = localPath == null ? null : new File(localPath);
        if (file == null || !file.isFile()) {
            if (listener != null) {
                listener.onFailure(1008);
            }
            return null;
        }
        return file;
    }

    /** The base client, sending the user id and service token with every request. */
    public static OkHttpClient createClient(OkHttpClient base, String userId, String serviceToken) {
        return base.newBuilder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    if (userId != null) {
                        request.header("user-id", userId);
                    }
                    if (serviceToken != null) {
                        request.header("service-token", serviceToken);
                    }
                    return chain.proceed(request.build());
                })
                .addInterceptor(new ConvertToIOExceptionInterceptor())
                .build();
    }
}
