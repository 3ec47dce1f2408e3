/*
 * Entity variant that adds an integer count, copied and serialized after the base key and event
 * list.
 */
package app.model4;

import app.rd.ValueReader;
import app.rd.ValueWriter;

import util.Checks;

public final class CounterEntity extends Entity {
    public int count;

    /**
     * count stays 0 here; EntityCodec.read assigns it from the stored integer right after this
     * constructor returns.
     */
    public CounterEntity(ValueReader source) {
        super(source);
    }

    public CounterEntity(String id) {
        super(id);
        Checks.checkNotNullParameter(id, "id");
        this.count = 0;
    }

    @Override
    public final Copyable copy() {
        // The copy reuses the key string, takes its items through copyInto and gets the same
        // count.
        CounterEntity counterEntity = new CounterEntity(this.key);
        super.copyInto(counterEntity);
        counterEntity.count = this.count;
        return counterEntity;
    }

    @Override
    public final void writeTo(ValueWriter builder) {
        Checks.checkNotNullParameter(builder, "builder");
        super.writeTo(builder);
        // Written under the key EntityCodec.read looks up for the count.
        builder.setInteger("y4uy", this.count);
    }
}
