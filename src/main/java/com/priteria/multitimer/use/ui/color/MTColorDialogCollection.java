/*
 * Horizontal strip of color swatches backed by a RecyclerView, in which one color can be marked as
 * selected. The inner adapter reads possibleColors for its item count and for binding.
 * selectedColor decides which swatch shows its selected view instead of its default one.
 * selectColor and setPossibleColors change that state and then call refreshAdapter. Swatch colors
 * come from an ImageCache mapper, shared across instances, that turns each ColorItem into a
 * display int.
 */
package com.priteria.multitimer.use.ui.color;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cache.ContextImageCache;
import cache.ImageCache;

import util.Checks;

import colors.ColorItem;

import com.priteria.multitimer.R;

import functions.Callback1;

import java.util.ArrayList;
import java.util.List;

import lang.UnitResult;

import lists.Lists;

import viewutils.ColorClickListener;
import viewutils.ViewInflater;

public final class MTColorDialogCollection extends FrameLayout {

    /**
     * Holds one swatch's two views; binding shows exactly one of them, so only visibility changes
     * when the selection moves.
     */
    public final class ColorViewHolder extends RecyclerView.b0_2 {
        public static final int index;

        static {
           index = 0;
        }

        public final View defaultColorView;
        public final View selectedColorView;

        public ColorViewHolder(View view) {
            super(view);
            Checks.checkParameter(MTColorDialogCollection.this, "this$0");
            View findViewById = view.findViewById(R.id.default_color_view);
            Checks.checkValue(findViewById, "view.findViewById(R.id.default_color_view)");
            this.defaultColorView = findViewById;
            View findViewById2 = view.findViewById(R.id.selected_color_view);
            Checks.checkValue(findViewById2, "view.findViewById(R.id.selected_color_view)");
            this.selectedColorView = findViewById2;
            // 2 is View.IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip the item
            // view.
            view.setImportantForAccessibility(2);
            // Clicks go to a ColorClickListener that is given both this collection and this
            // holder.
            view.setOnClickListener(new ColorClickListener(MTColorDialogCollection.this, this));
        }

