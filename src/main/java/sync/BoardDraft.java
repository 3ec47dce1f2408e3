/*
 * Mutable board state that BoardDataSetter, BoardFlagSetter and mode 0 of BoardListUpdater edit in
 * place.
 */
package sync;

import java.util.List;

import registry.EnumRegistry;
import records.VersionNumber;
import registry.Registry;

public final class BoardDraft {
    public static final EnumRegistry DEFAULT_ORDER = new EnumRegistry(23, 0);
    public static final Registry DEFAULT_SPEC = new Registry(24);
    public boolean hidden;
    public String title;
    public String subtitle;
    public VersionNumber lastUpdated;
    public List items;
    public boolean locked;
}
