/*
 * Shows a horizontal strip of color swatches in a RecyclerView and keeps one ColorItem as the
 * selected value of this PropertyView. The constructor inflates the layout, wires the adapter and
 * the palette button, loads the swatch list from ColorRepository and attaches an ImageCache shared
 * by every instance. The view and its inner ColorAdapter share selectedColor and colors, and the
 * adapter reads both on every bind, so a change of selection only shows once the adapter is told
 * to rebind. Each ColorViewHolder tints two stacked views with the swatch color and shows one of
 * them, depending on whether its item is the selection.
 */
package com.priteria.multitimer.use.ui.instrument.base.props;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import color.ColorItem;
import color.ColorRepository;

import colorlist.ColorItemClickListener;

import com.priteria.multitimer.R;

import imagecache.ContextImageCache;
import imagecache.ImageCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import palette.PaletteButtonClickListener;

import property.PropertyListeners;
import property.PropertyView;

public final class MTColorPropertyView extends PropertyView<ColorItem> {

    public static final int DEFAULT_VIEW_STATE = 0;

    public MTColorPropertyView(Context context,
                               AttributeSet attrs) {
        super(context, attrs);

        List<Integer> colorList = Arrays.asList(
                Color.RED,
                Color.GREEN,
                Color.YELLOW,
                Color.BLUE
        );

        List<ColorItem> colorItemList = new ArrayList<>();
        for (int c : colorList) {
            colorItemList.add(new ColorItem(c));
        }

        this.colors = colorItemList;
        // Starts on ColorItem.DEFAULT, so a swatch is drawn as selected only if it equals that
        // item.
        this.selectedColor = ColorItem.DEFAULT;

        inflate(getContext(), R.layout.c_editor_property_color, this);

        View recyclerView =
                findViewById(R.id.recycler_view);
        this.recyclerView = (RecyclerView) recyclerView;
        // A horizontal, non-reversed layout, so the swatches run left to right in list order.
        this.recyclerView.setLayoutManager(
                new LinearLayoutManager(getContext(),
                        RecyclerView.HORIZONTAL, false));
        // Nested scrolling is off, so the strip does not pass its scroll deltas on to an enclosing
        // scrolling parent.
        this.recyclerView.setNestedScrollingEnabled(false);

        // adapter comes from a field initializer, which Java runs right after the super call and
        // before the rest of this body, so it is already non-null here.
        this.recyclerView.setAdapter(adapter);

        View paletteButton =
                findViewById(R.id.palette_button);
        ImageButton chooseButton = (ImageButton) paletteButton;
        chooseButton.setOnClickListener(
                new PaletteButtonClickListener(this)
        );

        // Search for colors in repository
        ColorRepository repository =
                ColorRepository.INSTANCE;
        Context context1 = getContext();
        List<ColorItem> usedColors =
                repository.loadColors(context1);
        // Replaces the list built above. The adapter reads colors on each call rather than holding
        // its own copy, so this is the list it will count and bind. A null result from the
        // repository falls back to ColorRepository.DEFAULT_COLORS.
        this.colors = usedColors != null ? usedColors : ColorRepository.DEFAULT_COLORS;

        // Init image cache, sharing a single instance
        Context context2 = getContext();
        // The first view to reach this point creates a ContextImageCache and publishes it in
        // ImageCache.Companion.instance, and later views reuse that same instance.
        ImageCache cache = ImageCache.Companion.instance;
        if (cache == null) {
            cache = new ContextImageCache(context2);
        }
        if (ImageCache.Companion.instance == null) {
            ImageCache.Companion.instance = cache;
        }
        this.imageCache = cache;
    }

    /**
     * Stores color as the selection and reports it when notify is true and a listener is set, then
     * returns true. It returns false with no change and no callback when color equals the current
     * selection, compared null-safely with Objects.equals. It does not redraw the swatches;
     * setValue does that.
     */
    public final boolean updateSelection(ColorItem color, boolean notify) {
        if (Objects.equals(color, selectedColor)) {
            return false;
        }

        selectedColor = color;

        if (notify) {
            // Read once into a local, so the null check and the call use the same reference.
            PropertyListeners.ValueChangeListener listener = this.listener;
            if (listener != null) {
                listener.onValueChanged(this, color);
            }
        }
        return true;
    }

    @Override
    public void setValue(ColorItem value,
                         boolean notify) {
        if (updateSelection(value, notify)) {
            // A full rebind is used because the old and the new selected rows must both swap which
            // of their two views is visible.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public ColorItem getValue() {
        return selectedColor;
    }

    public RecyclerView recyclerView;

    public List<ColorItem> colors;

    public ColorItem selectedColor;

    public final ImageCache imageCache;

    public final ColorAdapter adapter = new ColorAdapter();

    public final class ColorAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return colors.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            // attachToRoot is false because RecyclerView adds the row to itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.c_editor_property_color_item,
                            parent, false);
            return new ColorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     int position) {
            final ColorViewHolder colorHolder =
                    (ColorViewHolder) holder;

            final ColorItem itemColor = colors.get(position);

            // Update item properties
            colorHolder.tintBackground(
                    colorHolder.defaultColorView,
                    imageCache.getColor(itemColor));
            colorHolder.tintBackground(
                    colorHolder.selectedColorView,
                    imageCache.getColor(itemColor));

            // Show the selected state
            if (Objects.equals(itemColor, selectedColor)) {
                colorHolder.defaultColorView
                        .setVisibility(View.GONE);
                colorHolder.selectedColorView
                        .setVisibility(View.VISIBLE);

            } else {
                colorHolder.defaultColorView
                        .setVisibility(View.VISIBLE);
                colorHolder.selectedColorView
                        .setVisibility(View.GONE);
            }
        }
    }

    public final class ColorViewHolder
            extends RecyclerView.ViewHolder {

        public static final int DEFAULT_STATE = 0;

        public final View defaultColorView;

        public final View selectedColorView;

        public ColorViewHolder(View view) {
            super(view);
            View defaultColor =
                    view.findViewById(R.id.default_color_view);
            this.defaultColorView = defaultColor;

            View selectedColor =
                    view.findViewById(R.id.selected_color_view);
            this.selectedColorView = selectedColor;

            // Set accessibility
            view.setImportantForAccessibility(
                    IMPORTANT_FOR_ACCESSIBILITY_NO);

            view.setOnClickListener(
                    new ColorItemClickListener(MTColorPropertyView.this,
                            this)
            );
        }

        /**
         * Tints the view's existing background in place. With no background it does nothing, and a
         * background that is not a ShapeDrawable, GradientDrawable or ColorDrawable is left as it
         * is.
         */
        public final void tintBackground(View colorView, int color) {
            Drawable bgDrawable = colorView.getBackground();

            if (bgDrawable == null) {
                return;
            }
            // mutate() gives this view its own drawable state, so setting the color does not carry
            // over to other views inflated from the same drawable resource.
            bgDrawable = bgDrawable.mutate();
            if (bgDrawable instanceof ShapeDrawable) {
                ShapeDrawable myShapeDrawable = (ShapeDrawable) bgDrawable;
                myShapeDrawable.getPaint().setColor(color);
            } else if (bgDrawable instanceof GradientDrawable) {
                GradientDrawable myGradient = (GradientDrawable) bgDrawable;
                myGradient.setColor(color);
            } else if (bgDrawable instanceof ColorDrawable) {
                ColorDrawable myColorDrawable = (ColorDrawable) bgDrawable;
                myColorDrawable.setColor(color);
            }
        }
    }
}
