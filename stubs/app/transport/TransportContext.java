// Stands for datatransport's TransportContext (the library isn't served): where events go, the
// backend's name, and the priority they are sent with.
package app.transport;

public final class TransportContext {
    public final String backendName;
    public final EventPriority priority;

    public TransportContext(String backendName, EventPriority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public TransportContext withPriority(EventPriority priority) {
        return new TransportContext(backendName, priority);
    }
}
