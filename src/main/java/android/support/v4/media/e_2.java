/*
 * Holds eight untyped slots, a to h, that three unrelated setups fill differently. The static
 * factory b stores app, package and build details. The Context constructor stores resolved
 * calendar style resources plus a Paint. The editor methods read the slots as a selection holder,
 * an EntryList tree, a toolbar, a list binder and an editor fragment. f and e turn a TimerItem
 * tree into an EntryList of IntervalNodes holding SettingsBase entries, and the static g and h
 * turn such a tree back into TimerItems; extras that e stores under two keys are read back by g,
 * so both must use the same keys.
 */
package android.support.v4.media;

import app.callback.AlertConfig;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import appinfo.AppInfoSource;

import calendar.ResourceResolver;

import util.Checks;

import collections.CollectionUtils;
import collections.ListUtils;

import com.google.android.gms.internal.measurement.q5_2;
import com.google.android.material.datepicker.k_2;
import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.base.intervals.IntervalsToolbar;
import com.priteria.multitimer.use.ui.insteditor.base.props.CustomPropertyView;

import app.duration.DurationFormat;

import ui.intervaltimer.editor.IntervalTimerEditorFragment;

import app.analytics2.SessionEventHandler;

import property.ListBinder;

import app.plugin.ColorStateHelper;

import app.editor3.BasicSettings;
import app.editor3.IntList;
import app.editor3.IntervalNode;
import app.editor3.SettingsBase;
import app.editor3.TimerSettings;

import styles.Styleables;

import support.SupportUtils;

import timer3.Timer;
import timer3.TimerItem;
import timer3.TimerList;

