/*
 * Uploads a local file in two stages: a POST to rest/v2/applyToken sends the file's name,
 * extension, length and Base64 MD5, plus chat and device details, as headers, and the parsed reply
 * supplies a file token, upload endpoints and a resource uri. The endpoints become UploadConfig
 * servers and, with the token, configure a FileUploader, whose close listener reports to the
 * caller's UploadListener and then releases the uploader. A string built from the file's MD5 and
 * the user id is passed to the upload call with the path. queryResumeInfo separately sends a GET
 * to the upload host, carrying an upload_token query parameter, and parses the reply into a
 * ResumeResponse.
 */
package app.message.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.ks.ksuploader.KSUploader;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.MD5Utils;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.util.ConvertToIOExceptionInterceptor;

import app.message.ClientConfig;
import app.message.ServerUrls;
import app.message.UploadManager;
import app.message.client.ClientSettings;
import common.util.CommonUtils;
import device.info.DeviceInfoProvider;
import device.model.DefaultDeviceInfo;
import uploader.config.UploadConfig;
import uploader.config.UploadDelegate;
import uploader.core.CloseReason;
import uploader.core.FileUploader;
import uploader.core.LogLevel;
import uploader.core.UploadCloseListener;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.NonNull;
import io.reactivex.functions.Cancellable;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FileUploadHelper {
  private static final String TAG = "RickonFileHelper";

  /**
   * @param xBiz 统计使用范围区分不同业务
   * @param target 绑定关联对象id,最终会以header形式传递
   * @param localPath 本地路径
   * @param uploadListener 进度回调
   */
  public static Cancellable uploadFile(String xBiz, String target, int chatType, boolean bind, String localPath, final UploadManager.UploadListener uploadListener) {
    // A null file ends the call with a null result, and this method sends no callback of its own
    // in that case.
    final File file = LikeView.resolveFile(localPath, uploadListener);
    if (file == null) {
      return null;
    }
    HttpUrl apiUrl = CommonUtils.restUrlBuilder("rest/v2/applyToken").build();
    Request applyTokenRequest;
    try {
      Request.Builder builder = new Request.Builder();
      builder.url(apiUrl.url());
      List<String> paramNames = new ArrayList<>();
      List<String> paramValues = new ArrayList<>();
      // The POST body is an empty form, and every value this request sends travels in headers.
      builder.method("POST", new FormBody.Builder().build());
      builder.addHeader("target", target);
      builder.addHeader("chat-type", String.valueOf(chatType));
      builder.addHeader("app-id", ClientConfig.getInstance().getAppId());
      String encodedFilename = file.getName();
      try {
        // The filename is URL-encoded before it goes into a header; for example, "report 1.pdf"
        // becomes "report+1.pdf", because URLEncoder turns spaces into plus signs.
        encodedFilename = URLEncoder.encode(encodedFilename, "utf-8");
      } catch (UnsupportedEncodingException e) {
        throw new RuntimeException("Error encoding url", e);
      }
      builder.addHeader("origin-name", encodedFilename);
      builder.addHeader("download-verify-type", String.valueOf(CommonUtils.getDownloadVerifyType(chatType, bind)));
      // A dot is put in front of whatever getFileExt returns.
      builder.addHeader("file-type", "." + FileUtils.getFileExt(file.getName()));
      builder.addHeader("file-len", String.valueOf(file.length()));
      // The digest is read from the whole file and Base64-encoded with NO_WRAP, since a wrapped
      // value would put a line break inside the header value.
      builder.addHeader("Content-Md5", Base64.encodeToString(MD5Utils.getFileMD5Digest(file), Base64.NO_WRAP));
      builder.addHeader("appver", ((DefaultDeviceInfo) DeviceInfoProvider.INSTANCE.get()).getAppVersion());
      builder.addHeader("sys", ((DefaultDeviceInfo) DeviceInfoProvider.INSTANCE.get()).getSystemVersion());
      builder.addHeader("imsdkver", "2.8.1.49");
      if (!TextUtils.isEmpty(xBiz)) {
        builder.addHeader("sub-biz", xBiz);
      }
      applyTokenRequest = builder.build();
    } catch (Exception e) {
      MyLog.e(TAG, e);
      applyTokenRequest = null;
    }
    // CommonUtils.execute returns the parsed reply directly, so the calling thread waits for it.
    // It uses a client built from the base client with the current user id and service token. A
    // null here, whether from a build failure or from execute, is reported as 1008.
    final ApplyTokenResponse applyTokenResponse = applyTokenRequest == null ? null
        : CommonUtils.execute(LikeView.createClient(ClientConfig.getInstance().getBaseClient(),
            ClientConfig.getInstance().getUserId(), ClientConfig.getInstance().getServiceToken()),
            applyTokenRequest, ApplyTokenResponse.class);
    if (applyTokenResponse == null) {
      uploadListener.onFailure(1008);
      return null;
    }
    // Code 5 reports success with the returned uri at once, so no upload happens and onStart is
    // never called.
    if (applyTokenResponse.mCode == 5) {
      uploadListener.onSuccess(applyTokenResponse.mResourceId);
      return null;
    }
    // Every other code needs at least one endpoint; an empty list is logged together with the code
    // and reported as failure 1008.
    if (CommonUtils.isEmpty((Collection) applyTokenResponse.mEndPoints)) {
      MyLog.e(TAG, "applyToken return NULL endPoints when code=" + applyTokenResponse.mCode);
      uploadListener.onFailure(1008);
      return null;
    }

    final UploadConfig uploadSession = new UploadConfig();
    uploadSession.token = applyTokenResponse.mFileToken;
    uploadSession.servers = toUploadEndpoints(applyTokenResponse.mEndPoints);
    // The delegate is an empty anonymous subclass, so UploadDelegate's own default behavior
    // applies.
    final FileUploader fileUploader = new FileUploader(KwaiSignalManager.getInstance().getApplication(),
      new UploadDelegate() {});
    // Once upload has been called, this listener is where the result is reported: UploadSucceeded
    // maps to onSuccess with the token reply's uri, any other reason maps to
    // onFailure(reason.value()), and the uploader is released in both cases.
    fileUploader.setCloseListener(new UploadCloseListener() {
      @Override
      public void onClose(CloseReason reason, long status, String responseJson, String statsJson, String fileKey, long sentSize) {
        if (reason == CloseReason.KSUploaderCloseReason_UploadSucceeded) {
          uploadListener.onSuccess(applyTokenResponse.mResourceId);
        } else {
          MyLog.d(TAG, new StringBuilder()
            .append("reason=")
            .append(reason.value())
            .append(", status=")
            .append(status)
            .append(", responseJson=")
            .append(responseJson)
            .append(", statsJson=")
            .append(statsJson)
            .append(", fileKey=")
            .append(fileKey)
            .append(", sentSize=")
            .append(sentSize).toString());
          uploadListener.onFailure(reason.value());
        }
        fileUploader.release();
      }
    });
    try {
      if (uploadListener != null) {
        uploadListener.onStart();
      }
      // onStart fires before the transfer begins, and the returned Cancellable is a reference to
      // fileUploader.cancel.
      fileUploader.upload(file.getAbsolutePath(), computeResumeToken(file), true);
      return fileUploader::cancel;
    } catch (Exception e) {
      MyLog.e(TAG, e);
      fileUploader.release();
      if (uploadListener != null) {
        uploadListener.onFailure(1008);
      }
      return null;
    }
  }

  /**
   * One upload server as it appears in the token reply: the host comes from "ip", plus a port and
   * a protocol.
   */
  public static final class Endpoint {
    @SerializedName("ip")
    public String mHost;
    @SerializedName("port")
    public short mPort;
    @SerializedName("protocol")
    public String mProtocol;
  }

  /**
   * Copies each endpoint, field by field and in order, into an UploadConfig.Server; a null list
   * yields an empty list, never null.
   */
  @NonNull
  public static List<UploadConfig.Server> toUploadEndpoints(List<Endpoint> endpoints) {
    List<UploadConfig.Server> ret = new ArrayList<>();
    if (endpoints != null) {
      for (Endpoint endpoint : endpoints) {
        ret.add(new UploadConfig.Server(endpoint.mHost, endpoint.mPort, endpoint.mProtocol));
      }
    }
    return ret;
  }

  /**
   * Parsed token reply: code picks the branch in uploadFile, token and endPoints configure the
   * upload, and uri is the value onSuccess receives.
   */
  public static final class ApplyTokenResponse {
    @SerializedName("code")
    public int mCode;
    @SerializedName("endPoints")
    public List<Endpoint> mEndPoints = new ArrayList<>();
    @SerializedName("token")
    public String mFileToken;
    @SerializedName("uri")
    public String mResourceId;
  }

  /**
   * Returns "<Base64 MD5>_<userId>", so the same file from the same user always gives the same
   * string. If the digest fails, it falls back to "<current millis>_<userId>", which changes from
   * call to call.
   */
  public static String computeResumeToken(File file) {
    try {
      return Base64.encodeToString(MD5Utils.getFileMD5Digest(file), Base64.NO_WRAP) + "_" + ClientConfig.getInstance().getUserId();
    } catch (NoSuchAlgorithmException e) {
      MyLog.e(TAG, e);
    } catch (IOException e) {
      MyLog.e(TAG, e);
    }
    return System.currentTimeMillis() + "_" + ClientConfig.getInstance().getUserId();
  }

  // 用于断点续传文件时使用
  public static final class ResumeResponse {
    @SerializedName("result")
    public int mResult;
    @SerializedName("fragment_index")
    public int mFragIndex;

    @SerializedName("endpoint")
    public List<Endpoint> mEndPoints;
  }

  /**
   * The base URL is ClientSettings.uploadUrl, or the default upload URL when that is null. Its
   * scheme and host are used when present; otherwise the fallback chosen by isTestEnv applies,
   * which is http in the test environment and https otherwise.
   */
  public static ResumeResponse queryResumeInfo(String uploadToken) {
    Uri scheme = Uri.parse(Optional.of(ClientSettings.getInstance().uploadUrl).or(ServerUrls.getDefaultUploadUrl()));
    String uploadScheme = ClientConfig.getInstance().isTestEnv() ? "http" : "https";
    String uploadHost = ClientConfig.getInstance().isTestEnv() ? "upload-test.example" : "upload.example";

    HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
    urlBuilder.scheme(Optional.of(scheme.getScheme()).or(uploadScheme));
    urlBuilder.host(Optional.of(scheme.getHost()).or(uploadHost));
    // Uri.getPort returns -1 when no port is given, so only an explicit port is set; otherwise
    // OkHttp uses the scheme's default port, 80 or 443.
    if (scheme.getPort() > 0) {
      urlBuilder.port(scheme.getPort());
    }
    // Any path in the base URL is kept in front of the fixed api/upload/resume path.
    if (!TextUtils.isEmpty(scheme.getPath())) {
      urlBuilder.addPathSegments(scheme.getPath());
    }
    urlBuilder.addPathSegments("api/upload/resume");
    urlBuilder.addQueryParameter("upload_token", uploadToken);
    HttpUrl resumeUrl = urlBuilder.build();

    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.url(resumeUrl);
    Request resumeRequest = requestBuilder.build();

    // A new client is built on each call, with a 30-second connect timeout and 60-second read and
    // write timeouts.
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.connectTimeout(30L, TimeUnit.SECONDS);
    builder.addInterceptor(new ConvertToIOExceptionInterceptor());
    builder.readTimeout(60L, TimeUnit.SECONDS);
    builder.writeTimeout(60L, TimeUnit.SECONDS);
    OkHttpClient client = builder.build();
    return CommonUtils.execute(client, resumeRequest, ResumeResponse.class);
  }

  static {
    // Runs once when the class loads, before any upload. It passes the warn level to a, then
    // assigns k a lambda that logs through MyLog.d, using the level name as the tag and appending
    // the third argument after ",size:".
    KSUploader.a(LogLevel.KSUploaderLogLevel_Warn);
    KSUploader.k = (logLevel, msg, ms) -> MyLog.d(logLevel.name(), msg + ",size:" + ms);
  }
}
