/*
 * Lets the user pick a color from two fixed palettes or from a personal collection, shows it on a
 * swatch and on an optional preview, and lets the collection gain or lose the current color. Every
 * selection, including the starting one made in onCreate, passes through onColorSelected, which
 * syncs the three pickers, the append and remove buttons, the swatch and the preview. onCreate
 * binds every view before that first call, because onColorSelected can throw on an unbound picker,
 * button or swatch. The color is read from saved state or intent extras under "twq5" and written
 * back there by onSaveInstanceState.
 */
package com.priteria.multitimer.use.ui.insteditor.base.color;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.datastore.preferences.protobuf.k_2;

import base.BaseActivity;

import callbacks.BackCallback;

import colorconv.ColorConverter;
import colorconv.RgbColorConverter;

import color.ArgbColor;
import colors.ColorPalettes;

import com.priteria.multitimer.R;

import compat.Checks;

import errors.UnmatchedBranchException;

import java.util.List;

import palette.ButtonClickListener;
import palette.PaletteSelectionListener;
import palette.PaletteView;

import preview.PreviewProvider;

import runtime.Intrinsics;

import themes.ThemeUtils;

public final class ColorActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Swatch whose background drawable is recolored on each selection.
     */
    public View selectedColorView;
    public FrameLayout previewContainer;
    public PaletteView paletteView1;
    public PaletteView paletteView2;
    public UserColorsView userColorsView;
    public ImageButton appendButton;
    public ImageButton removeButton;
    /**
     * Set true by every onColorSelected call, including the one onCreate makes with the starting
     * color.
     */
    public boolean selectionMade;
    /**
     * Preview read from the "ps3j" intent extra; it is null when that extra is absent, and then
     * only the swatch shows the color.
     */
    public PreviewProvider preview;
    /**
     * Current color, or null when the screen started without any bundle; it is kept across
     * recreation only when non-null.
     */
    public ArgbColor selectedColor;

    /**
     * Handles a selection coming from view, which is expected to be one of the three pickers. The
     * other pickers are cleared or synced, the append and remove buttons are updated, and the
     * swatch and preview are repainted. A null color clears the collection's selection, leaves the
     * buttons as they were and paints transparent.
     */
    public final void onColorSelected(View view, ArgbColor color) {
        this.selectionMade = true;
        this.selectedColor = color;

        PaletteView paletteView1 = this.paletteView1;
        if (paletteView1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPaletteView1");
            throw null;
        }
        // From the first palette: clear the second palette and mark the same color in the
        // collection, which selectColor drops if the collection lacks it.
        if (Intrinsics.areEqual(view, paletteView1)) {
            PaletteView paletteView2 = this.paletteView2;
            if (paletteView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPaletteView2");
                throw null;
            }
            paletteView2.setSelectedColor(null);
            UserColorsView userColorsView = this.userColorsView;
            if (userColorsView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mUserColorsView");
                throw null;
            }
            userColorsView.selectColor(color);
        } else {
            PaletteView paletteView22 = this.paletteView2;
            if (paletteView22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPaletteView2");
                throw null;
            }
            // From the second palette: the mirror case, clearing the first palette instead.
            if (Intrinsics.areEqual(view, paletteView22)) {
                PaletteView paletteView12 = this.paletteView1;
                if (paletteView12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPaletteView1");
                    throw null;
                }
                paletteView12.setSelectedColor(null);
                UserColorsView userColorsView = this.userColorsView;
                if (userColorsView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mUserColorsView");
                    throw null;
                }
                userColorsView.selectColor(color);
            } else {
                UserColorsView userColorsView = this.userColorsView;
                if (userColorsView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mUserColorsView");
                    throw null;
                }
                // From the collection: the first palette is given the color and the second is
                // cleared. A view that matches none of the three pickers changes no picker.
                if (Intrinsics.areEqual(view, userColorsView)) {
                    PaletteView paletteView13 = this.paletteView1;
                    if (paletteView13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPaletteView1");
                        throw null;
                    }
                    paletteView13.setSelectedColor(color);
                    PaletteView paletteView23 = this.paletteView2;
                    if (paletteView23 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPaletteView2");
                        throw null;
                    }
                    paletteView23.setSelectedColor(null);
                }
            }
        }

        ArgbColor color2 = this.selectedColor;
        // With no color, the buttons keep whatever state they had before.
        if (color2 != null) {
            UserColorsView userColorsView = this.userColorsView;
            if (userColorsView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mUserColorsView");
                throw null;
            }
            // A color can be appended only if it is not yet in the user collection, and removed only if it is
            boolean contains = userColorsView.getPossibleColors().contains(color2);
            ImageButton imageButton = this.appendButton;
            if (imageButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAppendButton");
                throw null;
            }
            imageButton.setEnabled(!contains);
            ImageButton imageButton2 = this.appendButton;
            if (imageButton2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAppendButton");
                throw null;
            }
            // A disabled button is drawn at half opacity. For example, append is dimmed after
            // choosing a color that the collection already holds.
            imageButton2.setAlpha(imageButton2.isEnabled() ? 1.0f : 0.5f);
            ImageButton imageButton3 = this.removeButton;
            if (imageButton3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRemoveButton");
                throw null;
            }
            imageButton3.setEnabled(contains);
            ImageButton imageButton4 = this.removeButton;
            if (imageButton4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRemoveButton");
                throw null;
            }
            imageButton4.setAlpha(imageButton4.isEnabled() ? 1.0f : 0.5f);
        }

        View view2 = this.selectedColorView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSelectedColorView");
            throw null;
        }
        // A null selection is shown as ArgbColor.TRANSPARENT on both the swatch and the preview.
        ArgbColor color3 = color2 == null ? ArgbColor.TRANSPARENT : color2;
        Context context = view2.getContext();
        // Mode 0 uses RgbColorConverter, mode 1 uses k_2, and any other value throws
        // UnmatchedBranchException, so a new mode needs a branch here.
        int resolveColorMode = ThemeUtils.resolveColorMode(context, "getContext(...)", context);
        // Pick the converter matching the current color mode
        ColorConverter converter;
        if (resolveColorMode != 0) {
            if (resolveColorMode != 1) {
                throw new UnmatchedBranchException();
            }
            converter = new k_2(context);
        } else {
            converter = new RgbColorConverter(context);
        }
        // The converter turns the ArgbColor into a plain color int for the drawable setters below.
        int f = converter.toColorInt(color3);
        // Only shape, gradient and plain color backgrounds are recolored; a null background or any
        // other drawable type leaves the swatch unchanged.
        Drawable background = view2.getBackground();
        if (background != null) {
            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable) background).getPaint().setColor(f);
            } else if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(f);
            } else if (background instanceof ColorDrawable) {
                ((ColorDrawable) background).setColor(f);
            }
        }
        PreviewProvider previewProvider = this.preview;
        if (previewProvider != null) {
            previewProvider.applyColor(color2 == null ? ArgbColor.TRANSPARENT : color2);
        }
    }

    /**
     * Binds every view and listener first, then derives the starting color and routes it through
     * onColorSelected as if the first palette had picked it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ArgbColor color;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_editor_color_activity);

        setToolbar((Toolbar) findViewById(R.id.toolbar));
        setupBackButton();
        getBackDispatcher().addCallback(new BackCallback(this, 11));

        setTitle(getString(R.string.e7le));

        View viewFindViewById = findViewById(R.id.selected_color_view);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.selectedColorView = viewFindViewById;

        View viewFindViewById2 = findViewById(R.id.preview_container);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.previewContainer = (FrameLayout) viewFindViewById2;

        View viewFindViewById3 = findViewById(R.id.palette1);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        PaletteView paletteView1 = (PaletteView) viewFindViewById3;
        this.paletteView1 = paletteView1;
        // Each picker reports through a PaletteSelectionListener built with this activity and its
        // own index: 0 and 1 for the palettes, 2 for the collection.
        paletteView1.setOnSelectedColorListener(new PaletteSelectionListener(this, 0));

        View viewFindViewById4 = findViewById(R.id.palette2);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        PaletteView paletteView2 = (PaletteView) viewFindViewById4;
        this.paletteView2 = paletteView2;
        paletteView2.setOnSelectedColorListener(new PaletteSelectionListener(this, 1));

        View viewFindViewById5 = findViewById(R.id.collection_view);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        UserColorsView userColorsView = (UserColorsView) viewFindViewById5;
        this.userColorsView = userColorsView;
        // Stored user colors replace the view's four built-in defaults. A null result becomes
        // ColorPalettes.EMPTY_LIST, so the collection can end up empty rather than falling back to
        // the defaults.
        List<ArgbColor> userColors = ColorPalettes.loadUserColors(this);
        if (userColors == null) {
            userColors = ColorPalettes.EMPTY_LIST;
        }
        userColorsView.setPossibleColors(userColors);

        // userColorsView was assigned just above, so this test passes; the throw at the end of the
        // method is reached only if it is null.
        UserColorsView userColorsView2 = this.userColorsView;
        if (userColorsView2 != null) {
            userColorsView2.setOnSelectedColorListener(new PaletteSelectionListener(this, 2));

            View viewFindViewById6 = findViewById(R.id.append_button);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById6, "findViewById(...)");
            ImageButton imageButton = (ImageButton) viewFindViewById6;
            this.appendButton = imageButton;
            // Both buttons use ButtonClickListener with this activity: index 0 for append_button
            // and 1 for remove_button.
            imageButton.setOnClickListener(new ButtonClickListener(this, 0));

            View viewFindViewById7 = findViewById(R.id.remove_button);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById7, "findViewById(...)");
            ImageButton imageButton2 = (ImageButton) viewFindViewById7;
            this.removeButton = imageButton2;
            imageButton2.setOnClickListener(new ButtonClickListener(this, 1));

            Bundle extras = getIntent().getExtras();
            // Without extras, no preview is created; with extras, Checks.getParcelable reads a
            // PreviewProvider stored under "ps3j".
            this.preview = extras != null ? (PreviewProvider) Checks.getParcelable(extras, "ps3j", PreviewProvider.class) : null;

            PreviewProvider previewProvider = this.preview;
            if (previewProvider != null) {
                // Detach the preview from any former parent before showing it here
                View previewView = previewProvider.createView(this);
                ViewParent parent = previewView.getParent();
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    viewGroup.removeView(previewView);
                }
                ViewGroup viewGroup2 = this.previewContainer;
                if (viewGroup2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPreviewContainer");
                    throw null;
                }
                viewGroup2.addView(previewView);
            }

            // Saved state takes precedence over the intent extras, so after recreation the color
            // last chosen on this screen wins over the one the intent first supplied.
            Bundle extras2 = savedInstanceState;
            if (savedInstanceState == null) {
                extras2 = getIntent().getExtras();
            }
            if (extras2 != null) {
                // A bundle that lacks "twq5" still yields ArgbColor(0), not null. Only a missing
                // bundle leaves color null, and that shows as transparent.
                int i1 = extras2.getInt("twq5", 0);
                color = new ArgbColor(i1);
            } else {
                color = null;
            }

            PaletteView paletteView = this.paletteView1;
            if (paletteView != null) {
                // The first palette is given the starting color directly, because onColorSelected
                // only updates the other two pickers when palette1 is the source.
                paletteView.setSelectedColor(color);
                PaletteView paletteView12 = this.paletteView1;
                if (paletteView12 != null) {
                    // Going through the normal selection path makes the buttons, swatch and
                    // preview match the starting color before the user touches anything.
                    onColorSelected(paletteView12, color);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mPaletteView1");
                    throw null;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("mPaletteView1");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mUserColorsView");
        throw null;
    }

    /** Keeps the user's latest color under "twq5", which onCreate reads back first. */
    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is written for a null selection, so a recreated screen reads the intent extras
        // again.
        if (this.selectedColor != null) {
            outState.putInt("twq5", this.selectedColor.argb);
        }
    }
}
