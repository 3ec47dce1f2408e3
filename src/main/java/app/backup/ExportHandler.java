/*
 * A single callback class whose mode selects the job. Mode 0 receives a list of records and
 * serializes them under a Root XML element into a string. It stores that string in
 * BackupImporter's cache and opens a create-document picker with a timestamped file name through
 * MainActivity's result launcher. Other modes take a clicked TextResource and, when it is the
 * purchase action, open the purchase screen with a tag that depends on the mode. The activity
 * supplies the context for the serialization resources and hosts the launcher.
 */
package app.backup;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import app.ui.picker.TextResource;

import com.priteria.multitimer.use.ui.scene.main.MainActivity;

import app.analytics2.SessionEventHandler;
import app.link.LinkRecordResolver;
import app.migration.TaskRunnable;
import app.sound2.TypedPayload;

import functions.Consumer;

import lambdas.BaseCallback;

import kotlin.Unit;

import util.Checks;

import ui.purchase.PurchaseScreen;


import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlSerializer;

public final class ExportHandler extends BaseCallback implements Consumer {
    public final int mode;
    public final Activity activity;

    public ExportHandler(Activity context, int mode) {
        super(1);
        this.mode = mode;
        this.activity = context;
    }

    /**
     * The two branches differ only in the tag string passed to PurchaseScreen.show; any action
     * other than purchaseAction is ignored.
     */
    public final void handleAction(TextResource action) {
        int mode = this.mode;
        Activity activity = this.activity;
        switch (mode) {
            case 1:
                Checks.checkParameter(action, "action");
                if (Checks.areEqual(action, PurchaseScreen.purchaseAction)) {
                    PurchaseScreen.show(activity, "kn7s");
                }
                return;
            default:
                Checks.checkParameter(action, "action");
                if (Checks.areEqual(action, PurchaseScreen.purchaseAction)) {
                    PurchaseScreen.show(activity, "r7c6");
                }
                return;
        }
    }

    // Mode 0 serializes the given items and asks for a file to save them to.
    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                try {
                    List exportedRecords = (List) obj;
                    Checks.checkParameter(exportedRecords, "it");
                    Collection collection = exportedRecords;
                    Activity context = this.activity;
                    Checks.checkParameter(context, "context");
                    TypedPayload document = new TypedPayload(7);
                    SessionEventHandler encoder = new SessionEventHandler(document);
                    LinkRecordResolver resources = new LinkRecordResolver(context);
                    ((XmlSerializer) document.sink).startDocument("utf-8", Boolean.FALSE);
                    // The content is handed to writeTag as a callback, so it is produced only when
                    // writeTag invokes it.
                    final TaskRunnable content = new TaskRunnable(document, collection, resources, encoder, 1);
                    document.writeTag("Root", new functions.Action() {
                        @Override
                        public Object invoke() {
                            return content.invoke();
                        }
                    });
                    ((XmlSerializer) document.sink).endDocument();
                    ((XmlSerializer) document.sink).flush();
                    String serialized = ((StringWriter) document.data).toString();
                    Checks.checkExpression(serialized, "toString(...)");
                    // The intent carries only a suggested name, so the XML itself is held in
                    // BackupImporter.cachedString. It is stored even when the picker is skipped below.
                    BackupImporter.Companion.setCachedString(serialized);
                    // The name is MultiTimer- followed by 14 digits (four-digit year, then month,
                    // day, hour, minute, second) and .mtb. Locale.US keeps the digits ASCII
                    // whatever the device locale.
                    String fileName = "MultiTimer-" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".mtb";
                    Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("application/multitimer");
                    intent.putExtra("android.intent.extra.TITLE", fileName);
                    // When the system setting firebase.test.lab equals "true", only a toast is
                    // shown and no picker opens, while the cached XML stays set.
                    if (Checks.areEqual("true", Settings.System.getString(context.getContentResolver(), "firebase.test.lab"))) {
                        Toast.makeText(context, "Not available for test lab", 0).show();
                    } else {
                        // The cast requires the activity passed at construction to be a
                        // MainActivity.
                        MainActivity mainActivity = (MainActivity) context;
                        mainActivity.resultLauncher.launch(intent);
                    }
                    return Unit.INSTANCE;
                } catch (Throwable th) {
                    // Serialization failures propagate unchanged to the caller.
                    throw sneakyThrow(th);
                }
            // Mode 1 and the default case behave the same here; handleAction is where they differ.
            case 1:
                handleAction((TextResource) obj);
                return Unit.INSTANCE;
            default:
                handleAction((TextResource) obj);
                return Unit.INSTANCE;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
