// Stands for datatransport's ForcedSender (the library isn't served): holds the transport whose
// pending events are sent at once (TaskRunner kind 9).
package app.transport;

public final class ReportSender {
    public final Object transport;

    public ReportSender(Object transport) {
        this.transport = transport;
    }
}
