// Stands for datatransport's TransportContext (the library isn't served): where events go, the
// backend's name.
package app.transport;

public final class TransportContext {
    public final String backendName;

    /**
     * The priority is dropped; the library's context keeps it.
     */
    public TransportContext(String backendName, EventPriority priority) {
        this.backendName = backendName;
    }

    public TransportContext withPriority(EventPriority priority) {
        return new TransportContext(backendName, priority);
    }
}
