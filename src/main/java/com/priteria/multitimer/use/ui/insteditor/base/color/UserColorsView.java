/*
 * A horizontal strip of user colors: a RecyclerView shows the possibleColors list through a
 * ColorAdapter built with this view. selectColor and setPossibleColors change state and then
 * refresh the whole adapter. The strip starts with four built-in colors until setPossibleColors
 * replaces them.
 */
package com.priteria.multitimer.use.ui.insteditor.base.color;

import adapters.ColorAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listeners.ColorListenerWrapper;

import color.ArgbColor;

import collections.CollectionUtils;

import com.priteria.multitimer.R;

import java.util.ArrayList;
import java.util.List;

import palette.OnSelectedColorListener;

import functions.ColorBlock;

import runtime.Intrinsics;

public final class UserColorsView extends FrameLayout {
    /**
     * Null when nothing is selected; selectColor sets it only to a color contained in
     * possibleColors at the time of the call.
     */
    public ArgbColor selectedColor;
    public OnSelectedColorListener onSelectedColorListener;
    public final ColorAdapter adapter = new ColorAdapter(9, this);
    public ArrayList<ArgbColor> possibleColors;

    public UserColorsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(getContext(), R.layout.a_editor_color_user_collection, this);
        View viewFindViewById = findViewById(R.id.recycler_view);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        RecyclerView recyclerView = (RecyclerView) viewFindViewById;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Nested scrolling is turned off, so the strip does not join a parent's nested scroll.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(this.adapter);
        this.possibleColors = CollectionUtils.listOfArray(new ArgbColor[]{new ArgbColor(-65536), new ArgbColor(-16711936), new ArgbColor(-256), new ArgbColor(-16776961)});
    }

    // Selects the color only if it is one of the possible colors, otherwise clears the selection
    public final void selectColor(ArgbColor color) {
        this.selectedColor = null;
        if (color != null && this.possibleColors.contains(color)) {
            this.selectedColor = color;
        }
        // The adapter is refreshed whether or not the selection changed.
        this.adapter.notifyDataSetChanged();
    }

    public final List<ArgbColor> getPossibleColors() {
        // Returns a copy, so callers such as ColorActivity can test membership without touching
        // the internal list.
        return new ArrayList<>(this.possibleColors);
    }

    public final ArgbColor getSelectedColor() {
        return this.selectedColor;
    }

    public final void setOnSelectedColorListener(OnSelectedColorListener listener) {
        this.onSelectedColorListener = listener;
    }

    /**
     * Wraps a ColorBlock in a ColorListenerWrapper so that both listener styles share one field;
     * whichever setter is called last wins.
     */
    public final void setOnSelectedColorListener(ColorBlock listener) {
        Intrinsics.checkNotNullParameter(listener, "block");
        this.onSelectedColorListener = new ColorListenerWrapper(listener);
    }

    public final void setPossibleColors(List<ArgbColor> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // The list is copied, so later changes to the caller's list do not reach this view;
        // selectedColor is left as it was.
        this.possibleColors = new ArrayList<>(list);
        this.adapter.notifyDataSetChanged();
    }
}
