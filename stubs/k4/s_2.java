/**
 * Stands for Play Core's store of downloaded split files, one folder per app version code under
 * root: b gives the current version code (b.a()), e() the version folders, b(folder, true) the
 * version code a folder stands for (-1 for a name that isn't one), g(folder) deletes a folder with
 * all it holds.
 */
package k4;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class s_2 {
    public final Version b;
    private final File root;

    public s_2(File root, int versionCode) {
        this.root = root;
        this.b = new Version(versionCode);
    }

    public static final class Version {
        private final int versionCode;

        Version(int versionCode) {
            this.versionCode = versionCode;
        }

        public final int a() {
            return this.versionCode;
        }
    }

    public final List<File> e() {
        ArrayList<File> folders = new ArrayList<>();
        File[] files = this.root.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    folders.add(file);
                }
            }
        }
        return folders;
    }

    public static int b(File folder, boolean unused) {
        try {
            return Integer.parseInt(folder.getName());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static boolean g(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                g(file);
            }
        }
        return folder.delete();
    }
}
