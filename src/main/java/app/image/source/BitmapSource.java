/*
 * Pairs a bitmap with the object it was made from and records the kind of that object in
 * sourceType, a number from 0 to 4 chosen by the constructor that was called. toImage uses this
 * tag to cast the stored source back to its type. It then casts the source to EventModel and
 * converts it to a RecordId through AppUtilsKt.toPlainModel, so every source kind must also be an
 * EventModel.
 */
package app.image.source;

import android.graphics.Bitmap;

import app.helpers.AppUtilsKt;
import app.model2.Result;
import app.schedule.EventModel;
import app.status.Config;
import app.timer.state.TimerHost;

import records.RecordId;

import timer.model2.TimerContract;

public final class BitmapSource implements Result {
    /**
     * Set only by the constructors: 0 means TimerContract, 1 Config, 2 TimerHost, 3
     * timer3.TimerContract and 4 timer4.TimerContract.
     */
    public final int sourceType;
    public final Object source;

    public final Bitmap bitmap;

    public BitmapSource(TimerContract timer, Bitmap bitmap) {
        sourceType = 0;

        this.source = timer;

        this.bitmap = bitmap;
    }

    public BitmapSource(Config config, Bitmap bitmap) {
        sourceType = 1;

        this.source = config;

        this.bitmap = bitmap;
    }

    public BitmapSource(TimerHost host, Bitmap bitmap) {
        sourceType = 2;

        this.source = host;

        this.bitmap = bitmap;
    }

    public BitmapSource(timer3.TimerContract view, Bitmap bitmap) {
        sourceType = 3;

        this.source = view;

        this.bitmap = bitmap;
    }

    public BitmapSource(timer4.TimerContract view, Bitmap bitmap) {
        sourceType = 4;

        this.source = view;

        this.bitmap = bitmap;
    }

    @Override
    public final RecordId toImage() {
        switch (sourceType) {
            case 0:
                return AppUtilsKt.toPlainModel((EventModel) (TimerContract) this.source);

            case 1:
                return AppUtilsKt.toPlainModel((EventModel) (Config) this.source);

            case 2:
                return AppUtilsKt.toPlainModel((EventModel) (TimerHost) this.source);

            case 3:
                return AppUtilsKt.toPlainModel((EventModel) (timer3.TimerContract) this.source);

            // Any tag other than 0 to 3 ends up here; since the constructors only set 0 to 4, this
            // case is tag 4.
            default:
                return AppUtilsKt.toPlainModel((EventModel) (timer4.TimerContract) this.source);
        }
    }
}
