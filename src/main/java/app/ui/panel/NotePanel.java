/*
 * Scrollable note view, built from the note-panel layout, to which callers append titled text
 * sections. Each section is tagged with its id, and setting pendingScrollTag makes the next layout
 * pass scroll to that section.
 */
package app.ui.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priteria.multitimer.R;

public abstract class NotePanel extends InstrumentObserverView {

    public final ViewGroup contentView;
    public final ScrollView scrollView;

    public Integer pendingScrollTag;

    public NotePanel(Context context) {
        super(context);

        View.inflate(getContext(), R.layout.scene_single_panel_note, this);

        View scroll = findViewById(R.id.scroll_view);
        this.scrollView = (ScrollView) scroll;

        View content = findViewById(R.id.content_view);
        this.contentView = (ViewGroup) content;
    }

    /**
     * An empty or null title hides the header field rather than leaving a blank row, and the id
     * becomes the view tag used for scrolling.
     */
    public final void addSection(int id, String title, String text) {
        View v;

        v = View.inflate(getContext(),
                R.layout.scene_single_panel_note_section, null);

        TextView tv = v.findViewById(R.id.header_field);
        tv.setText(title);
        tv.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);

        tv = v.findViewById(R.id.text_field);
        tv.setText(text);

        v.setTag(id);
        this.contentView.addView(v);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Scrolls to the tagged section's top once layout has run; the request is cleared even
        // when no section matches, so only one layout pass uses it.
        if (pendingScrollTag != null) {
            View v = contentView.findViewWithTag(pendingScrollTag);

            if (v != null) {
                int scrollY = v.getTop();
                scrollView.scrollTo(0, scrollY);
            }
        }

        pendingScrollTag = null;
    }
}
