/*
 * Horizontal strip of selectable colours shown through a RecyclerView, whose adapter is created
 * with this view as its owner. The view holds the list of candidate colours, the current selection
 * and a listener. selectColor accepts only colours already in the candidate list, and each change
 * to the list or to the selection calls refresh so the adapter redraws. The constructor also makes
 * sure a shared colour resolver exists, creating one from the view's context the first time and
 * storing it in the holder for later instances.
 */
package com.priteria.multitimer.use.ui.insteditor.base.color;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import color.ArgbColor;

import colordialog.ColorListener;

import app.job.ArgsBuilder;

import app.widget.ItemAdapter;

import com.priteria.multitimer.R;

import listeners.InstrumentSelector;

import functions.Consumer;

import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;

import util.Checks;

import java.util.ArrayList;
import java.util.List;

public final class MTColorDialogCollection extends FrameLayout {

    /**
     * Initialised before the constructor body runs, so it already exists when the RecyclerView is
     * given it below.
     */
    public final ItemAdapter adapter = new ItemAdapter(3, this);

    /**
     * Untyped list of candidate ArgbColor values; the constructor seeds it and setPossibleColors
     * replaces it as a whole.
     */
    public ArrayList possibleColors;

    /**
     * Null until selectColor succeeds, and at that moment it is always a member of possibleColors;
     * setPossibleColors leaves it as it is.
     */
    public ArgbColor selectedColor;

    public ColorListener colorListener;

    public final ColorResolver colorProvider;

    public MTColorDialogCollection(Context context, AttributeSet attrs) {
        super(context, attrs);
        Checks.checkParameter(context, "context");
        View.inflate(getContext(), R.layout.c_color_dialog_collection, this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation lays all colours out in one row that scrolls sideways.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the strip's scrolling is not coordinated with an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // Default candidates are four opaque ARGB values, wrapped in a fresh mutable ArrayList so
        // later edits do not touch the builder's list.
        possibleColors = new ArrayList(ArgsBuilder.toList(new ArgbColor[]{
                new ArgbColor(0xFFFF0000),
                new ArgbColor(0xFF00FF00),
                new ArgbColor(0xFFFFFF00),
                new ArgbColor(0xFF0000FF)}));

        Context context2 = getContext();
        Checks.checkExpression(context2, "getContext(...)");
        // Reuse the resolver already stored in the holder; otherwise build a new one from this
        // view's context.
        ColorResolver provider = ColorMapperHolder.instance;
        if (provider == null) {
            provider = new ColorMapperImpl(context2);
        }
        // Store the new resolver only while the holder is still empty, so the first instance to
        // get here fills it and later instances share that resolver.
        if (ColorMapperHolder.instance == null) {
            ColorMapperHolder.instance = provider;
        }
        colorProvider = provider;
    }

    public final void refresh() {
        adapter.update();
    }

    /**
     * Matching goes through List.contains, which uses equals, so an equal ArgbColor instance
     * matches. A colour outside the list returns false and keeps the old selection.
     */
    public final boolean selectColor(ArgbColor color) {
        Checks.checkParameter(color, "color");
        if (possibleColors.contains(color)) {
            this.selectedColor = color;
            refresh();
            return true;
        }
        return false;
    }

    /**
     * Hands out a copy, so callers that edit the result do not change the candidates.
     */
    public final List<ArgbColor> getPossibleColors() {
        return new ArrayList<>(possibleColors);
    }

    public final ArgbColor getSelectedColor() {
        return selectedColor;
    }

    /**
     * Wraps the function in an InstrumentSelector so it can serve as the ColorListener.
     */
    public final void setOnSelectedColorListener(Consumer block) {
        Checks.checkParameter(block, "block");
        this.colorListener = new InstrumentSelector(block);
    }

    public final void setOnSelectedColorListener(ColorListener listener) {
        this.colorListener = listener;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach this view; refresh
     * then redraws with the new candidates.
     */
    public final void setPossibleColors(List<ArgbColor> list) {
        Checks.checkParameter(list, "list");
        this.possibleColors = new ArrayList(list);
        refresh();
    }
}
