/*
 * Makes one POST about a shared board on a new thread and delivers a Result. For mode 0 the result
 * is posted to the listener on the main thread. Modes 1 and 2 first pass through a
 * BoardResultCallback, which stores the access and then calls the listener. The handler is created
 * before the thread starts, and the listener receives exactly one Result per invoke.
 */
package sync;

import android.os.Handler;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.helpers.AppUtilsKt;
import core.Result;
import functions.Action;
import functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import records.RecordId;

/**
 * One request about a shared board, made with its share token: mode 0 asks whether the board's
 * link is open, mode 1 opens it again, mode 2 closes it. The share server answers
 * {"result": true|false}; the listener gets that answer as a Result, or the error as a failed one,
 * on the main thread. An accepted open or close is stored as the board's access first.
 */
public final class TokenQuery implements Function0 {
    /** The board share server. */
    public static final String SERVER = "https://board.example";

    public final BoardSyncManager webShare;
    public final String token;
    public final RecordId recordId;
    public final Function1 listener;
    public final int mode;

    public TokenQuery(BoardSyncManager webShare, String token, RecordId recordId, Function1 listener, int mode) {
        this.webShare = webShare;
        this.token = token;
        this.recordId = recordId;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public Object invoke() {
        // Created on the calling thread from the main looper, so posts from the worker thread run
        // on the main thread.
        final Handler main = new Handler(this.webShare.context.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object outcome;
                try {
                    // Any mode other than 1 or 2 maps to the access request, so mode 0 and unknown
                    // modes take the same path.
                    String action = mode == 1 ? "open" : mode == 2 ? "close" : "access";
                    HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + "/share/" + token + "/" + action).openConnection();
                    connection.setRequestMethod("POST");
                    // Both connecting and reading are limited to 30 seconds.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    connection.setDoOutput(true);
                    // The POST has an empty body: the output stream is opened and closed without
                    // writing.
                    connection.getOutputStream().close();
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((n = in.read(buffer)) > 0) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    // The body is decoded as UTF-8; for example {"result": true} gives a Result
                    // holding true, while a missing or non-boolean result field throws a
                    // JSONException and is caught below.
                    outcome = new Result(new JSONObject(body.toString("UTF-8")).getBoolean("result"));
                } catch (Exception e) {
                    // Every failure, including an HTTP error status (for which getInputStream
                    // throws), becomes a failed Result wrapping an Error.
                    outcome = new Result(AppUtilsKt.failure(new Error(e)));
                }
                final Object delivered = outcome;
                if (mode != 0) {
                    // Opening (1) or closing (2) the link stores the board's new access
                    // (BoardResultCallback 2 or 1), which then tells the listener on the main thread.
                    new BoardResultCallback(webShare, recordId, new Action() {
                        @Override
                        public Object invoke() {
                            return Unit.INSTANCE;
                        }
                    }, new Consumer() {
                        @Override
                        public Object invoke(Object result) {
                            // The result is forwarded unchanged, so the listener sees the same
                            // Result the request produced.
                            return listener.invoke(result);
                        }
                    }, mode == 1 ? 2 : 1).invoke(delivered);
                    // Returning here means the listener is not also posted to directly, so it
                    // receives a single answer.
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.invoke(delivered);
                    }
                });
            }
        }).start();
        // Returns at once; the answer arrives later on the main thread.
        return Unit.INSTANCE;
    }
}
