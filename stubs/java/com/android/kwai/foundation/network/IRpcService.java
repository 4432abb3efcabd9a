// Stand-in for the Kwai foundation network library (com.android.kwai.foundation.network), which
// cannot be had here: a small working replacement over OkHttp and Gson.
package com.android.kwai.foundation.network;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.android.kwai.foundation.network.clientfactory.AbsKwaiOkHttpClientFactory;
import com.android.kwai.foundation.network.clientfactory.DefaultOkHttpClientFactoryImpl;
import com.android.kwai.foundation.network.core.ICancelFeature;
import com.android.kwai.foundation.network.core.annotation.BodyParameter;
import com.android.kwai.foundation.network.core.annotation.CallThreadType;
import com.android.kwai.foundation.network.core.annotation.Deserializer;
import com.android.kwai.foundation.network.core.annotation.LogicRecognize;
import com.android.kwai.foundation.network.core.annotation.Path;
import com.android.kwai.foundation.network.core.annotation.QueryParameter;
import com.android.kwai.foundation.network.core.annotation.Sync;
import com.android.kwai.foundation.network.core.annotation.method.Post;
import com.android.kwai.foundation.network.core.deserializers.IDeserializer;
import com.android.kwai.foundation.network.core.logicrecognize.ILogicRecognize;
import com.android.kwai.foundation.network.core.utils.NetLog;
import com.google.gson.Gson;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A service interface whose methods describe HTTP calls with the annotations of core.annotation
 * (@Get/@Post, @Path, @QueryParameter, @BodyParameter, @Sync, @Deserializer, @LogicRecognize,
 * @CallThreadType). {@code newBuilder()...rpcService(Api.class).build()} gives an implementation:
 * a @Sync method runs on the calling thread and answers a SyncResult; the others run in the
 * background, answer an ICancelFeature and report to their Callback or CallbackAdapter argument.
 *
 * The host is a setting: {@link #setHostOverride}, the system property {@code rpc.host.override} or
 * else {@code mv.server} (the app's one server setting) replaces every builder's host, so a run can
 * point all such services at this machine.
 */
public interface IRpcService {

    String HOST_OVERRIDE_PROPERTY = "rpc.host.override";

    static Builder newBuilder() {
        return new Builder();
    }

    static void setHostOverride(String host) {
        Builder.hostOverride = host;
    }

    /** Untyped callback: the parsed answer (or null) on success or failure, then onComplete. */
    interface Callback {
        void onSuccess(Object response);

        void onFailure(Exception e, Object response);

        void onComplete(boolean success);
    }

    /** Typed callback; T (the subclass's type argument) is the class the answer is parsed into. */
    abstract class CallbackAdapter<T> {
        public void onSuccess(T response) {
        }

        public void onFailure(Exception exception, T response) {
        }

        public void onComplete(boolean success) {
        }
    }

    final class Builder {
        static volatile String hostOverride;

        private Context context;
        private String host;
        private Class<? extends IRpcService> serviceClass;
        private AbsKwaiOkHttpClientFactory clientFactory;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder setOkHttpClientFactory(AbsKwaiOkHttpClientFactory factory) {
            this.clientFactory = factory;
            return this;
        }

        public Builder rpcService(Class<? extends IRpcService> serviceClass) {
            this.serviceClass = serviceClass;
            return this;
        }

        public IRpcService build() {
            AbsKwaiOkHttpClientFactory factory =
                    clientFactory != null ? clientFactory : new DefaultOkHttpClientFactoryImpl(context);
            Invoker invoker = new Invoker(host, serviceClass, factory.create());
            return (IRpcService) Proxy.newProxyInstance(serviceClass.getClassLoader(),
                    new Class<?>[]{serviceClass}, (proxy, method, args) -> {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(invoker, args);
                        }
                        return invoker.invoke(method, args != null ? args : new Object[0]);
                    });
        }
    }

    /** Builds, sends and answers the calls of one service. */
    final class Invoker {
        private static final Gson GSON = new Gson();
        private static final Handler MAIN = new Handler(Looper.getMainLooper());

        private final String base;
        private final Class<?> serviceClass;
        private final OkHttpClient client;

        Invoker(String base, Class<?> serviceClass, OkHttpClient client) {
            this.base = base;
            this.serviceClass = serviceClass;
            this.client = client;
        }

        Object invoke(Method method, Object[] args) throws Exception {
            Request request = buildRequest(method, args);
            Sync sync = method.getAnnotation(Sync.class);
            if (sync != null) {
                try (Response response = client.newCall(request).execute()) {
                    Object result = parse(method, response, sync.value());
                    return new SyncResult<>(result, response.code(), null);
                } catch (Exception e) {
                    return new SyncResult<>(null, 0, e);
                }
            }
            Object callback = null;
            ThreadType threadType = ThreadType.MainThread;
            Annotation[][] annotations = method.getParameterAnnotations();
            for (int i = 0; i < args.length; i++) {
                if (args[i] instanceof Callback || args[i] instanceof CallbackAdapter) {
                    callback = args[i];
                    for (Annotation a : annotations[i]) {
                        if (a instanceof CallThreadType) {
                            threadType = ((CallThreadType) a).value();
                        }
                    }
                }
            }
            final Object cb = callback;
            final ThreadType thread = threadType;
            final Call call = client.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    deliver(cb, thread, false, null, e);
                }

                @Override
                public void onResponse(Call c, Response response) {
                    Object result = null;
                    try {
                        result = parse(method, response, answerType(cb));
                        boolean ok = recognize(method, request, result, response.code());
                        deliver(cb, thread, ok, result,
                                ok ? null : new IOException("call failed: HTTP " + response.code()));
                    } catch (Exception e) {
                        deliver(cb, thread, false, result, e);
                    } finally {
                        response.close();
                    }
                }
            });
            return new ICancelFeature() {
                @Override
                public void cancel() {
                    call.cancel();
                }

                @Override
                public boolean isCanceled() {
                    return call.isCanceled();
                }
            };
        }

        private Request buildRequest(Method method, Object[] args) {
            StringBuilder path = new StringBuilder();
            Path typePath = serviceClass.getAnnotation(Path.class);
            if (typePath != null) {
                path.append(typePath.value());
            }
            Path methodPath = method.getAnnotation(Path.class);
            if (methodPath != null) {
                path.append(methodPath.value());
            }
            // the setting as it stands when the call is sent
            String override = Builder.hostOverride != null ? Builder.hostOverride
                    : System.getProperty(HOST_OVERRIDE_PROPERTY, System.getProperty("mv.server"));
            String base = override != null ? override : this.base;
            HttpUrl baseUrl = HttpUrl.get(base.endsWith("/") ? base : base + "/");
            String relative = path.toString();
            HttpUrl.Builder url = baseUrl.resolve(relative).newBuilder();
            FormBody.Builder form = new FormBody.Builder();
            Annotation[][] annotations = method.getParameterAnnotations();
            for (int i = 0; i < args.length; i++) {
                for (Annotation a : annotations[i]) {
                    if (a instanceof QueryParameter) {
                        String name = ((QueryParameter) a).value();
                        if (name.isEmpty() && args[i] instanceof Map) {
                            for (Map.Entry<?, ?> e : ((Map<?, ?>) args[i]).entrySet()) {
                                url.addQueryParameter(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                            }
                        } else if (args[i] != null) {
                            url.addQueryParameter(name, String.valueOf(args[i]));
                        }
                    } else if (a instanceof BodyParameter && args[i] != null) {
                        form.add(((BodyParameter) a).value(), String.valueOf(args[i]));
                    }
                }
            }
            Request.Builder request = new Request.Builder().url(url.build());
            if (method.isAnnotationPresent(Post.class)) {
                request.post(form.build());
            }
            return request.build();
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private Object parse(Method method, Response response, Type type) throws Exception {
            Deserializer deserializer = method.getAnnotation(Deserializer.class);
            Class<?> raw = type instanceof Class ? (Class<?>) type : Object.class;
            if (deserializer != null) {
                IDeserializer d = deserializer.value().getDeclaredConstructor().newInstance();
                return d.deserialize(response, raw);
            }
            if (response.body() == null) {
                return null;
            }
            String body = response.body().string();
            NetLog.d("IRpcService", response.request().url() + " -> " + body);
            return type == String.class || type == Object.class ? body : GSON.fromJson(body, type);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private boolean recognize(Method method, Request request, Object result, int code) throws Exception {
            LogicRecognize logic = method.getAnnotation(LogicRecognize.class);
            if (logic == null) {
                return code >= 200 && code < 300;
            }
            ILogicRecognize r = logic.value().getDeclaredConstructor().newInstance();
            return r.recognize(Uri.parse(request.url().toString()), result, code);
        }

        /** The T of a CallbackAdapter subclass; the raw text for an untyped Callback. */
        private static Type answerType(Object callback) {
            if (callback instanceof CallbackAdapter) {
                for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
                    Type t = c.getGenericSuperclass();
                    if (t instanceof ParameterizedType
                            && ((ParameterizedType) t).getRawType() == CallbackAdapter.class) {
                        return ((ParameterizedType) t).getActualTypeArguments()[0];
                    }
                }
            }
            return Object.class;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static void deliver(Object cb, ThreadType thread, boolean ok, Object result, Exception e) {
            if (cb == null) {
                return;
            }
            Runnable r = () -> {
                if (cb instanceof CallbackAdapter) {
                    CallbackAdapter a = (CallbackAdapter) cb;
                    if (ok) {
                        a.onSuccess(result);
                    } else {
                        a.onFailure(e, result);
                    }
                    a.onComplete(ok);
                } else {
                    Callback c = (Callback) cb;
                    if (ok) {
                        c.onSuccess(result);
                    } else {
                        c.onFailure(e, result);
                    }
                    c.onComplete(ok);
                }
            };
            if (thread == ThreadType.WorkThread) {
                r.run();
            } else {
                MAIN.post(r);
            }
        }
    }
}
