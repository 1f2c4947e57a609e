// Replacement for OkGo 2.x's PostRequest: a form, multipart (with files) or raw text (upString) POST.
package com.lzy.okgo.request;

import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class PostRequest extends BaseRequest<PostRequest> {
    private String content;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upString(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected Request buildRequest(StringCallback callback) {
        RequestBody body;
        if (content != null) {
            body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content);
        } else if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String key : params.urlParamsMap.keySet()) form.add(key, params.urlParamsMap.get(key));
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String key : params.urlParamsMap.keySet()) multi.addFormDataPart(key, params.urlParamsMap.get(key));
            for (String key : params.fileParamsMap.keySet()) {
                for (File f : params.fileParamsMap.get(key)) {
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    multi.addFormDataPart(key, f.getName(), RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), f));
                }
            }
            // Only multipart bodies report upload progress here, while OkGo 2.x wraps form and
            // string bodies for progress as well.
            body = new ProgressBody(multi.build(), callback);
        }
        return new Request.Builder().url(url).tag(tag).post(body).build();
    }

    /** Reports upload progress to the callback on the main thread, at most every 100 ms. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final StringCallback callback;

        ProgressBody(RequestBody delegate, StringCallback callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override public MediaType contentType() { return delegate.contentType(); }
        @Override public long contentLength() throws IOException { return delegate.contentLength(); }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength(), start = SystemClock.elapsedRealtime();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written, lastReport;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastReport < 100 && written != total) return;
                    lastReport = now;
                    final long done = written, speed = done * 1000 / Math.max(1, now - start);
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override public void run() { callback.upProgress(done, total, total > 0 ? done * 1f / total : 0, speed); }
                    });
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
