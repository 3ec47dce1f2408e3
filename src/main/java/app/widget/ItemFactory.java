/*
 * Turns an Instance into a BitmapSource carrying the instance's icon, if it has one. The icon is
 * decoded from the file of the instance's icon resource, and the stream is closed whether decoding
 * succeeds or fails. The BitmapSource constructor is then chosen by the instance's runtime type.
 * Any failure, checked I/O exceptions included, is rethrown as the same object through
 * sneakyThrow.
 */
package app.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.icons.Resource;
import app.image.source.BitmapSource;
import app.status.Config;
import app.timer.state.TimerHost;

import events.Instance;


import java.io.File;
import java.io.FileInputStream;

import util.Checks;

import timer.model2.TimerContract;

public final class ItemFactory {

    public static final BitmapSource createItem(Instance instance) {
        try {
            Bitmap icon = null;
            if (instance != null) {
                Resource iconResource = instance.getIcon();
                File iconFile = iconResource != null ? iconResource.getFile() : null;
                // With no icon resource or no file, icon stays null and the matching BitmapSource
                // is built without a bitmap; a null instance matches no type and yields null.
                if (iconFile != null) {
                    FileInputStream fos = new FileInputStream(iconFile);
                    try {
                        Bitmap tempIcon = BitmapFactory.decodeStream(fos);
                        Checks.checkExpressionValue(tempIcon, "decodeStream(...)");
                        icon = tempIcon;
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            Checks.closeFinally(fos, e);
                        }
                    }
                    Checks.closeFinally(fos, null);
                }
            }
            BitmapSource item = null;
            // Types are tested in this order and the first match wins; an instance of none of the
            // five types yields null.
            if (instance instanceof TimerContract) {
                item = new BitmapSource((TimerContract) instance, icon);
            } else if (instance instanceof timer4.TimerContract) {
                item = new BitmapSource((timer4.TimerContract) instance, icon);
            } else if (instance instanceof timer3.TimerContract) {
                item = new BitmapSource((timer3.TimerContract) instance, icon);
            } else if (instance instanceof TimerHost) {
                item = new BitmapSource((TimerHost) instance, icon);
            } else if (instance instanceof Config) {
                item = new BitmapSource((Config) instance, icon);
            }
            return item;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions (such as a missing icon file) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
