/*
 * Creates a directory under the app's files directory at construction, so it exists before dataDir
 * is first used.
 */
package app.database;

import android.content.Context;
import java.io.File;
import util.Checks;

public final class FileStore {
   public final File dataDir;

   public FileStore(Context context) {
      super();
      Checks.checkNotNullParameter(context, "context");
      this.dataDir = new File(context.getFilesDir(), "fu4j");
      this.dataDir.mkdirs();
   }
}
