/*
 * Looks up every view of a sound row once, when the holder is created, and keeps them in final
 * fields so binding a row needs no further lookups. Each lookup is passed to
 * Checks.checkExpressionValue before it is stored.
 */
package app.sounds;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priteria.multitimer.R;


import util.Checks;

/**
 * One row of the sound list (a_sound_list_item): name and length, the on/off marks of the
 * select area, the active badge and the options button.
 */
public final class SoundViewHolder extends RecyclerView.ViewHolder {
    public final View selectArea;
    public final ImageView onIcon;
    public final ImageView offIcon;
    public final TextView titleView;
    public final TextView detailView;
    public final View badgeView;
    public final View actionButton;

    public SoundViewHolder(View itemView) {
        super(itemView);
        View found = itemView.findViewById(R.id.content_view);
        Checks.checkExpressionValue(found, "findViewById(...)");
        // The select area is kept as a plain View. Only the two mark icons and the two texts are
        // cast to their widget types, and those casts fail with ClassCastException if the layout
        // uses other widgets.
        this.selectArea = found;
        found = itemView.findViewById(R.id.image_on);
        Checks.checkExpressionValue(found, "findViewById(...)");
        this.onIcon = (ImageView) found;
        found = itemView.findViewById(R.id.image_off);
        Checks.checkExpressionValue(found, "findViewById(...)");
        this.offIcon = (ImageView) found;
        found = itemView.findViewById(R.id.title);
        Checks.checkExpressionValue(found, "findViewById(...)");
        this.titleView = (TextView) found;
        found = itemView.findViewById(R.id.details);
        Checks.checkExpressionValue(found, "findViewById(...)");
        this.detailView = (TextView) found;
        // icon_field becomes the badge and button becomes the options button, both kept as plain
        // Views.
        found = itemView.findViewById(R.id.icon_field);
        Checks.checkExpressionValue(found, "findViewById(...)");
        this.badgeView = found;
        found = itemView.findViewById(R.id.button);
        Checks.checkExpressionValue(found, "findViewById(...)");
        this.actionButton = found;
    }
}
