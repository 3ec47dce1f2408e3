/*
 * Exports a mixed list of outlines and node specs as CSV files in the app's cache directory, then
 * offers them in one multi-file share chooser. Each outline is first turned into node specs by
 * AppHelpers while this thread waits on a latch. Every spec goes to one CsvExporter, whose
 * ExportState gathers the CSV files. Once that state is finished, each file is written as UTF-8
 * and turned into a content URI, and any throwable is rethrown unchecked.
 */
package app.valtevex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;


import app.job.UriCodec;
import app.job.ArgsBuilder;

import sorting.IndexedComparator;

import app.outline.Outline2;
import app.outline.NodeSpec;
import app.outline.Chapter;

import collections.ListUtils;

import util.Checks;
import app.util2.AppHelpers;
import export.ExportState;
import csv.CsvFile;
import java.nio.charset.StandardCharsets;

public final class ValteVexHelper {
	public static final ValteVexHelper INSTANCE = new ValteVexHelper();

	public static final void shareEntries(Context context, List<?> entries) {
		try {
			// One exporter serves all entries, so every spec lands in the same ExportState.
			CsvExporter exporter = new CsvExporter(context);
			for (Object entry : entries) {
				if (entry instanceof Outline2) {
					Outline2 outline = (Outline2) entry;
					Checks.checkParameterNotNull(outline, "entry");
					ExportState writer = exporter.wr;
					String name = outline.title;
					Checks.checkParameterNotNull(name, "name");
					// The outline's title is set on the writer before any of its specs are
					// exported.
					writer.title = name;
					Chapter chapter = new Chapter(name, outline.items);
					je.p_2 result = new je.p_2();
					je.p_2 error = new je.p_2();
					CountDownLatch latch = new CountDownLatch(1);
					ResultLatchCallback callback = new ResultLatchCallback(result, error, latch, 1);
					AppHelpers.updateWidgetsOnMainThread(exporter.context, chapter, callback);
					// Blocks until the callback counts the latch down; the error is checked first
					// so a failure is rethrown instead of reading an empty result.
					latch.await();
					if ((error.l != null)) {
						throw new RuntimeException((Throwable)error.l);
					}
					Object specs = result.l;
					Checks.checkNotNull(specs);
					// Specs are exported in the order IndexedComparator gives, not in the order
					// they were returned.
					for (NodeSpec noteSpec : (List<NodeSpec>) ListUtils.sorted((Iterable) specs, new IndexedComparator(15))) {
						exporter.export(noteSpec);
					}
				} else if (entry instanceof NodeSpec) {
					NodeSpec spec = (NodeSpec) entry;
					Checks.checkParameterNotNull(spec, "entry");
					exporter.export(spec);
				} else {
					ArgsBuilder.fail("hrd2");
					// If fail returns, throw null raises a NullPointerException, so no other type
					// gets past this branch.
					throw null;
				}
			}
			ExportState csvWriter = exporter.wr;
			csvWriter.finish();
			csvWriter.current = null;
			List<File> csvFiles = new ArrayList<File>();
			for (CsvFile entry : (ArrayList<CsvFile>)csvWriter.files) {
				File file = new File(((Context) csvWriter.context).getCacheDir(), UriCodec.append(new StringBuilder(), entry.name, ".csv"));
				// A file with the same name is replaced, so two CSV files sharing a name end with
				// the later content, listed twice.
				if (file.exists()) {
					file.delete();
				}
				FileOutputStream stream = new FileOutputStream(file);
				Charset charset = StandardCharsets.UTF_8;
				byte[] bytes = entry.content.getBytes(charset);
				Checks.checkExpressionNotNull(bytes, "getBytes(...)");
				stream.write(bytes);
				stream.close();
				csvFiles.add(file);
			}
			// With no CSV files, no intent is built.
			if (!csvFiles.isEmpty()) {
				ArrayList<Uri> uris = new ArrayList<Uri>();
				for (File file : (ArrayList<File>)csvFiles) {
					// The provider maps the file under its configured root, the longest one that holds it.
					uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".ga2u", file));
				}
				Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
				intent.setType("application/csv");
				intent.addFlags(1);
				intent.putExtra("android.intent.extra.STREAM", uris);
				// If no activity handles the intent, nothing is shown.
				if (intent.resolveActivity(context.getPackageManager()) != null) {
					// When the system setting reads "true", a toast appears instead of the
					// chooser.
					if (!Checks.areEqual("true", Settings.System.getString(context.getContentResolver(), "firebase.test.lab"))) {
						context.startActivity(Intent.createChooser(intent, null));
					} else {
						Toast.makeText(context, "Not available for test lab", 0).show();
					}
				}
			}
		} catch (Throwable thrown) {
			// sneakyThrow always throws; its return type only lets this line be written as throw.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable, checked ones included, without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
