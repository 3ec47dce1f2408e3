/*
 * Wraps one request/response exchange over an ExchangeCodec, records I/O failures, and reports
 * completion back to the owning RealCall. readResponseHeaders and openResponseBody send every
 * IOException through trackFailure, which sets failed and forwards the error to the codec's
 * connection, before rethrowing it. finishExchange is the exit point: it records any error and
 * lets call.messageDone decide which exception is returned.
 */
package net.eltaria;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import body.ResponseBody;

import app.dispatch2.LambdaProvider;

import util.Checks;

import app.util2.AppHelpers;

import http.EventListener;
import http.Response;
import http.ResponseBuilder;

import httpchain.Connection;
import httpchain.ExchangeCodec;

import io.Source;

import java.io.IOException;

public final class ExchangeSession
{
    public final RealCall call;
    @NonNull
    public final EventListener eventListener;
    @Nullable
    public final ExchangeFinder connectionSource;
    @Nullable
    public final ExchangeCodec codec;
    /**
     * Set by trackFailure and not cleared anywhere in this class.
     */
    public boolean failed;

    public ExchangeSession(@Nullable RealCall call,
                           @Nullable EventListener eventListener,
                           @Nullable ExchangeFinder exchangeFinder,
                           @Nullable ExchangeCodec exchangeCodec)
    {
        Checks.checkParameterIsNotNull(eventListener, "eventListener");
        this.call = call;
        this.eventListener = eventListener;
        this.connectionSource = exchangeFinder;
        this.codec = exchangeCodec;
    }

    public boolean requestDone;

    @Nullable
    public final ResponseBuilder readResponseHeaders(boolean expectContinue)
            throws IOException {
        try {
            ResponseBuilder result = this.codec.readResponseHeaders(expectContinue);
            // A null builder is returned as is; a non-null one is tied back to this session and
            // given a body provider.
            if (result != null) {
                result.exchange = this;
                result.bodySource = new LambdaProvider(23, this);
            }

            return result;
        } catch (IOException e) {
            this.eventListener.getClass();
            Checks.checkParameterIsNotNull(this.call, "call");
            this.trackFailure(e);
            throw e;
        }
    }

    @NonNull
    public final ResponseBody openResponseBody(@NonNull Response response) throws IOException {
        ExchangeCodec exchangeCodec = this.codec;
        try {
            // The body wraps the codec's stream with the length the codec reports. A response the
            // codec sizes at 512 bytes yields a ResponseBody of length 512, whose content type
            // comes from the Content-Type header.
            String contentType = Response.header(response, "Content-Type");
            long contentLength = exchangeCodec.reportedContentLength(response);
            Source source = exchangeCodec.openResponseSource(response);
            ResponseBodySource bodySource = new ResponseBodySource(this, source, contentLength);
            return new ResponseBody(contentType, contentLength, AppHelpers.toBufferedSource(bodySource));
        } catch (IOException e) {
            this.eventListener.getClass();
            Checks.checkParameterIsNotNull(this.call, "call");
            this.trackFailure(e);
            throw e;
        }
    }

    @NonNull
    public final RealConnection tunnelConnection() {
        Connection connection = this.codec.connection();
        RealConnection realConnection = connection instanceof RealConnection ? (RealConnection) connection : null;
        // Only a RealConnection can serve a CONNECT tunnel; any other Connection type ends in
        // IllegalStateException.
        if (realConnection == null) {
            throw new IllegalStateException("no connection for CONNECT tunnels");
        }
        return realConnection;
    }

    public final void trackFailure(@NonNull IOException e) {
        this.failed = true;
        // The codec's connection receives the call together with the error.
        this.codec.connection().trackFailure(this.call, e);
    }

    @Nullable
    public final IOException finishExchange(boolean responseDone,
                                            boolean requestDone,
                                            @Nullable IOException e)
    {
        // Parameter order matters: responseDone comes first here, but requestDone goes first to
        // messageDone. For finishExchange(true, false, e) with a non-null e, failed becomes true,
        // and messageDone receives requestDone false, responseDone true and e.
        if (e != null) {
            this.trackFailure(e);
        }

        EventListener eventListener = this.eventListener;
        RealCall call = this.call;
        // These branches only null-check the listener and the call; they change no state.
        if (requestDone) {
            if (e != null) {
                eventListener.getClass();
                Checks.checkParameterIsNotNull(call, "call");
            } else {
                eventListener.getClass();
                Checks.checkParameterIsNotNull(call, "call");
            }
        }

        if (responseDone) {
            eventListener.getClass();
            if (e != null) {
                Checks.checkParameterIsNotNull(call, "call");
            } else {
                Checks.checkParameterIsNotNull(call, "call");
            }
        }

        return call.messageDone(this, requestDone, responseDone, e);
    }
}
