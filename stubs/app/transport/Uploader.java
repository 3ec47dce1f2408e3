// Stands for datatransport's Uploader (the library isn't served). Events go nowhere here: there is
// never anything stored to upload, so an upload ends at once.
package app.transport;

public final class Uploader {

    public void upload(TransportContext transportContext, int attemptNumber) {
    }
}
