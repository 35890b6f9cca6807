package org.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for xUtils 3's HttpTask: runs one request with OkHttp on a background thread and
 * hands the outcome to the callback on the main thread. A callback whose type parameter is File
 * gets the response body saved to the params' saveFilePath (through a ".tmp" file, with
 * onLoading progress for a ProgressCallback); any other callback gets the body as a String.
 * Only 2xx responses succeed. GET requests send no body parameters.
 */
public class HttpTask<ResultType> implements Callback.Cancelable {

    /**
     * A plain OkHttpClient keeps no cookies between requests and uses OkHttp's default timeouts,
     * while xUtils stores cookies across requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * An unbounded cached pool starts every request at once; xUtils queues requests in a priority
     * executor with a limited number of threads.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final long LOADING_INTERVAL_MS = 300;

    private final String method;
    private final RequestParams params;
    private final Callback.CommonCallback<ResultType> callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile Call call;

    public HttpTask(String method, RequestParams params, Callback.CommonCallback<ResultType> callback) {
        this.method = method;
        this.params = params;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public Callback.Cancelable start() {
        if (callback instanceof Callback.ProgressCallback) {
            final Callback.ProgressCallback<ResultType> progress = (Callback.ProgressCallback<ResultType>) callback;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    progress.onWaiting();
                }
            });
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
        return this;
    }

    @Override
    public void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    @SuppressWarnings("unchecked")
    private void execute() {
        if (callback instanceof Callback.ProgressCallback) {
            final Callback.ProgressCallback<ResultType> progress = (Callback.ProgressCallback<ResultType>) callback;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        progress.onStarted();
                    }
                }
            });
        }
        boolean toFile = resultType() == File.class;
        try {
            File temp = toFile ? new File(params.saveFilePath + ".tmp") : null;
            Request.Builder request = new Request.Builder().url(params.uri);
            if ("POST".equals(method)) {
                request.post(buildBody());
            }
            if (toFile && params.autoResume && temp.length() > 0) {
                // The range starts at the full length of the temp file. xUtils's file loader
                // starts a little earlier and checks the overlapping bytes before appending.
                request.header("Range", "bytes=" + temp.length() + "-");
            }
            call = CLIENT.newCall(request.build());
            if (cancelled) {
                call.cancel();
            }
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    // This plain IOException reaches onError, where xUtils raises its
                    // HttpException carrying the status code. isSuccessful also accepts 204 and
                    // 205, which xUtils reports as errors.
                    throw new IOException("HTTP " + response.code() + " " + response.message() + ": " + params.uri);
                }
                // Only File and String results are produced. xUtils also converts the body to
                // types such as JSONObject, JSONArray or byte[], but here any such type still
                // receives the String.
                Object result = toFile ? download(response, temp) : response.body().string();
                deliver((ResultType) result, null);
            }
        } catch (Throwable e) {
            deliver(null, e);
        }
    }

    private void deliver(final ResultType result, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                } else if (error != null) {
                    callback.onError(error, false);
                } else {
                    try {
                        callback.onSuccess(result);
                    } catch (Throwable e) {
                        callback.onError(e, true);
                    }
                }
                callback.onFinished();
            }
        });
    }

    /** The type argument the callback's class gives CommonCallback (or ProgressCallback). */
    private Type resultType() {
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType
                        && Callback.CommonCallback.class.isAssignableFrom((Class<?>) ((ParameterizedType) t).getRawType())) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return String.class;
    }

    private RequestBody buildBody() throws JSONException {
        boolean hasFile = false;
        for (RequestParams.BodyParam p : params.bodyParams) {
            hasFile |= p.value instanceof File;
        }
        if (params.multipart || hasFile) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (RequestParams.BodyParam p : params.bodyParams) {
                if (p.value instanceof File) {
                    File file = (File) p.value;
                    MediaType type = MediaType.parse(p.contentType != null ? p.contentType : "application/octet-stream");
                    body.addFormDataPart(p.name, file.getName(), RequestBody.create(type, file));
                } else {
                    body.addFormDataPart(p.name, String.valueOf(p.value));
                }
            }
            return body.build();
        }
        if (params.asJsonContent) {
            JSONObject json = new JSONObject();
            for (RequestParams.BodyParam p : params.bodyParams) {
                json.put(p.name, String.valueOf(p.value));
            }
            return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString());
        }
        FormBody.Builder body = new FormBody.Builder();
        for (RequestParams.BodyParam p : params.bodyParams) {
            body.add(p.name, String.valueOf(p.value));
        }
        return body.build();
    }

    /**
     * Writes the body to temp (appending after a 206 answer to a resume), then moves it to the
     * save path, or next to it under the Content-Disposition name when auto-rename is on.
     */
    private File download(Response response, File temp) throws IOException {
        boolean append = response.code() == 206;
        ResponseBody body = response.body();
        long current = append ? temp.length() : 0;
        long total = body.contentLength() < 0 ? -1 : current + body.contentLength();
        File dir = temp.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long lastLoading = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp, append)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = SystemClock.uptimeMillis();
                if (lastLoading < 0 || now - lastLoading >= LOADING_INTERVAL_MS) {
                    lastLoading = now;
                    postLoading(total, current);
                }
            }
        }
        postLoading(total, current);
        File target = new File(params.saveFilePath);
        String name = params.autoRename ? dispositionFileName(response.header("Content-Disposition")) : null;
        if (name != null) {
            target = new File(target.getParentFile(), name);
        }
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            throw new IOException("cannot move " + temp + " to " + target);
        }
        return target;
    }

    @SuppressWarnings("unchecked")
    private void postLoading(final long total, final long current) {
        // Progress is reported only for bodies downloaded to a file; xUtils also reports upload
        // progress with isDownloading false.
        if (!(callback instanceof Callback.ProgressCallback)) {
            return;
        }
        final Callback.ProgressCallback<ResultType> progress = (Callback.ProgressCallback<ResultType>) callback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    progress.onLoading(total, current, true);
                }
            }
        });
    }

    /** The filename="..." value of a Content-Disposition header, or null. */
    private static String dispositionFileName(String disposition) {
        if (disposition == null) {
            return null;
        }
        int start = disposition.indexOf("filename=");
        if (start < 0) {
            return null;
        }
        String name = disposition.substring(start + "filename=".length());
        int end = name.indexOf(';');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        name = name.trim().replace("\"", "");
        return name.isEmpty() ? null : new File(name).getName();
    }
}
