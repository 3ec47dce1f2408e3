/*
 * Serializes values for a store and, while doing so, imports downloaded files into local storage.
 * writeValue hands plain values to the target accessor. A TaskRef also adds its value to records
 * and saves its task. A DownloadInfo is turned into a record id; if the NoteRecord table has no
 * row for it, the file is copied into the data directory and a row is inserted, and then only a
 * TaskSnapshot holding the id is written. GetRecordTask reads such snapshots back into
 * DownloadInfo values.
 */
package app.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcelable;

import androidx.activity.h_2;

import app.rd.RDObject;
import app.rd.RdStore;
import app.rd.ValueAccessor;

import app.entity.EntityHandler;
import app.entity.TableSet;

import records.RecordId;

import com.google.android.gms.internal.measurement.q5_2;

import app.database.DatabaseTaskHandler;
import app.database.FileStore;
import app.database.NoteRecord;
import app.database.RecordDao;
import app.database.RowMapper;

import util.Text;

import text.StringUtils;

import model.DownloadInfo;
import model.Task;
import model.TaskHolder;
import model.TaskRef;
import model.TaskSnapshot;

import app.sync.NodeWrapper;

import app.log.AppLogger;
import app.log.LogLevel;

import app.dbtask.DbTask;

import cache.ResourceCache;

import registry.EnumRegistry;

import util.Checks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * create resource task
 */
public final class CreateResourceTask extends RdStore implements TaskHolder {

	/**
	 * Its payload is the StorageContext (node and cache), and its repository's payload is the
	 * DatabaseTaskHandler used for the query and the insert.
	 */
	public final EntityHandler adapter;

	/**
	 * Filled in write order: one entry per TaskRef value and one per DownloadInfo id written.
	 */
	public final ArrayList records = new ArrayList();

	/**
	 * The adapter must be non-null, and its payload must be a StorageContext, because
	 * getNode and writeValue cast it.
	 */
	public CreateResourceTask(EntityHandler adapter) {
		super();
		Checks.checkParam(adapter, "adapter");
		this.adapter = adapter;
	}

	@Override
	public final NodeWrapper getNode() {
		// Reads the node from the shared StorageContext on each call, so later changes to
		// currentNode are seen; a null node raises the uninitialized error instead of returning.
		NodeWrapper currentNode = ((StorageContext) adapter.payload).currentNode;
		if (currentNode == null) {
			Checks.throwUninitialized("mCurrentNode");
			throw null;
		}
		return currentNode;
	}

