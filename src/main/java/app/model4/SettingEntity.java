/*
 * Entity variant with an enabled flag and a Duration mode, copied and written after the base
 * fields.
 */
package app.model4;

import app.duration.DefaultHelper;
import app.duration.Duration;
import app.rd.ValueReader;
import app.rd.ValueWriter;

import util.Checks;

public final class SettingEntity extends Entity {
    public boolean enabled;
    public Duration mode;

    /**
     * mode and enabled keep Java defaults (null, false) here; EntityCodec.read then sets mode,
     * falling back to Duration.ZERO, and enabled.
     */
    public SettingEntity(ValueReader source) {
        super(source);
    }

    public SettingEntity(String id) {
        super(id);
        Checks.checkNotNullParameter(id, "id");
        this.mode = Duration.ZERO;
        this.enabled = false;
    }

    @Override
    public final Copyable copy() {
        SettingEntity settingEntity = new SettingEntity(this.key);
        super.copyInto(settingEntity);
        // The copy shares the same Duration reference rather than building a new one.
        settingEntity.mode = this.mode;
        settingEntity.enabled = this.enabled;
        return settingEntity;
    }

    @Override
    public final void writeTo(ValueWriter builder) {
        Checks.checkNotNullParameter(builder, "builder");
        super.writeTo(builder);
        // These two keys must match the ones EntityCodec.read's SettingEntity branch reads.
        builder.setTyped(DefaultHelper.DEFAULT_HELPER, this.mode, "uc9r");
        builder.setBoolean("n8in", this.enabled);
    }
}
