/*
 * Exports one outline node's records as a single named sheet through an ExportState. export
 * converts the spec to a node, loads its records with loadNodesAsync, and blocks on a
 * CountDownLatch until ResultLatchCallback has stored the list and error; an error is rethrown
 * wrapped in RuntimeException. It then starts a sheet named for the node kind, sets the header on
 * the sheet payload, and writes one row per record, with dates from dateFormat and numbers from
 * the integer or three-decimal formatter. The four loading branches differ in node type, record
 * type, sheet name and columns.
 */
package app.valtevex;

import android.content.Context;
import android.content.res.Resources;

import app.helpers.AppUtilsKt;
import app.duration.Duration;
import export.ExportState;
import app.outline.Category;
import app.outline.DatedNode;
import app.outline.Folder;
import app.outline.SessionMerger;
import app.outline.Measurement;
import app.outline.Node;
import app.outline.NodeSpec;
import app.outline.Sample;
import app.outline.Subtopic;
import app.outline.Topic;
import app.outline.Trace2;
import app.sound2.TypedPayload;

import je.p_2;

import app.job.z_2;

import zd.i_2;
import zd.m_2;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class CsvExporter {

    public final Context context;
    public final ExportState wr;

    public final SimpleDateFormat dateFormat;
    public final NumberFormat integerFormat;
    public final NumberFormat decimalFormat;

    public CsvExporter(Context context) {
        this.context = context;
        wr = new ExportState(context, 7);

        Context themed = context;
        Resources rs = themed.getResources();

        SimpleDateFormat df1;

        {
            // Date cells use this 24-hour pattern with the locale from the app resources'
            // configuration rather than the default locale.
            String format = "yyyy-MM-dd HH:mm:ss";
            Locale loc = rs.getConfiguration().locale;
            df1 = new SimpleDateFormat(format, loc);
        }

        dateFormat = df1;
        NumberFormat nf1;

        {
            // Whole seconds are printed with the default locale's integer grouping, so 3600
            // becomes 3,600 in an English locale.
            nf1 = NumberFormat.getIntegerInstance();
        }

        integerFormat = nf1;
        NumberFormat nf2;

        {
            // Exactly three decimals are printed, so 1.5 seconds becomes 1.500 and 2.0004 becomes
            // 2.000 in an English locale.
            int fractionDigits = 3;

            nf2 = NumberFormat.getNumberInstance();

            nf2.setMinimumFractionDigits(fractionDigits);
            nf2.setMaximumFractionDigits(fractionDigits);
        }

        decimalFormat = nf2;
    }

    public final void export(NodeSpec model) {
        String name = model.title;

        // The model title becomes the export name before any record is loaded.
        wr.name = name;

        Node node = model.toNode();

        if (node instanceof Category) {
            Category category = (Category) node;

            p_2 first = new p_2();
            p_2 second = new p_2();
            CountDownLatch latch = new CountDownLatch(1);

            // The callback writes the loaded list into first.l and the error into second.l, then
            // counts the latch down once.
            ResultLatchCallback callback = new ResultLatchCallback(first, second, latch, 4);

            AppUtilsKt.loadNodesAsync(
                    context, category.nodes, category.link, new SessionMerger((list, error) -> { callback.i(list, error); return kotlin.Unit.INSTANCE; }, 3));

            try {
                // Blocks the calling thread with no timeout until the callback runs; an interrupt
                // is rethrown unchanged through sneakyThrow.
                latch.await();
            } catch (InterruptedException e) {
                throw sneakyThrow(e);
            }

            // A load error aborts before any sheet is started, wrapped as the cause of a
            // RuntimeException.
            if (second.l != null) {
                throw new RuntimeException((Throwable) second.l);
            }

            wr.startSheet("Time");

            {
                String[] header =
                {
                        "Date",
                        "Seconds"
                };

                // The header row goes through i_2.x0 and m_2.E1 together with z_2.d0("Name"), and
                // the result is stored as the new sheet's payload data before any row is written.
                List row0 = i_2.x0(header);
                TypedPayload payload = (TypedPayload) wr.payload;

                Collection sub = (Collection) z_2.d0("Name");
                payload.data = m_2.E1(row0, sub);
            }

            List<Sample> list = (List<Sample>) first.l;

            // Each sample becomes one row holding its formatted date and its result in whole
            // seconds.
            for (Sample item : list) {
                String[] cells =
                {
                        dateFormat.format(item.date),
                        integerFormat.format(item.result.toLong(TimeUnit.SECONDS))
                };

                wr.writeRow(i_2.x0(cells));
            }
        } else if (node instanceof Subtopic) {
            // Uses the same load, wait and error steps as the category branch, but the records are
            // measurements written to a Pomodoro sheet.
            Subtopic subtopic = (Subtopic) node;

            p_2 first = new p_2();
            p_2 second = new p_2();
            CountDownLatch latch = new CountDownLatch(1);

            ResultLatchCallback callback = new ResultLatchCallback(first, second, latch, 3);

            AppUtilsKt.loadNodesAsync(
                    context, subtopic.nodes, subtopic.link, new SessionMerger((list, error) -> { callback.i(list, error); return kotlin.Unit.INSTANCE; }, 2));

            try {
                latch.await();
            } catch (InterruptedException e) {
                throw sneakyThrow(e);
            }

            if (second.l != null) {
                throw new RuntimeException((Throwable) second.l);
            }

            wr.startSheet("Pomodoro");

            {
                String[] header =
                {
                    "Date",
                    "Seconds"
                };

                List row0 = i_2.x0(header);
                TypedPayload payload = (TypedPayload) wr.payload;

                Collection sub = (Collection) z_2.d0("Name");
                payload.data = m_2.E1(row0, sub);
            }

            List<Measurement> list = (List<Measurement>) first.l;

            for (Measurement item : list) {
                String[] cells =
                {
                        dateFormat.format(item.date),
                        integerFormat.format(item.result.toLong(TimeUnit.SECONDS))
                };

                wr.writeRow(i_2.x0(cells));
            }
        } else if (node instanceof Topic) {
            Topic topic = (Topic) node;

            p_2 first = new p_2();
            p_2 second = new p_2();
            CountDownLatch latch = new CountDownLatch(1);

            ResultLatchCallback callback = new ResultLatchCallback(first, second, latch, 2);

            AppUtilsKt.loadNodesAsync(
                    context, topic.nodes, topic.link, new SessionMerger((list, error) -> { callback.i(list, error); return kotlin.Unit.INSTANCE; }, 1));

            try {
                latch.await();
            } catch (InterruptedException e) {
                throw sneakyThrow(e);
            }

            if (second.l != null) {
                throw new RuntimeException((Throwable) second.l);
            }

            wr.startSheet("Points");

            int numEntries;

            {
                // largest number of points in a single entry
                Iterator<Trace2> iterator = ((List<Trace2>) first.l).iterator();

                // An empty trace list throws NoSuchElementException here, after the Points sheet
                // has already been started.
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException();
                }

                // Keeps the largest point count, so traces with 2, 5 and 3 points give 5.
                int n = iterator.next().points.size();

                while (iterator.hasNext()) {
                    int size = iterator.next().points.size();

                    if (n < size) {
                        n = size;
                    }
                }

                numEntries = n;
            }

            {
                List<String> row = new ArrayList<>();

                row.add("Date");

                // Adds one Seconds column per point of the longest trace, so the example above
                // gives Date plus 5 Seconds columns.
                for (int i = 0; i < numEntries; i++) {
                    row.add("Seconds");
                }

                TypedPayload payload = (TypedPayload) wr.payload;

                {
                    Collection sub = (Collection) z_2.d0("Name");
                    payload.data = m_2.E1(row, sub);
                }
            }

            List<Trace2> list = (List<Trace2>) first.l;

            // Rows are not padded: a trace with 3 points writes Date and 3 values under a 5-column
            // header.
            for (Trace2 item : list) {
                List<String> row = new ArrayList<>();
                row.add(dateFormat.format(item.date));

                List<Duration> points = (List<Duration>) item.points;

                for (Duration d : points) {
                    // Each point is converted to seconds as a double and printed with three
                    // decimals.
                    double d1 = d.toUnit(TimeUnit.SECONDS);
                    String str1 = decimalFormat.format(d1);

                    row.add(str1);
                }

                wr.writeRow(row);
            }
        } else if (node instanceof Folder) {
            // Folder records are DatedNode values written to an Amount sheet, with the value
            // printed by String.valueOf rather than a number formatter.
            Folder folder = (Folder) node;

            p_2 first = new p_2();
            p_2 second = new p_2();
            CountDownLatch latch = new CountDownLatch(1);

            ResultLatchCallback callback = new ResultLatchCallback(first, second, latch, 0);

            AppUtilsKt.loadNodesAsync(
                    context, folder.nodes, folder.link, new SessionMerger((list, error) -> { callback.i(list, error); return kotlin.Unit.INSTANCE; }, 0));

            try {
                latch.await();
            } catch (InterruptedException e) {
                throw sneakyThrow(e);
            }

            if (second.l != null) {
                throw new RuntimeException((Throwable) second.l);
            }

            wr.startSheet("Amount");

            {
                String[] header =
                {
                    "Date",
                    "Amount"
                };

                List row0 = i_2.x0(header);
                TypedPayload payload = (TypedPayload) wr.payload;

                Collection sub = (Collection) z_2.d0("Name");
                payload.data = m_2.E1(row0, sub);
            }

            List<DatedNode> list = (List<DatedNode>) first.l;

            for (DatedNode item : list) {
                String[] cells =
                {
                    dateFormat.format(item.date),
                    String.valueOf(item.value)
                };

                wr.writeRow(i_2.x0(cells));
            }
        } else {
            // Any other node type starts no sheet and writes no rows; the model type, or the text
            // null when it is absent, is handed to z_2.Y.
            Object type = model.type;
            z_2.Y(type == null ? "null" : type, "pd25");
        }
    }

    // rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call sites T is inferred as RuntimeException and the cast is erased, so the
        // original exception escapes without a throws clause; the declared return type lets
        // callers write throw sneakyThrow(e), which ends the branch for the compiler.
        throw (T) thrown;
    }
}
