/*
 * Encodes a Resource's name and URL. When the resource has a local file, it also records that file
 * in the EncodeContext's files map, keyed by name.
 */
package app.codec;

import java.io.File;
import java.util.HashMap;

import app.analytics2.EncodeContext;
import util.Checks;
import app.config.EasingPresets;
import app.config.EventCallback;
import app.icons.Resource;
import app.sound2.TypedPayload;

public final class FileEncoder implements EventCallback {

    @Override
    public final void onEvent(Object obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        Resource source = (Resource) obj;
        payload.putSerializedValue("b8ha", source.getName(), EasingPresets.ofType5);
        payload.putSerializedValue("we3e", source.getUrl(), EasingPresets.ofType6);
        File file = source.getFile();
        // When there is a file, the name must be non-null and payload.data must be an
        // EncodeContext. A later resource with the same name replaces the earlier file.
        if (file != null) {
            String entryName = source.getName();
            Checks.requireNonNull(entryName, "name");
            EncodeContext context = (EncodeContext) payload.data;
            HashMap<String, File> files = (HashMap<String, File>) context.files;
            files.put(entryName, file);
        }
    }

}
