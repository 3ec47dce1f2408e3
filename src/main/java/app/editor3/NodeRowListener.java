/*
 * RowListener that keeps a reference to the host object and declares no methods of its own.
 */
package app.editor3;

public final class NodeRowListener implements RowListener {
    public final android.support.v4.media.e_2 host;

    public NodeRowListener(android.support.v4.media.e_2 host) {
        this.host = host;
    }
}