	@Override
	public final RDObject writeValue(ValueAccessor target, Object fieldValue, String path) {
		try {
			boolean z = fieldValue instanceof TaskRef;
			ArrayList records2 = records;
			q5_2 writer = this.stack;
			if (z) {
				TaskRef fileRef = (TaskRef) fieldValue;
				records2.add(fileRef.value);
				Task task = fileRef.task;
				// A TaskRef without a task still has its value recorded and written; only the
				// entity save is skipped.
				if (task != null) {
					adapter.saveEntity(task);
				}
				target.write(fieldValue, this);
				return writer.p();
			}
			// Values that are neither TaskRef nor DownloadInfo are written unchanged, with no
			// other effects.
			if (!(fieldValue instanceof DownloadInfo)) {
				target.write(fieldValue, this);
				return writer.p();
			}
			// write resource file to new file
			DownloadInfo resource = (DownloadInfo) fieldValue;
			Parcelable.Creator creator = RecordId.CREATOR;
			// The id comes from the resource id and name; the same call is repeated below for the
			// query and again for the snapshot.
			RecordId createRecordId = EnumRegistry.createId(resource.id, resource.name);
			records2.add(createRecordId);

			RecordId recordId2 = EnumRegistry.createId(resource.id, resource.name);
			EntityHandler repository = adapter.getRepository();
			repository.getClass();
			DatabaseTaskHandler taskHandler = (DatabaseTaskHandler) repository.payload;
			// Database work must run on the task queue's executor thread, so this is checked
			// before the query.
			taskHandler.taskQueue.checkExecutorThread();
			RecordDao recordDao = taskHandler.dao;
			recordDao.getClass();
			RowMapper table = RecordDao.tableFor(NoteRecord.class);
			SQLiteDatabase database = recordDao.helper.getReadableDatabase();
			String tableName = table.tableName();
			String[] strArr = new String[0];
			// Uses the raw id as a bound argument against the id column of the NoteRecord table;
			// only whether a row exists is used.
			Cursor cursor = database.query(tableName, strArr, Text.concat(new StringBuilder(), table.idColumn().name, " = ?"), new String[]{recordId2.rawValue}, null, null, null, null);
			boolean found;
			Throwable cursorError = null;
			try {
				// moveToFirst is false for an empty result; the cursor is closed whether or not it
				// throws.
				found = cursor.moveToFirst();
			} catch (Throwable th) {
				cursorError = th;
				throw th;
			} finally {
				Checks.closeFinally(cursor, cursorError);
			}
			// An existing row means the file was imported already, so copying and inserting are
			// skipped and only the snapshot is written.
			if (!found) {
				File file = resource.file;
				Checks.checkParam(file, "file");
				EntityHandler repository2 = adapter.getRepository();
				repository2.getClass();
				DatabaseTaskHandler taskHandler2 = (DatabaseTaskHandler) repository2.payload;
				taskHandler2.taskQueue.checkExecutorThread();
				// The current DbTask is fetched only to tag the log line with its hash in hex.
				Object m = taskHandler2.taskQueue.threadState.currentTask();
				Checks.checkNotNull(m);
				DbTask dbTask = (DbTask) m;
				String str7 = "update(" + recordId2 + ")";
				Checks.checkParam(str7, "message");
				LogLevel priority = LogLevel.VERBOSE;
				ArrayList arrayList = AppLogger.listeners;
				String hexString = Integer.toHexString(dbTask.hashCode());
				Checks.checkExpression(hexString, "toHexString(...)");
				AppLogger.log("DBTask", hexString, str7, null, priority);
				// The row found for the id before the insert, which can be null here, is passed
				// together with the id to the task store's links on the next line.
				NoteRecord oldResource = (NoteRecord) taskHandler2.dao.findById(NoteRecord.class, recordId2);
				TableSet taskStore = taskHandler2.tables;
				taskStore.getClass();
				((q5_2) taskStore.links).u(recordId2, oldResource);
				String resourceType = recordId2.getFirstPart();
				FileStore fileStorage = taskHandler2.fileStore;
				fileStorage.getClass();
				Checks.checkParam(resourceType, "category");
				// The stored copy gets a random UUID name, so files from different sources do not
				// clash; only the source extension is kept.
				String replace = UUID.randomUUID().toString();
				Checks.checkExpression(replace, "toString(...)");
				String name = file.getName();
				Checks.checkExpression(name, "getName(...)");
				// For example, if the name is report.pdf and pdf comes back, the copy becomes the
				// UUID plus .pdf; with an empty extension the UUID alone is used.
				String extension = StringUtils.afterLastDot(name, "");
				if (extension.length() != 0) {
					replace = replace + "." + extension;
				}
				// This path is relative to dataDir; it is stored in the NoteRecord, and
				// GetRecordTask rebuilds the File from dataDir plus this stored text.
				String relativePath = h_2.v(resourceType).append(File.separator).append(replace).toString();
				Checks.checkParam(relativePath, "path");
				File sdCard = fileStorage.dataDir;
				File absoluteFile = new File(sdCard, relativePath);
				File parentFile = absoluteFile.getParentFile();
				Checks.checkNotNull(parentFile);
				// The parent directories are created first so that createNewFile and the output
				// stream can open the target; a null parent fails checkNotNull.
				parentFile.mkdirs();
				absoluteFile.createNewFile();
				InputStream inputStream = new FileInputStream(file);
				Throwable inputError = null;
				try {
					OutputStream os = new FileOutputStream(absoluteFile);
					Throwable th2 = null;
					try {
						// Copies in 8192-byte chunks until read returns -1, writing only the bytes
						// actually read; the output stream is closed before the input stream, each
						// in its own finally block.
						byte[] bArr = new byte[8192];
						while (true) {
							int t = inputStream.read(bArr);
							if (t == -1) {
								break;
							}
							os.write(bArr, 0, t);
						}
					} catch (Throwable th3) {
						th2 = th3;
						throw th3;
					} finally {
						Checks.closeFinally(os, th2);
					}
				} catch (Throwable th) {
					inputError = th;
					throw th;
				} finally {
					Checks.closeFinally(inputStream, inputError);
				}
				// A missing file after the copy is only logged as a warning; the row below is
				// inserted either way.
				if (absoluteFile.exists()) {
					String str = "create resource file: " + absoluteFile.getAbsolutePath() + " (" + absoluteFile.length() + " bytes)";
					Checks.checkParam(str, "message");
					LogLevel priority2 = LogLevel.VERBOSE;
					AppLogger.log("Desktop", null, str, null, priority2);
				} else {
					String str2 = "not created resource file: " + absoluteFile.getAbsolutePath();
					Checks.checkParam(str2, "message");
					LogLevel priority3 = LogLevel.WARN;
					AppLogger.log("Desktop", null, str2, null, priority3);
				}
				// The row holds the id, the resource size and the relative path; next it goes into
				// the links map under the id, and the resource cache is called with a null value
				// for that id.
				NoteRecord newResource = new NoteRecord(recordId2, resource.size, relativePath);
				taskHandler2.dao.insert(newResource);
				((HashMap) ((q5_2) taskStore.links).d).put(recordId2, newResource);
				((ResourceCache) ((StorageContext) adapter.payload).cache.sink).putSoft(recordId2, null);
			}
			// Only a TaskSnapshot with the record id is serialized in place of the file;
			// GetRecordTask in mode 0 reads it back.
			RecordId recordId3 = EnumRegistry.createId(resource.id, resource.name);
			TaskSnapshot snapshot = new TaskSnapshot();
			snapshot.value = recordId3;
			TaskSnapshot.creator.serializer().write(snapshot, this);
			return writer.p();
		} catch (Throwable thrown) {
			// Any exception, including an IOException from the copy, leaves unchecked and
			// unwrapped.
			throw sneakyThrow(thrown);
		}
	}

	// rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
