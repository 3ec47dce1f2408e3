/*
 * Offers one drawable as an icon item: its name is the cache key and it draws itself in an
 * IconImageView. loadInto exports the drawable so callers get it the way they get a downloaded
 * icon.
 */
package app.icon;

import android.content.Context;
import android.view.View;

import app.icon.view.IconImageView;
import app.migration.ActionCallback;
import app.view.ActionTask2;
import util.Checks;

/**
 * Icon bundled with the app as a drawable. url is the remote image the drawable stands for, and
 * cacheKey names it the way an exported copy is named, so a cached copy matches it.
 */
public final class ResourceIcon implements IconItem {
    public final int resourceId;
    public final String url;
    public final String cacheKey;

    public ResourceIcon(int resourceId, Context context, String url) {
        // Both checks run before any field is set, so a null context or url throws at
        // construction.
        Checks.checkNotNullParameter(context, "context");
        Checks.checkNotNullParameter(url, "url");
        this.resourceId = resourceId;
        this.url = url;
        // Same key as IconCache.cacheIcon gives: the resource's short entry name.
        this.cacheKey = "bq7r:" + context.getResources().getResourceEntryName(resourceId);
    }

    @Override
    public String getName() {
        return cacheKey;
    }

    @Override
    public void loadInto(Context context, ActionCallback callback) {
        Checks.checkNotNullParameter(context, "context");
        // Writes the drawable to a PNG in the cache directory and hands the callback a RemoteIcon
        // for that file.
        new ActionTask2(context, this, callback, 5).invoke();
    }

    @Override
    public View createView(Context context) {
        IconImageView iconImageView = new IconImageView(context);
        // The picture is set straight from the resource, with no export and no cache lookup.
        iconImageView.setImageResource(resourceId);
        return iconImageView;
    }
}
