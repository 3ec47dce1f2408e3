// Stands for Firebase Crashlytics' installer-id source (IdManager) that its AppData is built from,
// under the name the code uses: only the id it hands over is read.
package appinfo;

public interface AppInfoSource {
    String getId();
}
