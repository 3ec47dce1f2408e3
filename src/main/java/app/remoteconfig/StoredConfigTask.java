/*
 * Runs one of three jobs as a Callable, chosen by kind. Kind 0 clears a PendingFetch's result,
 * takes its marked map if there is one and saves it through the ConfigStore. Kind 1 returns the
 * Fetcher's fetchResult. Any other kind reads the snapshot file, which ConfigWriteTask writes
 * under the same lock, and parses it into a ConfigSnapshot.
 */
package app.remoteconfig;

import configcache.ConfigSnapshot;
import configcache.SnapshotFile;

import fetch.Fetcher;

import pending.PendingFetch;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import record.LogRecord;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoredConfigTask implements Callable {
  public final int kind;
  public final Object source;
  
  public StoredConfigTask(int kind, Object source) {
    this.kind = kind;
    this.source = source;
  }
  
  @Override
  public final Object call() throws IOException {
    switch (this.kind) {
      case 0:
        PendingFetch pendingFetch = (PendingFetch) this.source;
        ((AtomicReference) pendingFetch.result).set(null);
        Map newTags = null;
        synchronized (pendingFetch) {
           // The mark shows there is unsaved data. Clearing it while keeping the reference, under
           // the same lock that guards the check, means each change is taken and saved only once.
           if (((AtomicMarkableReference) pendingFetch.pending).isMarked()) {
              newTags = ((PluginHandle) ((AtomicMarkableReference<PluginHandle>) pendingFetch.pending).getReference()).toMap();
              ((AtomicMarkableReference<PluginHandle>) pendingFetch.pending).set(((AtomicMarkableReference<PluginHandle>) pendingFetch.pending).getReference(), false);
           }
        }
        // Saving happens after the lock is released, so slow storage work does not block other
        // users of pendingFetch.
        if (newTags != null) {
           LogRecord logRecord = (LogRecord) pendingFetch.record;
           ConfigStore configStore = (ConfigStore) logRecord.target;
           configStore.saveMap((String) logRecord.key, newTags, pendingFetch.source);
        }
        return null;
      case 1:
        return ((Fetcher) this.source).fetchResult();
      default:
        SnapshotFile snapshotFile = (SnapshotFile) this.source;
        synchronized (snapshotFile) {
           FileInputStream in = null;
           try {
              in = snapshotFile.context.openFileInput(snapshotFile.fileName);
              // The buffer is sized from available() and filled by one read, then decoded as
              // UTF-8.
              int fileSize = in.available();
              byte[] bytes = new byte[fileSize];
              in.read(bytes, 0, fileSize);
              String fileContent = new String(bytes, "UTF-8");
              ConfigSnapshot snapshot = ConfigSnapshot.fromJson(new JSONObject(fileContent));
              return snapshot;
           } catch (JSONException unused) {
              if(in != null) {
                 in.close();
              }
              return null;
           } catch (FileNotFoundException unused) {
               if(in != null) {
                 in.close();
              }
              return null;
           } finally {
              if(in != null) {
                 in.close();
              }
           }
        }
    }
  }
}
