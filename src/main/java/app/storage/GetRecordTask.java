/*
 * Deserializes values from a ValueMap, turning stored record ids back into downloaded files. In
 * adapter mode, a value whose schema is the DownloadInfo serializer is read as a TaskSnapshot. Its
 * id is looked up in the soft-reference resource cache first and then in the NoteRecord table. A
 * DownloadInfo is built from the record's timestamp and a file under the data directory. Every
 * other schema, and every schema in TimerHost mode, is read through the schema itself.
 */
package app.storage;

import app.rd.RDObject;
import app.rd.RdStore;
import app.rd.ValueAccessor;
import app.rd.ValueMap;

import app.entity.EntityHandler;

import app.sound2.TypedPayload;

import app.timer.host.TimerHost;

import app.log.AppLogger;
import app.log.LogLevel;

import app.dbtask.DbTask;

import app.database.Attachment;
import app.database.DatabaseTaskHandler;
import app.database.FileStore;
import app.database.NoteRecord;

import cache.ResourceCache;

import model.DownloadInfo;
import model.TaskSnapshot;

import records.RecordId;

import util.Checks;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * read task
 */
public final class GetRecordTask extends RdStore {

	/**
	 * 0 means source is an EntityHandler whose payload is a StorageContext; 1 means source is a
	 * TimerHost and no special reading is done.
	 */
	public final int mode;
	public final Object source;

	public GetRecordTask(TimerHost timerHost, ValueMap map) {
		super((RDObject) map);
		mode = 1;
		this.source = timerHost;
	}

	public GetRecordTask(ValueMap map, EntityHandler adapter) {
		super((RDObject) map);
		Checks.checkParam(adapter, "adapter");
		mode = 0;
		this.source = adapter;
	}

	@Override
	public final Object readValue(RDObject obj, ValueAccessor schemaMap, String path) {
		Object obj2;

		switch (this.mode) {
			case 0:

				// Only a serializer equal to DownloadInfo's triggers the lookup; everything else
				// falls to the plain read below.
				if (Checks.areEqual(schemaMap, DownloadInfo.factory.serializer())) {
					DownloadInfo resource = null;
					RecordId recordId = ((TaskSnapshot) TaskSnapshot.creator.serializer().read(this)).value;
					EntityHandler adapter = (EntityHandler) this.source;
					Checks.checkParam(recordId, "recordId");
					StorageContext context = (StorageContext) adapter.payload;
					TypedPayload cache = context.cache;
					cache.getClass();
					RecordId key = (RecordId) recordId;
					// An absent entry and a cleared soft reference both give a null record and
					// fall through to the database.
					SoftReference softReference = (SoftReference) ((ResourceCache) cache.sink).entries.get(key);
					Attachment attachment = null;
					Attachment record = softReference == null ? null : (Attachment) softReference.get();
					if (record == null) {
						EntityHandler repository = adapter.getRepository();
						repository.getClass();
						DatabaseTaskHandler handler = (DatabaseTaskHandler) repository.payload;
						handler.taskQueue.checkExecutorThread();
						Object m = handler.taskQueue.threadState.currentTask();
						Checks.checkNotNull(m);
						DbTask dbTask = (DbTask) m;
						String str = "get(" + recordId + ")";
						Checks.checkParam(str, "message");
						LogLevel priority = LogLevel.VERBOSE;
						ArrayList arrayList = AppLogger.listeners;
						String hexString = Integer.toHexString(dbTask.hashCode());
						Checks.checkExpression(hexString, "toHexString(...)");
						AppLogger.log("DBTask", hexString, str, null, priority);
						// Like the writing side, this runs on the executor thread and is logged
						// with the task hash; an absent row leaves attachment null.
						NoteRecord noteRecord = (NoteRecord) handler.dao.findById(NoteRecord.class, recordId);
						if (noteRecord != null) {
							FileStore fileStorage = handler.fileStore;
							fileStorage.getClass();
							String path2 = noteRecord.text;
							Checks.checkParam(path2, "path");
							File sdCard = fileStorage.dataDir;
							// The stored text is resolved under the current dataDir.
							File file = new File(sdCard, path2);
							RecordId recordId2 = noteRecord.recordId;
							long timestamp = noteRecord.timestamp;
							attachment = new Attachment(recordId2, timestamp, file);
						}
						record = attachment;
						// Only found records are cached, under their own id, so a miss is retried
						// against the database on every read.
						if (record != null) {
							TypedPayload cache2 = context.cache;
							cache2.getClass();
							Attachment cached = record;
							((ResourceCache) cache2.sink).putSoft(cached.id, cached);
							resource = new DownloadInfo(recordId, cached.timestamp, cached.file);
						}
					} else {
						Attachment attachment3 = record;
						resource = new DownloadInfo(recordId, attachment3.timestamp, attachment3.file);
					}

					// Null when the id has neither a cache entry nor a row.
					return resource;
				}
				obj2 = schemaMap.read(this);
				return obj2;
			default:

				// TimerHost mode never special-cases DownloadInfo.
				obj2 = schemaMap.read(this);
				return obj2;
		}
	}
}
