// Stands for datatransport's TransportImpl (the library isn't served): a transport for events of
// type T to one destination.
package app.transport;

public final class TransportImpl<T> {
    public final TransportContext transportContext;

    public TransportImpl(TransportContext transportContext) {
        this.transportContext = transportContext;
    }
}
