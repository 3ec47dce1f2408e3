/*
 * Runs one of three writes as a Callable, chosen by kind, and returns null. Kind 0 saves a list
 * through the ConfigStore of a LogRecord under its key. Kind 1 commits the fetch timeout and
 * minimum fetch interval to the SettingsStore preferences. Any other kind replaces the snapshot
 * file's contents with the snapshot's JSON text.
 */
package app.remoteconfig;

import androidx.emoji2.text.v_2;

import configcache.ConfigSnapshot;
import configcache.SettingsStore;
import configcache.SnapshotFile;
import configcache.SnapshotWriteTask;

import fetch.FetchHandler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import record.LogRecord;

public final class ConfigWriteTask implements Callable {
  public final int kind;
  public final Object target;
  public final Object payload;
  
  public ConfigWriteTask(Object target, int kind, Object payload) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }
  
  @Override
  public final Object call() throws IOException {
    switch (this.kind) {
      case 0:
        LogRecord lr = (LogRecord) this.target;
        ((ConfigStore) lr.target).saveList((String) lr.key, (List) this.payload);
        return null;
      case 1:
        FetchHandler fh = (FetchHandler) this.target;
        v_2 pol = (v_2) this.payload;
        SettingsStore st = fh.store;
        // Holding the store's lock makes both values change together. commit() writes
        // synchronously before the task returns.
        synchronized (st.lock) {
           st.prefs.edit().putLong("fetch_timeout_in_seconds", pol.a).putLong("minimum_fetch_interval_in_seconds", pol.b).commit();
        }
        return null;
      default:
        SnapshotWriteTask snapshotTask = (SnapshotWriteTask) this.target;
        ConfigSnapshot snapshot = (ConfigSnapshot) this.payload;
        SnapshotFile snapshotFile = snapshotTask.file;
        // Locking the SnapshotFile, the same monitor StoredConfigTask reads under, keeps a read
        // from seeing a half-written file.
        synchronized (snapshotFile) {
           // Mode 0 is Context.MODE_PRIVATE, which truncates and overwrites any existing file
           // instead of appending.
           FileOutputStream outputStream = snapshotFile.context.openFileOutput(snapshotFile.fileName, 0);
           try {
              outputStream.write(snapshot.json.toString().getBytes("UTF-8"));
           } finally {
              outputStream.close();
           }
           return null;
        }
    }
  }
}
