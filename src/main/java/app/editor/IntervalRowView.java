/*
 * Renders one interval node as a row with two inflated containers, nesting further rows for child
 * nodes. setNode clears both containers, then fills them from the node's settings: BasicSettings
 * get a repeats row plus one recursively built IntervalRowView per child, and TimerSettings get a
 * repeats row unless version is 1, plus a text row with label, RDReader description and scheme
 * color. Every created row receives this row's listener, so setRowListener must be called before
 * setNode gets a non-null node. The constructor also ensures the shared mapper exists and keeps it
 * for line colors.
 */
package app.editor;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.duration.DurationFormatter;
import app.duration.TimeUnit2;
import app.editor3.BasicSettings;
import app.editor3.IntervalNode;
import app.editor3.RowListener;
import app.editor3.SettingsBase;
import app.editor3.TimerSettings;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;
import entries.EntryList;

import androidx.core.content.ContextCompat;

import color.ArgbColor;

import com.priteria.multitimer.R;

import kotlin.UninitializedPropertyAccessException;

import timer2.RDReader;

import java.util.ArrayList;

public final class IntervalRowView extends FrameLayout {

    public final ViewGroup repeatsContainer;
    public final ViewGroup detailsContainer;
    public final ColorResolver colorResolver;

    @Nullable public IntervalNode node;
    public RowListener rowListener;

    public IntervalRowView(Context context) {
        super(context);

        // Inflating first is required, because the findViewById lookups below only find the
        // containers once the layout is attached to this view.
        inflate(getContext(), R.layout.c_editor_intervals_row_content, this);

        // Full parent width, with height sized to the inflated content.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setLayoutParams(layoutParams);

        repeatsContainer = findViewById(R.id.repeats_container);
        detailsContainer = findViewById(R.id.details_container);

        Context themed = getContext();

        // shared color mapper, created on first use
        ColorResolver resolver = ColorMapperHolder.instance;
        if (resolver == null) {
            resolver = new ColorMapperImpl(themed);
        }
        if (ColorMapperHolder.instance == null) {
            ColorMapperHolder.instance = resolver;
        }

        // Kept so setNode can color text rows; setNode casts it to ColorMapperImpl, so another
        // resolver type would fail there.
        colorResolver = resolver;
    }

    public final ViewGroup getMDetailsContainer$app_release() {
        return detailsContainer;
    }

    public final ViewGroup getMRepeatsContainer$app_release() {
        return repeatsContainer;
    }

    @Nullable
    public final IntervalNode getNode() {
        return node;
    }

    /**
     * Throws UninitializedPropertyAccessException named rowListener when no listener is set.
     */
    public final RowListener getRowListener() {
        RowListener it = rowListener;

        if (it != null) {
            return it;
        }

        throw new UninitializedPropertyAccessException("rowListener");
    }

    public final void setNode(@Nullable IntervalNode node) {
        this.node = node;

        // Clearing both containers first means a repeated setNode, including one with null, never
        // leaves rows from the previous node.
        ViewGroup repeatsContainer = getMRepeatsContainer$app_release();
        repeatsContainer.removeAllViews();

        ViewGroup detailsContainer = getMDetailsContainer$app_release();
        detailsContainer.removeAllViews();

        IntervalNode node2 = getNode();

        if (node2 == null) {
            return;
        }

        SettingsBase settings = (SettingsBase) node2.value;
        int version = settings.version;

        // Version 0 dims the whole row to half opacity; any other value, for example 1 or 3,
        // leaves it fully opaque.
        setAlpha(version == 0 ? 0.5f : 1);

        // Settings of any other type only get the cleared containers and the alpha set above.
        if (settings instanceof BasicSettings) {
            {
                Context themed = getContext();

                // The repeats row shows the settings' version as its count value.
                RepeatsRowView item = new RepeatsRowView(themed);
                item.setRowListener(getRowListener());

                int color;

                {
                    // Resolves the theme's app_contentSecondary attribute, following references,
                    // into the repeats row color.
                    Context context = getContext();

                    TypedValue value = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.app_contentSecondary, value, true);
                    int resourceId = value.resourceId;

                    color = ContextCompat.getColor(context, resourceId == 0 ? value.data : resourceId);
                }

                CountRowData data = new CountRowData(settings, version, color);
                item.setData(data);

                repeatsContainer.addView(item);
            }

            {
                EntryList children = node2.children;

                // Iterates a copy of the children, so the loop is unaffected if children.items
                // changes while rows are built; each child row recurses through setNode for deeper
                // levels.
                for (IntervalNode child : new ArrayList<IntervalNode>(children.items)) {
                    Context context = getContext();

                    IntervalRowView row = new IntervalRowView(context);
                    row.setRowListener(getRowListener());
                    row.setNode(child);

                    detailsContainer.addView(row);
                }
            }
        } else if (settings instanceof TimerSettings) {
            // A timer with version 1 gets no repeats row; version 0 or 3, for example, shows one
            // carrying that number.
            if (version != 1) {
                Context themed = getContext();

                RepeatsRowView item = new RepeatsRowView(themed);
                item.setRowListener(getRowListener());

                int color;

                {
                    Context context = getContext();

                    TypedValue value = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.app_contentSecondary, value, true);
                    int resourceId = value.resourceId;

                    color = ContextCompat.getColor(context, resourceId == 0 ? value.data : resourceId);
                }

                CountRowData data = new CountRowData(settings, version, color);
                item.setData(data);

                repeatsContainer.addView(item);
            }

            TimeUnit2[] units = DurationFormatter.DEFAULT_UNITS;

            TimerSettings timer = (TimerSettings) settings;

            String details;

            {
                Context context = getContext();

                // The subtitle is the text RDReader.describe builds from the timer's sound and
                // alarm.
                details = RDReader.describe(
                        context, timer.sound, timer.alarm);
            }

            IntervalRowView2 item;

            {
                Context context = getContext();
                item = new IntervalRowView2(context);
                item.setRowListener(getRowListener());
            }

            {
                String title = timer.label;
                String subtitle = details;
                ArgbColor colorScheme = timer.colorScheme;

                // The line color comes from the timer's own color scheme through the shared
                // mapper.
                int color = ((ColorMapperImpl) colorResolver).resolveLine(colorScheme);

                TextRowData data = new TextRowData(settings, title, subtitle, color);
                item.setData(data);
            }

            detailsContainer.addView(item);
        }
    }

    public final void setRowListener(RowListener rowListener) {
        this.rowListener = rowListener;
    }
}
