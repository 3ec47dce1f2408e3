/*
 * Icon item backed by a remote icon service. The source's platform and key form a PNG URL, and
 * images are fetched through a shared Volley request queue. loadInto requests a 256-pixel image
 * and hands it to the caller's callback through an ImageTask. createView returns a frame that
 * holds an image view and a progress bar, then starts a 60-pixel request for it.
 */
package app.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.icon.view.IconGroupView;
import app.icon.view.IconImageView;
import app.icons8.Icons8Source;
import app.job.UriCodec;
import app.migration.ActionCallback;
import app.net.ImageRequest;
import com.android.volley.RequestQueue;
import app.sync.ImageTask;
import util.Checks;

public final class Icons8IconItem implements IconItem {
    public final RequestQueue queue;
    public final Icons8Source source;

    public Icons8IconItem(RequestQueue queue, Icons8Source source) {
        Checks.checkNotNullParameter(source, "source");
        this.queue = queue;
        this.source = source;
    }

    @Override
    public String getName() {
        // The name is built from the source name and the fixed 256 size, not from the URL.
        return buildIconKey();
    }

    @Override
    public void loadInto(Context context, ActionCallback callback) {
        Checks.checkNotNullParameter(context, "context");
        String url = buildUrl(256);
        ImageTask imageTaskCallback = new ImageTask(callback, context, this, url, 3);
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // Two BitmapCallback instances wrap the same task, one as the success listener and one as
        // the failure listener, so both outcomes reach that task.
        ImageRequest request = new ImageRequest(
                url,
                new BitmapCallback(imageTaskCallback),
                ImageView.ScaleType.CENTER_INSIDE,
                config,
                new BitmapCallback(imageTaskCallback));
        // Adding the request to the queue starts the fetch; the result arrives later through the
        // callbacks.
        queue.add(request);
    }

    @Override
    public View createView(Context context) {
        IconGroupView groupView = new IconGroupView(context);
        IconImageView imageView = new IconImageView(context);
        groupView.addView(imageView);
        ProgressBar progressBar = new ProgressBar(context);
        groupView.addView(progressBar);
        // Display uses a smaller 60-pixel image than the 256 pixels that loadInto requests.
        String url = buildUrl(60);
        ImageTask imageTaskCallback = new ImageTask(context, imageView, groupView, progressBar, 2);
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        ImageRequest request = new ImageRequest(
                url,
                new BitmapCallback(imageTaskCallback),
                ImageView.ScaleType.CENTER_INSIDE,
                config,
                new BitmapCallback(imageTaskCallback));
        queue.add(request);
        // The frame is returned before the image arrives; the task holds the image view, the frame
        // and the progress bar.
        return groupView;
    }

    public String buildIconKey() {
        String name = source.name;
        String size = String.valueOf(256);
        Checks.checkNotNullParameter(name, "key");
        // Example: source name "alarm" gives the fixed prefix followed by "alarm-256".
        return size != null ? "icons8:" + name + "-" + size : "icons8:".concat(name);
    }

    public String buildUrl(int size) {
        Icons8Source iconSource = source;
        String key = iconSource.key;
        String platform = iconSource.platform;
        Checks.checkNotNullParameter(key, "key");
        Checks.checkNotNullParameter(platform, "platform");
        // Example: platform "ios", size 60 and a key give a path ending in ios/60/, then the key,
        // then ".png".
        return UriCodec.appendAndBuild(
                new StringBuilder("https://img.icons8.com/").append(platform).append('/').append(size).append('/'),
                key,
                ".png");
    }
}
