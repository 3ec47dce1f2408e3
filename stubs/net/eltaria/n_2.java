/**
 * Stands for OkHttp's RealCall, run over the platform's HttpURLConnection: e(callback) is enqueue,
 * the request is sent on a background thread and the callback hears the response or the failure.
 */
package net.eltaria;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import af.Callback;
import af.RequestBody;
import af.c0_2;
import af.d0_2;
import af.s_2;
import af.w_2;
import o5.b_2;

public final class n_2 {
    public final w_2 a;
    public final b_2 b;

    /**
     * forWebSocket is ignored.
     */
    public n_2(w_2 client, b_2 request, boolean forWebSocket) {
        this.a = client;
        this.b = request;
    }

    public final void e(Callback callback) {
        // Each e() starts a new thread and sends again; OkHttp uses its dispatcher's pool and
        // throws on a second enqueue.
        Thread thread = new Thread(() -> {
            c0_2 response;
            try {
                response = execute();
            } catch (IOException e) {
                callback.onFailure(this, e);
                return;
            }
            try {
                callback.onResponse(this, response);
            } catch (IOException e) {
                // A failing onResponse also reaches onFailure here; OkHttp only logs it.
                callback.onFailure(this, e);
            }
        }, "OkHttp " + this.b.a);
        thread.start();
    }

    private c0_2 execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(this.b.a).openConnection();
        try {
            connection.setConnectTimeout(this.a.a);
            connection.setReadTimeout(this.a.b);
            connection.setRequestMethod(this.b.b);
            RequestBody body = this.b.d;
            if (body != null) {
                connection.setDoOutput(true);
                s_2 contentType = body.a();
                if (contentType != null) {
                    connection.setRequestProperty("Content-Type", contentType.toString());
                }
                try (OutputStream out = connection.getOutputStream()) {
                    body.writeTo(out);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = stream.read(buffer)) != -1) {
                        bytes.write(buffer, 0, count);
                    }
                }
            }
            String contentType = connection.getContentType();
            s_2 mediaType = null;
            if (contentType != null) {
                try {
                    mediaType = bf.d_2.a(contentType);
                } catch (IllegalArgumentException e) {
                    // as OkHttp's toMediaTypeOrNull: an unreadable type is no type
                }
            }
            return new c0_2(this.b, code, connection.getResponseMessage(), d0_2.of(mediaType, bytes.toByteArray()));
        } finally {
            connection.disconnect();
        }
    }
}
