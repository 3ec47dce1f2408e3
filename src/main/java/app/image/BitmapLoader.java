/*
 * Loads a bitmap by decoding a URL connection's input stream, logging each load.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import app.job.ArgsBuilder;

import lang.LangUtils;

public final
class BitmapLoader
{
  public static final BitmapLoader instance = new BitmapLoader();

  public Bitmap
  loadBitmap(URL url)
      throws IOException
  {
    ArgsBuilder.log(LangUtils.tagOf(this), "load bitmap: " + url);
    InputStream is = url.openConnection().getInputStream();
    Bitmap bmp;
    try {
      // BitmapFactory.decodeStream returns null when the data can't be decoded, so callers can get
      // a null bitmap.
      bmp = BitmapFactory.decodeStream(is);
    } catch(Throwable x) {
      // close the stream, keeping the failure as the cause
      LangUtils.closeWithCause(is, x);
      throw x;
    }
    // On success the stream is closed with no cause.
    LangUtils.closeWithCause(is, null);
    return bmp;
  }
}
