/*
 * Runs one action for a single RecordIdHolder in k: kind 0 appends a new RecordRef for it to an
 * ArrayList, and any other kind saves the holder through a RecordRepository; both return true.
 */
package records;

import app.desktop.RecordRepository;

import ie.l_2;

import je.h_2;

import java.util.ArrayList;

public final class RecordOperation extends h_2 implements l_2 {
    public final int kind;
    public final RecordIdHolder source;

    /**
     * The holder comes first and the kind second, the reverse of CollectionOperation's order.
     */
    public RecordOperation(RecordIdHolder recordIdHolder, int kind) {
        super(1);
        this.kind = kind;
        this.source = recordIdHolder;
    }

    @Override
    public final Object k(Object obj) {
        int kind = this.kind;
        RecordIdHolder recordIdHolder = this.source;
        switch (kind) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                x7.a_2.j(arrayList, "it");
                return Boolean.valueOf(arrayList.add(new RecordRef(recordIdHolder)));
            default:
                RecordRepository recordRepository = (RecordRepository) obj;
                x7.a_2.j(recordRepository, "it");
                recordRepository.saveRecord(recordIdHolder);
                return Boolean.TRUE;
        }
    }
}
