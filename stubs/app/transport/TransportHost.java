// Stands for datatransport's TransportRuntime (the library isn't served): the one runtime, with its
// uploader.
package app.transport;

public final class TransportHost {
    private static final TransportHost INSTANCE = new TransportHost();

    public final Uploader uploader = new Uploader();

    private TransportHost() {
    }

    public static TransportHost get() {
        return INSTANCE;
    }
}
