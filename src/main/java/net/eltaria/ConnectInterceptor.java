/*
 * Turns an HTTP call that has reached this interceptor into a live exchange and passes it down the
 * chain. Under the call's lock it checks that the call still accepts exchanges and has no open
 * request or response body. It then takes the connection from the call's ExchangeFinder and builds
 * an HTTP/2 or HTTP/1 codec for it. The resulting ExchangeSession is stored on the call, both body
 * flags are set, and a copy of the chain carrying the exchange proceeds with the original request.
 */
package net.eltaria;

import androidx.annotation.NonNull;

import util.Checks;

import http.Client;
import http.Interceptor;
import http.Response;

import httpchain.Chain;
import httpchain.ExchangeCodec;

import http1.Http1ExchangeCodec;

import http2.Http2Connection;
import http2.Http2ExchangeCodec;

import io.BufferedSink;
import io.BufferedSource;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

public final class ConnectInterceptor implements Interceptor {
    public final static ConnectInterceptor INSTANCE = new ConnectInterceptor();

    @NonNull
    @Override
    public final Response intercept(@NonNull Chain chain) {
        try {
            RealCall realCall = chain.call;
            // These checks hold the call's monitor, the same one taken below when the body flags
            // are set.
            synchronized (realCall) {
                if (!realCall.acceptingExchanges) {
                    throw new IllegalStateException("released");
                }
                if (realCall.responseBodyOpen) {
                    throw new IllegalStateException("Check failed.");
                }
                if (realCall.requestBodyOpen) {
                    throw new IllegalStateException("Check failed.");
                }
            }
            ExchangeFinder exchangeFinder = realCall.exchangeFinder;
            Checks.checkNotNull(exchangeFinder);
            RealConnection realConnection = exchangeFinder.connection();
            Client client = realCall.client;
            Checks.checkParameterIsNotNull(client, "client");
            Socket socket = realConnection.socket;
            Checks.checkNotNull(socket);
            BufferedSource source = realConnection.source;
            Checks.checkNotNull(source);
            BufferedSink sink = realConnection.sink;
            Checks.checkNotNull(sink);
            Http2Connection http2Connection = realConnection.http2Connection;

            ExchangeCodec exchangeCodec;
            // A connection that has an Http2Connection gets a codec bound to it. Otherwise
            // timeouts are applied by hand: a chain readTimeoutMillis of 10000 sets both the
            // socket SO_TIMEOUT and the source timeout to 10000 ms, and writeTimeoutMillis sets
            // the sink timeout.
            if (http2Connection != null)
                exchangeCodec = (ExchangeCodec) new Http2ExchangeCodec(client, realConnection, chain, http2Connection);
            else {
                int chainReadTimeout = chain.readTimeoutMillis;
                socket.setSoTimeout(chainReadTimeout);
                source.timeout().setTimeout((long) chainReadTimeout, TimeUnit.MILLISECONDS);
                sink.timeout().setTimeout((long) chain.writeTimeoutMillis, TimeUnit.MILLISECONDS);
                exchangeCodec = (ExchangeCodec) new Http1ExchangeCodec(client, realConnection, source, sink);
            }
            ExchangeSession exchange = new ExchangeSession(realCall, realCall.eventListener, exchangeFinder, exchangeCodec);
            realCall.exchange = exchange;
            realCall.interceptorScopedExchange = exchange;
            synchronized (realCall) {
                realCall.requestBodyOpen = true;
                realCall.responseBodyOpen = true;
            }
            // Cancellation is checked only after the exchange is installed and the body flags are
            // set.
            if (realCall.canceled)
                throw new IOException("Canceled");
            Chain realInterceptorChain = Chain.copy(chain, 0, exchange, null, 61);
            return realInterceptorChain.proceed(chain.request);
        } catch (Throwable thrown) {
            // Every throwable, including the checked IOException for cancellation, is rethrown
            // unchanged, although intercept declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
