// Stands for datatransport's Priority (the library isn't served).
package app.transport;

public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