import entries.EntryList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class e_2 {

    /**
     * getPackageInfo throws NameNotFoundException when the package is not found, and this method
     * passes that exception on to its caller.
     */
    public static e_2 b(Context context, AppInfoSource appInfo, String appName, String deviceInfo, ArrayList languages, q5_2 analytics) throws PackageManager.NameNotFoundException {
        String packageName = context.getPackageName();
        String versionName = appInfo.getId();
        PackageManager pm = context.getPackageManager();

        PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);

        String buildNumber;
        // On API 28 and later the long version code is used, which combines the major version with
        // versionCode; older releases only have the int versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            buildNumber = Long.toString((packageInfo.getLongVersionCode()));
        } else {
            buildNumber = Integer.toString(packageInfo.versionCode);
        }

        String buildDate = packageInfo.versionName;
        // versionName is optional in a manifest, so a null value is replaced by "0.0".
        if (buildDate == null) {
            buildDate = "0.0";
        }

        e_2 appInfo_2 = new e_2();

        appInfo_2.a = appName;
        appInfo_2.b = deviceInfo;
        appInfo_2.c = languages;
        appInfo_2.d = versionName;
        appInfo_2.e = packageName;
        appInfo_2.f = buildNumber;
        appInfo_2.g = buildDate;
        appInfo_2.h = analytics;

        return appInfo_2;
    }

    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;

    public e_2(Context context) {
        // Reads the MATERIAL_CALENDAR styleable from the style that materialCalendarStyle points
        // to in the current theme; the numbers passed below are indexes into that styleable.
        TypedArray attributes = context.obtainStyledAttributes(SupportUtils.resolveOrThrow(R.attr.materialCalendarStyle, context, k_2.class.getCanonicalName()).data, Styleables.MATERIAL_CALENDAR);

        this.a       = ResourceResolver.resolve(context, attributes.getResourceId(4, 0));
        this.g       = ResourceResolver.resolve(context, attributes.getResourceId(2, 0));
        this.b       = ResourceResolver.resolve(context, attributes.getResourceId(3, 0));
        this.c       = ResourceResolver.resolve(context, attributes.getResourceId(5, 0));
        // Index 7 is read as a ColorStateList, and its default color becomes the color of the
        // Paint stored in h.
        ColorStateList cl      = ColorStateHelper.getColorStateList(context, attributes, 7);
        this.d       = ResourceResolver.resolve(context, attributes.getResourceId(9, 0));
        this.e       = ResourceResolver.resolve(context, attributes.getResourceId(8, 0));
        this.f       = ResourceResolver.resolve(context, attributes.getResourceId(10, 0));

        this.h = new Paint();
        ((Paint) this.h).setColor(cl.getDefaultColor());
        // The TypedArray must be recycled once all values are read, so every attribute read has to
        // stay above this line.
        attributes.recycle();

    }

    /**
     * Leaves all eight slots null, for callers that assign them directly, as b does.
     */
    public e_2() {
    }

    /**
     * Works out which toolbar buttons to show from the selected indices in e's target list. Kind 1
     * means nothing is selected, 4 means more than one is, and 5 means exactly one is and its node
     * holds BasicSettings. Kind 2 covers any non-empty selection, and 3 a non-empty selection
     * smaller than the top-level list. Example: selecting 2 of 3 nodes gives {4,2,3}, so group,
     * copy and delete are shown and add and ungroup are hidden.
     */
    public final void a() {
        ArrayList arrayList = new ArrayList();

        if (((ArrayList) ((SessionEventHandler) this.e).target).isEmpty()) {
            arrayList.add(1);
        }

        if (((ArrayList) ((SessionEventHandler) this.e).target).size() > 1) {
            arrayList.add(4);
        }

        if (((ArrayList) ((SessionEventHandler) this.e).target).size() == 1) {
            EntryList entries = (EntryList) this.d;
            // The single selected value is used as an index into the top-level nodes of d.
            int index = ((Number) ListUtils.first((ArrayList) ((SessionEventHandler) this.e).target)).intValue();
            Object node = entries.nodes.get(index);
            Checks.checkExpression(node, "get(...)");

            if (((IntervalNode) node).value instanceof BasicSettings) {
                arrayList.add(5);
            }
        }

        if (!((ArrayList) ((SessionEventHandler) this.e).target).isEmpty()) {
            arrayList.add(2);
        }

        // Selecting every top-level node leaves out kind 3, so the delete button is hidden.
        // Example: 3 of 3 selected gives only {4,2}.
        if (!((ArrayList) ((SessionEventHandler) this.e).target).isEmpty()
                && ((ArrayList) ((SessionEventHandler) this.e).target).size() < ((EntryList) this.d).nodes.size()) {
            arrayList.add(3);
        }

        IntervalsToolbar toolbar = (IntervalsToolbar) this.c;

        // Without a toolbar in c, the computed kinds are discarded.
        if (toolbar != null) {
            toolbar.selectedIntervals = ListUtils.toSet(arrayList);

            // Each kind in IntervalsToolbar.intervals is mapped to its button and shown only if it
            // is in the computed set; the rest get GONE, so they take no layout space.
            Iterator it = ((List) IntervalsToolbar.intervals).iterator();
            while (it.hasNext()) {
                int kind = ((Number) it.next()).intValue();

                View btn;
                switch (kind) {
                    case 1:
                        btn = toolbar.addButton;
                        break;
                    case 2:
                        btn = toolbar.copyButton;
                        break;
                    case 3:
                        btn = toolbar.deleteButton;
                        break;
                    case 4:
                        btn = toolbar.groupButton;
                        break;
                    case 5:
                        btn = toolbar.ungroupButton;
                        break;
                    default:
                        btn = null;
                        break;
                }
                // A kind outside 1 to 5 leaves btn null when it reaches this check.
                Checks.checkNotNull(btn);

                btn.setVisibility(
                        toolbar.selectedIntervals.contains(kind) ?
                                View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Both g and a must be set before this is called.
     */
    public final void c() {
        ((ListBinder) this.g).attach((RecyclerView) this.a);
    }

    /**
     * Turns one TimerItem into its settings entry. A TimerList becomes BasicSettings that carries
     * only its count in version. A Timer becomes TimerSettings with its color, name and time, plus
     * the alarm format currently chosen in the editor fragment held in h. Any other type ends in
     * the fail call.
     */
    public final SettingsBase e(TimerItem data) {
        boolean z = data instanceof TimerList;
        SettingsBase entry;

        if (z) {
            entry = new BasicSettings();
            entry.version = data.getCount();
        } else if ((data instanceof Timer)) {
            TimerSettings timer = new TimerSettings();

            IntervalTimerEditorFragment tef = (IntervalTimerEditorFragment) this.h;
            Checks.checkParameter(((Timer) data).color, "<set-?>");

            timer.colorScheme = ((Timer) data).color;
            Checks.checkParameter(((Timer) data).name, "<set-?>");

            timer.label = ((Timer) data).name;
            Checks.checkParameter(((Timer) data).time, "<set-?>");

            timer.sound = ((Timer) data).time;
            // The alarm comes from the editor's time format view rather than from the Timer, so h
            // must hold a fragment whose view is set up; otherwise throwUninitialized is reached.
            CustomPropertyView timeProp = tef.timeFormatView;
            if (timeProp == null) {
                Checks.throwUninitialized("mTimeFormatView");
                throw null;
            }
            DurationFormat alarm = (DurationFormat) timeProp.getValue();

            Checks.checkParameter(alarm, "<set-?>");
            timer.alarm = alarm;

            entry = timer;
            entry.version = data.getCount();
            ((HashMap) entry.extras).put("s53g", ((Timer) data).finishAlert);
            ((HashMap) entry.extras).put("f7c3", ((Timer) data).note);
        } else {
            SupportUtils.fail("tq5m");
            throw null;
        }

        return entry;
    }

    /**
     * Recursively turns TimerItems into an EntryList. Each item becomes an IntervalNode of its
     * entry, with children built from a TimerList's items and null children for a Timer. Example:
     * [TimerList(A, B), Timer C] gives two nodes, the first with two leaf children.
     */
    public final EntryList f(List event) {
        ArrayList collection = new ArrayList(CollectionUtils.sizeOrDefault((Iterable) event));
        Iterator iterator = ((Iterable) event).iterator();

        while (iterator.hasNext()) {
            TimerItem data = (TimerItem) iterator.next();
            SettingsBase entry = this.e(data);
            boolean z = data instanceof TimerList;
            TimerList basicData = z ? (TimerList) data : null;

            collection.add(new IntervalNode(entry, basicData != null ? this.f(basicData.items) : null));
        }
        return new EntryList(collection);
    }

    /**
     * Returns the first element of the path that pathOf gives for entry. For a nested entry, that
     * is the index of the top-level node that contains it.
     */
    public final int d(SettingsBase entry) {
        IntList indices = ((EntryList) this.d).pathOf(entry);
        Checks.checkNotNull(indices);
        return indices.first();
    }

    /**
     * Inverse of e for one node. BasicSettings becomes a TimerList built from its children, which
     * must be non-null, and TimerSettings becomes a Timer rebuilt from its fields and extras.
     */
    public static TimerItem g(IntervalNode node) {
        SettingsBase entry = (SettingsBase) node.value;
        TimerItem result;

        if (entry instanceof BasicSettings) {

            EntryList children = (EntryList) node.children;
            Checks.checkNotNull(children);

            ArrayList items = h(children);
            result = new TimerList(entry.version, items);

        } else if ((entry instanceof TimerSettings)) {
            Object testSet = entry.extras.get("s53g");
            AlertConfig testSet2 = (AlertConfig) (testSet == null ? null : testSet);
            // A missing alert falls back to AlertConfig.EMPTY and a missing note to an empty
            // string, so entries built without those extras still yield a complete Timer.
            if (testSet2 == null) {
                testSet2 = AlertConfig.EMPTY;
            }

            Object testSet3 = entry.extras.get("f7c3");
            TimerSettings testSet4 = (TimerSettings) entry;
            String note = (String) (testSet3 != null ? testSet3 : null);

            result = new Timer(testSet4.sound,
                    testSet4.colorScheme,
                    testSet4.label,
                    entry.version,
                    testSet2,
                    note == null ? "" : note);

        } else {
            SupportUtils.fail("hdr3");
            throw null;
        }
        return result;
    }

    public static ArrayList h(EntryList entries) {
        // getClass() throws NullPointerException on a null argument before any work is done.
        entries.getClass();
        // Copies the node list before iterating, then converts each top-level node with g; nested
        // groups are covered through g's recursion.
        ArrayList list = new ArrayList(entries.nodes);
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault((Iterable) list));
        Iterator it = list.iterator();

        while (it.hasNext()) {
            arrayList.add(g((IntervalNode) it.next()));
        }
        return arrayList;
    }
}
