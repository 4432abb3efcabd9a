package app.platform.base.core.net;

import java.io.IOException;
import java.util.Map;

import app.net.HttpClients;
import app.platform.base.core.callback.ApiCallback;
import app.server.ServerType;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.google.gson.Gson;

/**
 * Posts to the API host (the one RetrofitFactory uses, `<prefix>.service.example`) for one
 * business (biz) and parses the JSON answer into the class asked for. The callback runs on
 * OkHttp's thread.
 */
public class ApiRequester {
    private static final Gson GSON = new Gson();

    public final Builder builder;

    public ApiRequester(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        public final String biz;
        public String cid;
        public boolean useHttps = true;
        public boolean autoRetry = true;

        public Builder(String biz) {
            this.biz = biz;
        }

        public ApiRequester build() {
            return new ApiRequester(this);
        }
    }

    /** The host requests go to. */
    public static String host() {
        return ServerType.API.getImpl().getHostPrefix() + ".service.example";
    }

    /**
     * POSTs the form (or, with no form fields, the body) to path, with the query parameters and
     * the cid; a non-2xx answer or a body that does not parse is a failure.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> void post(String path, Map<String, String> query, Map<String, String> form, RequestBody body,
                         final Class<T> type, final ApiCallback callback) {
        HttpUrl.Builder url = new HttpUrl.Builder()
                .scheme(builder.useHttps ? "https" : "http")
                .host(host())
                .addPathSegments(path.startsWith("/") ? path.substring(1) : path);
        if (query != null) {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        if (builder.cid != null && !builder.cid.isEmpty()) {
            url.addQueryParameter("cid", builder.cid);
        }
        RequestBody requestBody = body;
        if (form != null && !form.isEmpty()) {
            FormBody.Builder formBody = new FormBody.Builder();
            for (Map.Entry<String, String> entry : form.entrySet()) {
                formBody.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            requestBody = formBody.build();
        }
        Request request = new Request.Builder().url(url.build()).post(requestBody).build();
        HttpClients.defaultClient().newBuilder().retryOnConnectionFailure(builder.autoRetry).build()
                .newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        T data;
                        try {
                            if (!response.isSuccessful()) {
                                callback.onFailure(new IOException("HTTP " + response.code()));
                                return;
                            }
                            data = GSON.fromJson(response.body().string(), type);
                        } catch (Exception e) {
                            callback.onFailure(e);
                            return;
                        } finally {
                            response.close();
                        }
                        try {
                            callback.onSuccess(data);
                        } catch (RuntimeException e) {
                            // The callback's own fault, not the request's: logged, not reported.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
