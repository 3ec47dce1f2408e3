/*
 * Holds an ExportState and a ServiceHandle together as an immutable pair of public final fields,
 * set once by the constructor.
 */
package app.pair;

import export.ExportState;

import service.ServiceHandle;

public final class ServicePair {

    public final ExportState primary;
    public final ServiceHandle secondary;

    public ServicePair(
        ExportState primary,
        ServiceHandle secondary
    ) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
