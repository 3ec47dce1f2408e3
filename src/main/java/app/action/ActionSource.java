/*
 * One accessor, no state; implementations decide the list's contents and order.
 */
package app.action;

import java.security.cert.Certificate;
import java.util.List;

/**
 * Source of the peer certificates of a connection.
 */
public interface ActionSource {
    List<Certificate> items();
}
