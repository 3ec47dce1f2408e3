/*
 * Declares a host-to-Resolver hook only; what cleaning a chain means is left to the
 * implementations, and no logic lives here.
 */
package app.action;

import java.security.cert.Certificate;
import java.util.List;

/**
 * Holder of the optional resolver that cleans a peer's certificate chain for a host name.
 */
public interface ActionHost {
    Resolver getFactory();

    /**
     * Returns the cleaned chain for the host, or null to keep the chain as given.
     */
    interface Resolver {
        List<Certificate> resolve(String host, List<Certificate> chain);
    }
}
