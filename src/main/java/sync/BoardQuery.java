/*
 * Callback run against a RecordRepository to read one board, chosen by type. Type 0 returns the
 * board's version as a VersionNumber computed by BoardSyncManager.computeDuration. Any other type
 * encodes the board into a Snapshot. Both return null when the board id resolves to no record.
 */
package sync;

import app.analytics2.EncodeContext;
import app.chart2.ChartPoint;
import app.codec.ProtoEncoders;
import app.desktop.RecordRepository;
import app.links.StoredBoard;
import app.snapshot.Snapshot;
import app.helpers.AppUtilsKt;
import util.Checks;
import functions.Consumer;
import lambdas.BaseCallback;
import records.RecordId;
import records.VersionNumber;

import java.util.HashMap;

public final class BoardQuery
extends BaseCallback
implements Consumer {
    public final int type;
    public final RecordId boardId;
    public final BoardSyncManager unit;

    public BoardQuery(RecordId recordId, BoardSyncManager boardSyncManager, int n) {
        super(1);
        this.type = n;
        this.boardId = recordId;
        this.unit = boardSyncManager;
    }

    private Object invoke(RecordRepository recordRepository) {
        Object result = null;
        switch (this.type) {
            case 0: {
                Checks.checkNotNullParameter(recordRepository, "a");
                ChartPoint point = (ChartPoint)recordRepository.resolveRecord(this.boardId);
                if (point != null) {
                    // The version is the board's save time as left by the mapLinks pass in
                    // computeDuration, wrapped as a VersionNumber.
                    long l = BoardSyncManager.computeDuration(this.unit, recordRepository, point);
                    result = new VersionNumber(l);
                }
                return result;
            }
        }
        Checks.checkNotNullParameter(recordRepository, "a");
        ChartPoint point = (ChartPoint)recordRepository.resolveRecord(this.boardId);
        if (point != null) {
            // The encoder is built from the manager's context and this repository. After
            // writeEntry walks the board's plain model, its total, records and files become the
            // Snapshot.
            EncodeContext builder = new EncodeContext(this.unit.context, recordRepository);
            builder.writeEntry(AppUtilsKt.toPlainModel((StoredBoard)point), point, ProtoEncoders.EMPTY_ENCODER);
            result = new Snapshot(builder.total, (HashMap)builder.records, (HashMap)builder.files);
        }
        return result;
    }

    @Override
    public final Object invoke(Object object) {
        return this.invoke((RecordRepository)object);
    }
}
