/*
 * Holds a page's name, an optional Sound, a registry of media items and a flag, and writes them
 * into a TaskHolder's store. bindTo first rebuilds the registry from the sound's concrete class.
 * It then writes the name, the registry and the flag under three keys of the holder, which it
 * casts to RdStore. clone copies all four fields into a new snapshot.
 */
package app.pagestate;

import app.media.CodeMediaItem;
import app.media.FileMediaItem;
import app.media.ItemRegistry;
import app.media.MediaItemFactory;
import app.media.UrlMediaItem;
import app.rd.FieldTypes;
import app.rd.RdStore;
import app.sound.AlarmSound;
import app.sound.FileSound;
import app.sound.Sound;
import app.sound.UriSound;
import util.Checks;
import errors.Errors;
import model.TaskHolder;

public final class PageSnapshot extends model.Task {

    public String pageName;

    public Sound source;

    public ItemRegistry eventLog;

    public boolean flagged;

    /**
     * Starts with an empty name; source, eventLog and flagged keep their defaults of null, null
     * and false.
     */
    public PageSnapshot() {
        pageName = "";
    }

    @Override
    public String getType() {
        return "pi9p";
    }

    @Override
    public PageSnapshot clone() {
         PageSnapshot x = new PageSnapshot();
         super.copyTo(x);
         ItemRegistry registryCopy;
         // The copy gets its own ItemRegistry, but its items reference is the same one the
         // original holds.
         if (eventLog != null) {
             registryCopy = new ItemRegistry();
             registryCopy.items = eventLog.items;
         } else {
             registryCopy = null;
         }
         x.eventLog = registryCopy;
         x.pageName = pageName;
         x.flagged = flagged;
         x.source = source;
         return x;
    }


    @Override
    public void bindTo(TaskHolder priorityVal) {

        if (source != null) {
            ItemRegistry callArgs;
            // Reuses the existing registry so entries not overwritten below survive; a fresh one
            // is made only when none exists.
            if (eventLog != null) {
                callArgs = eventLog;
            } else {
                callArgs = new ItemRegistry();
            }
            Sound flowType = source;
            Checks.checkNotNull(flowType);
            String functionApply = priorityVal.getNode().entity.id;

            // File sounds and file items fill the first key and clear the other two. Alarm or code
            // items fill the second key and clear the third. URI or URL items fill only the third
            // key, tagged with the holder's node id, and leave the other keys as they were. Any
            // other class goes to Errors.unexpectedClass.
            if (flowType instanceof FileSound || flowType instanceof FileMediaItem) {
                callArgs.set("lzg7", null, MediaItemFactory.create(flowType));
                callArgs.set("frz6", null, null);
                callArgs.set("g9e8", null, null);
            } else if (!(flowType instanceof AlarmSound) && !(flowType instanceof CodeMediaItem)) {
                if (!(flowType instanceof UriSound) && !(flowType instanceof UrlMediaItem)) {
                    Errors.unexpectedClass(flowType.getClass(), "q9of");
                    throw null;
                }
                callArgs.set("g9e8", functionApply, MediaItemFactory.create(flowType));
            } else {
                callArgs.set("frz6", null, MediaItemFactory.create(flowType));
                callArgs.set("g9e8", null, null);
            }
            eventLog = callArgs;

        } else {
            // Without a source the registry is dropped, so the store receives null for it below.
            eventLog = null;
        }


        String rpcMethod = pageName;
        // Requires the holder to also be an RdStore; otherwise the cast throws ClassCastException.
        RdStore targetConfig = (RdStore) priorityVal;
        targetConfig.setTyped(FieldTypes.STRING_TYPE, rpcMethod, "m8ly");

        ItemRegistry log = eventLog;
        targetConfig.setTyped(ItemRegistry.SCHEMA_VERSION.getFieldType(), log, "cx1h");

        Boolean logBoolean = flagged;
        targetConfig.setTyped(FieldTypes.BOOLEAN_TYPE, logBoolean, "f7jh");
    }

    /**
     * Leaves pageName null, unlike the no-argument constructor.
     */
    public PageSnapshot(int i) {}
}
