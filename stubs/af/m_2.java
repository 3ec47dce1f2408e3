/**
 * Stands for OkHttp's Handshake: the TLS session's certificates. a() gives the peer's chain, read
 * from the session the first time it is asked for; an unverified peer has an empty chain.
 */
package af;

import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public final class m_2 {
    private final SSLSession session;
    private List<Certificate> peerCertificates;

    public m_2(SSLSession session) {
        this.session = session;
    }

    /** peerCertificates. */
    public synchronized List<Certificate> a() {
        if (peerCertificates == null) {
            List<Certificate> chain;
            try {
                Certificate[] certificates = session.getPeerCertificates();
                chain = certificates != null ? Collections.unmodifiableList(Arrays.asList(certificates)) : Collections.emptyList();
            } catch (SSLPeerUnverifiedException e) {
                chain = Collections.emptyList();
            }
            peerCertificates = chain;
        }
        return peerCertificates;
    }
}
