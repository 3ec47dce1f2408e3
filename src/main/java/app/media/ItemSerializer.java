/*
 * Converts MediaItems to and from ValueReader/ValueWriter records. The record's model name selects
 * the concrete class, and each class has its own field keys. Those keys must stay identical
 * between write here and the ValueReader constructor of each item class, or stored items can no
 * longer be read.
 */
package app.media;

import app.rd.ValueAccessor;
import app.rd.ValueReader;
import app.rd.ValueWriter;

import app.duration.DefaultHelper;

import app.job.ArgsBuilder;

import model.DownloadInfo;

import util.Checks;

import registry.EnumRegistry;

/**
 * Each supported subclass is handled by a matching branch in both read and write, so adding a
 * MediaItem type means extending both methods.
 */
public final class ItemSerializer implements ValueAccessor {
    /**
     * Picks the constructor from the record's model name. An unknown name ends the call through
     * ArgsBuilder.fail.
     */
    @Override
    public Object read(ValueReader source) {
        Checks.checkNotNullParameter(source, "source");

        String schemaName = source.getName();


        if (Checks.areEqual(schemaName, "lr6f")) {

            MediaItem file = new FileMediaItem(source);
            return file;
        } else if (Checks.areEqual(schemaName, "ie0n")) {
            MediaItem code = new CodeMediaItem(source);
            return code;
        } else if (Checks.areEqual(schemaName, "ck9q")) {

            MediaItem url = new UrlMediaItem(source);
            return url;
        } else {
            ArgsBuilder.fail("r2vk");
            throw null;
        }
    }

    @Override
    public void write(Object value, ValueWriter builder) {
        String modelName;


        MediaItem item = (MediaItem) value;

        Checks.checkNotNullParameter(item, "value");

        Checks.checkNotNullParameter(builder, "builder");

        boolean z = item instanceof FileMediaItem;
        // FileMediaItem and UrlMediaItem both encode their duration with this helper, matching the
        // helper their readers use.
        EnumRegistry durationHelper = DefaultHelper.DEFAULT_HELPER;
        if (z) {

            FileMediaItem file = (FileMediaItem) item;


            builder.setString("p4ce", file.name);
            builder.setTyped(durationHelper, file.duration, "p3co");
            builder.setTyped(DownloadInfo.factory.serializer(), file.file, "u3pm");
            modelName = "lr6f";
        } else if (item instanceof CodeMediaItem) {
            CodeMediaItem code = (CodeMediaItem) item;
            // A code item stores only its code, so its title and duration are recomputed from
            // AlarmSound after it is read back.
            builder.setString("y6ts", code.code);
            modelName = "ie0n";
        } else if (item instanceof UrlMediaItem) {
            UrlMediaItem url = (UrlMediaItem) item;
            builder.setString("o3xr", url.name);
            builder.setTyped(durationHelper, url.duration, "u5br");
            builder.setUri(url.uri, "yp6z");
            modelName = "ck9q";
        } else {
            ArgsBuilder.fail("xrg9");
            throw null;
        }

        // Reached only by the three handled types, so the model name is always one that read
        // recognises.
        builder.setModel(modelName);

        return;


    }
}
