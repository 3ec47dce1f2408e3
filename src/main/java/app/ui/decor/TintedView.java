package app.ui.decor;

import android.content.Context;
import android.view.View;

import util.Checks;

/** Представление с возможностью задавать цвет линии */
public abstract class TintedView extends View {
    public TintedView(Context context) { super(context); }
    
    /** Толщина линии */
    public final float getLineWidth() { return Math.min(getWidth(), getHeight()) * 0.20F; }
    
    /** Цвет линии */
    public Integer tintColor;
    
    //<editor-fold desc="• Управление свойствами">
    
    public final Integer getTintColor() { return tintColor; }
    /**
     * null makes the subclasses draw nothing, because their onDraw skips a null tint.
     */
    public final void setTintColor(Integer value) {
        // An unchanged value returns without a redraw.
        if (Checks.areEqual(value, tintColor)) return;
        
        tintColor = value;
        invalidate();
    }
    
    //</editor-fold>
}
