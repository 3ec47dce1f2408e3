package net.eltaria;

import java.net.Proxy;

/** Maps proxy types to the case numbers used by switches over them. */
public abstract class ProxyTypes {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        // Slots for types not listed below, such as SOCKS, stay 0.
        int[] table = new int[Proxy.Type.values().length];
        // Each entry has its own guard, so a missing constant leaves only its slot at 0.
        try {
            table[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$net$Proxy$Type = table;
    }
}