        // Tints the view's background, whatever kind of drawable it is.
        public final void setViewColor(View view, int color) {
            Drawable background = view.getBackground();
            if (background == null) {
                return;
            }
            // Any other drawable type falls through every branch and keeps its old color.
            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable) background).getPaint().setColor(color);
            } else if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(color);
            } else if (background instanceof ColorDrawable) {
                ((ColorDrawable) background).setColor(color);
            }
        }
    }

    public interface OnSelectedColorListener {
        void onColorSelected(ColorItem color);
    }

    /**
     * Adapter over possibleColors: c reports its size, h inflates a swatch item and g binds one
     * position.
     */
    public final class ColorAdapter extends RecyclerView.e_2 {
        @Override
        public int c() {
            return MTColorDialogCollection.this.possibleColors.size();
        }

        @Override
        public void g(RecyclerView.b0_2 holder, int position) {
            ColorViewHolder colorHolder = (ColorViewHolder) holder;
            Checks.checkParameter(colorHolder, "holder");
            // The list field is read on every bind, so a list replaced by setPossibleColors is
            // used once items are bound again.
            Object obj = MTColorDialogCollection.this.possibleColors.get(position);
            Checks.checkValue(obj, "mPossibleColors[position]");
            ColorItem color = (ColorItem) obj;
            Checks.checkParameter(color, "color");
            // Both views are tinted with the same resolved color, so the selected state is shown
            // by which view is visible, not by hue.
            colorHolder.setViewColor(colorHolder.defaultColorView, MTColorDialogCollection.this.colorMapper.resolveColor(color));
            colorHolder.setViewColor(colorHolder.selectedColorView, MTColorDialogCollection.this.colorMapper.resolveColor(color));
            // Equality, not identity, picks the selected swatch; while selectedColor is null, no
            // position matches and every swatch shows its default view.
            if (Checks.areEqual(color, MTColorDialogCollection.this.selectedColor)) {
                // 4 is View.INVISIBLE and 0 is View.VISIBLE; the hidden view still takes up space,
                // so the item keeps its size in either state.
                colorHolder.defaultColorView.setVisibility(4);
                colorHolder.selectedColorView.setVisibility(0);
                return;
            }
            colorHolder.defaultColorView.setVisibility(0);
            colorHolder.selectedColorView.setVisibility(4);
        }

        @Override
        public RecyclerView.b0_2 h(ViewGroup parent, int viewType) {
            Checks.checkParameter(parent, "parent");
            return new ColorViewHolder(ViewInflater.inflate(parent, R.layout.c_color_dialog_collection_item, parent, false, "from(parent.context).inf\u2026tion_item, parent, false)"));
        }
    }

    public final ColorAdapter adapter = new ColorAdapter();
    public final ImageCache colorMapper;
    public OnSelectedColorListener listener;
    public ArrayList<ColorItem> possibleColors;
    public RecyclerView recyclerView;
    /**
     * Null until selectColor accepts a color; setPossibleColors leaves it alone, so it can name a
     * color the palette no longer holds.
     */
    public ColorItem selectedColor;

    public MTColorDialogCollection(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Checks.checkParameter(context, "context");
        FrameLayout.inflate(getContext(), R.layout.c_color_dialog_collection, this);
        View findViewById = findViewById(R.id.recycler_view);
        Checks.checkValue(findViewById, "findViewById(R.id.recycler_view)");
        this.recyclerView = (RecyclerView) findViewById;
        RecyclerView view = this.recyclerView;
        // Items are laid out left to right in one scrolling row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        view.setLayoutManager(linearLayoutManager);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setAdapter(this.adapter);
        int i = 0;
        // Default palette of four packed color ints; setPossibleColors replaces it.
        this.possibleColors = Lists.arrayListOf(new ColorItem[]{new ColorItem(-65536), new ColorItem(-16711936), new ColorItem(-256), new ColorItem(-16776961)});
        int size = ImageCache.SIZE;
        Context applicationContext = getContext();
        Checks.checkValue(applicationContext, "context");
        // The mapper is shared; it is created on first use and stored for later views.
        ImageCache mapper = ImageCache.Companion.instance;
        if (mapper == null) {
            mapper = new ContextImageCache(applicationContext);
            // The slot is checked again just before storing, so an instance already placed there
            // is not overwritten; this view then keeps the mapper it built itself.
            if (ImageCache.Companion.instance == null) {
               i = 1;
            }
            if (i != 0) {
                ImageCache.Companion.instance = mapper;
            }
        }
        this.colorMapper = mapper;
    }

    /**
     * Called by selectColor and setPossibleColors after they change the state the adapter reads,
     * so the list reflects that state.
     */
    public final void refreshAdapter() {
        this.adapter.a.b();
    }

    public final boolean selectColor(ColorItem color) {
        // A color outside the palette is refused: false is returned and the previous selection
        // stays. For example, with the default four colors, any other ColorItem yields false.
        if (!this.possibleColors.contains(color)) {
            return false;
        }
        // Selecting here does not call listener.
        this.selectedColor = color;
        refreshAdapter();
        return true;
    }

    public final List<ColorItem> getPossibleColors() {
        // Returns a copy, so changes to the result do not touch the palette.
        return new ArrayList(this.possibleColors);
    }

    public final ColorItem getSelectedColor() {
        return this.selectedColor;
    }

    public final void setOnSelectedColorListener(Callback1<? super ColorItem, UnitResult> block) {
        Checks.checkParameter(block, "block");
        // Wraps block in a BlockColorListener and stores it through the other overload, replacing
        // any earlier listener.
        setOnSelectedColorListener(new BlockColorListener(block));
    }

    public final void setOnSelectedColorListener(OnSelectedColorListener listener2) {
        // Null is accepted and removes the listener.
        this.listener = listener2;
    }

    public final void setPossibleColors(List<ColorItem> list) {
        Checks.checkParameter(list, "list");
        // The caller's list is copied, so later changes to it do not reach the adapter.
        this.possibleColors = new ArrayList<>(list);
        refreshAdapter();
    }
}
