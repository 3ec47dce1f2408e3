/*
 * Entity variant with an enabled flag and a Duration mode, using its own storage keys apart from
 * SettingEntity.
 */
package app.model4;

import app.duration.DefaultHelper;
import app.duration.Duration;
import app.rd.ValueReader;
import app.rd.ValueWriter;

import util.Checks;

public final class TimerEntity extends Entity {
    public boolean enabled;
    public Duration mode;

    /**
     * Leaves mode null and enabled false; EntityCodec.read fills both right after, with
     * Duration.ZERO for a missing mode.
     */
    public TimerEntity(ValueReader source) {
        super(source);
    }

    public TimerEntity(String id) {
        super(id);
        Checks.checkNotNullParameter(id, "id");
        this.mode = Duration.ZERO;
        this.enabled = false;
    }

    @Override
    public final Copyable copy() {
        TimerEntity timerEntity = new TimerEntity(this.key);
        super.copyInto(timerEntity);
        // The same Duration reference is shared between original and copy.
        timerEntity.mode = this.mode;
        timerEntity.enabled = this.enabled;
        return timerEntity;
    }

    @Override
    public final void writeTo(ValueWriter builder) {
        Checks.checkNotNullParameter(builder, "builder");
        super.writeTo(builder);
        // Keys must match the ones EntityCodec.read's TimerEntity branch reads, which differ from
        // SettingEntity's.
        builder.setTyped(DefaultHelper.DEFAULT_HELPER, this.mode, "xv1t");
        builder.setBoolean("t7ji", this.enabled);
    }
}
