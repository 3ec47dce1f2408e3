/*
 * Entity variant holding an extra list of values, copied and written alongside the base key and
 * events.
 */
package app.model4;

import app.duration.DefaultHelper;
import app.rd.ValueReader;
import app.rd.ValueWriter;

import java.util.Collection;
import java.util.List;

import util.Checks;
import collections.EmptyList;
import collections.ListUtils;

public final class ListEntity extends Entity {
    public List values;

    public ListEntity(String id) {
        super(id);
        Checks.checkNotNullParameter(id, "id");
        this.values = EmptyList.INSTANCE;
    }

    /**
     * values is not set here and stays null until EntityCodec.read assigns the stored list right
     * after construction.
     */
    public ListEntity(ValueReader source) {
        super(source);
    }

    @Override
    public final Copyable copy() {
        ListEntity listEntity = new ListEntity(this.key);
        super.copyInto(listEntity);
        // copyInto handles only items, so values gets its own ListUtils.toList call.
        listEntity.values = ListUtils.toList((Iterable) this.values);
        return listEntity;
    }

    @Override
    public final void writeTo(ValueWriter builder) {
        Checks.checkNotNullParameter(builder, "builder");
        super.writeTo(builder);
        // Uses DEFAULT_HELPER, the same registry EntityCodec.read passes when reading this list
        // back.
        builder.setList("ft1d", (Collection) this.values, DefaultHelper.DEFAULT_HELPER);
    }
}
