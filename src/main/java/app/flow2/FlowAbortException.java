/*
 * A cancellation exception that carries the FlowCollector it concerns, signals that a flow needs
 * no more elements, and skips stack trace capture.
 */
package app.flow2;

import app.flow.FlowCollector;

import java.util.concurrent.CancellationException;

public final class FlowAbortException extends CancellationException {

    /**
     * It is transient, so the collector is left out when the exception is serialized.
     */
    public final transient FlowCollector collector;

    @Override
    public final Throwable fillInStackTrace() { this.setStackTrace(new StackTraceElement[0]);
        return (Throwable)this;
    }

    public FlowAbortException(FlowCollector collector) { super("Flow was aborted, no more elements needed");
        this.collector = collector;
    }
}
