/*
 * Converts Label objects to and from stored records. read picks a concrete class by the record's
 * model name, and that class's reader constructor pulls its own fields. write checks the runtime
 * class, writes that class's fields and then sets the matching model name. Each of the ten model
 * names maps to one class in both directions. The keys written here match those the constructors
 * read, so a written label reads back as the same type.
 */
package app.label;

import app.duration.DefaultHelper;
import app.duration.DurationFormat;
import app.job.ArgsBuilder;
import app.rd.ValueAccessor;
import app.rd.ValueReader;
import app.rd.ValueWriter;
import util.Checks;

public final class LabelCodec implements ValueAccessor {


    /////////////
    // DECODE //
    /////////////

    @Override
    public final Object read(ValueReader source) {
        Checks.checkParameter(source, "source");
        // Only the model name tells AmountLabel, TotalLabel and DurationLabel apart, because they
        // share the same field keys.
        String model = source.getName();
        Label b2;
        if (Checks.areEqual(model, "k3ok")) {
            b2 = new CountdownLabel(source);
        } else if (Checks.areEqual(model, "t9xf")) {
            // PlainLabel has no fields, so nothing is read from the source.
            b2 = new PlainLabel();
        } else if (Checks.areEqual(model, "b1ig")) {
            b2 = new ElapsedLabel(source);
        } else if (Checks.areEqual(model, "h4rz")) {
            b2 = new AmountLabel(source);
        } else if (Checks.areEqual(model, "on6n")) {
            b2 = new SinceLabel(source);
        } else if (Checks.areEqual(model, "e1cy")) {
            b2 = new TotalLabel(source);
        } else if (Checks.areEqual(model, "fg9y")) {
            b2 = new ListSummaryLabel(source);
        } else if (Checks.areEqual(model, "km7g")) {
            b2 = new AmountListLabel(source);
        } else if (Checks.areEqual(model, "ly8b")) {
            b2 = new DurationLabel(source);
        } else {
            // Any name outside the ten listed reaches ArgsBuilder.fail. The throw null after it
            // stops the method should fail return, so b2 is set on every path that returns.
            if (!Checks.areEqual(model, "lx2d")) {
                ArgsBuilder.fail("y3oh");
                throw null;
            }
            b2 = new CountLabel(source);
        }
        return b2;
    }

 
    /////////////
    // ENCODE //
    /////////////

    @Override
    public final void write(Object value, ValueWriter builder) {
        // The cast comes before the null check, so a non-Label value fails at the cast.
        Label b2 = (Label) value;
        Checks.checkParameter(b2, "value");
        Checks.checkParameter(builder, "builder");
        String modelStr;
        // All ten label classes are final and unrelated, so the order of these checks never
        // changes which branch matches.
        if (b2 instanceof CountdownLabel) {
            CountdownLabel v = (CountdownLabel) b2;
            builder.setDate("i1xk", v.date);
            DurationFormat format = v.unit;
            // A null unit is written as a null string, and the constructors map a null string back
            // to a null unit.
            builder.setString("c8vu", format != null ? format.key : null);
            modelStr = "k3ok";
        } else if (b2 instanceof PlainLabel) {
            PlainLabel v2 = (PlainLabel) b2;
            modelStr = "t9xf";
        } else if (b2 instanceof ElapsedLabel) {
            ElapsedLabel v3 = (ElapsedLabel) b2;
            builder.setDate("bp9a", v3.date);
            DurationFormat format2 = v3.unit;
            builder.setString("cn7b", format2 != null ? format2.key : null);
            modelStr = "b1ig";
        } else if (b2 instanceof AmountLabel) {
            AmountLabel v4 = (AmountLabel) b2;
            builder.setTyped(DefaultHelper.DEFAULT_HELPER, v4.amount, "ls6v");
            DurationFormat format3 = v4.unit;
            builder.setString("kz2i", format3 != null ? format3.key : null);
            modelStr = "h4rz";
        } else if (b2 instanceof SinceLabel) {
            SinceLabel v5 = (SinceLabel) b2;
            builder.setDate("kv6a", v5.date);
            DurationFormat format4 = v5.unit;
            builder.setString("f3qb", format4 != null ? format4.key : null);
            modelStr = "on6n";
        } else if (b2 instanceof TotalLabel) {
            TotalLabel v6 = (TotalLabel) b2;
            builder.setTyped(DefaultHelper.DEFAULT_HELPER, v6.amount, "ls6v");
            DurationFormat format5 = v6.unit;
            builder.setString("kz2i", format5 != null ? format5.key : null);
            modelStr = "e1cy";
        } else if (b2 instanceof ListSummaryLabel) {
            ListSummaryLabel v7 = (ListSummaryLabel) b2;
            builder.setDate("e9qe", v7.date);
            // The list is written with DEFAULT_HELPER, the same registry getListTyped uses when
            // reading.
            builder.setList("do6a", v7.items, DefaultHelper.DEFAULT_HELPER);
            modelStr = "fg9y";
        } else if (b2 instanceof AmountListLabel) {
            AmountListLabel v8 = (AmountListLabel) b2;
            builder.setTyped(DefaultHelper.DEFAULT_HELPER, v8.amount, "kb1i");
            builder.setList("do6a", v8.items, DefaultHelper.DEFAULT_HELPER);
            modelStr = "km7g";
        } else if (b2 instanceof DurationLabel) {
            DurationLabel v9 = (DurationLabel) b2;
            builder.setTyped(DefaultHelper.DEFAULT_HELPER, v9.amount, "ls6v");
            DurationFormat format6 = v9.unit;
            builder.setString("kz2i", format6 != null ? format6.key : null);
            modelStr = "ly8b";
        } else if (b2 instanceof CountLabel) {
            CountLabel v10 = (CountLabel) b2;
            builder.setInteger("qw9a", v10.count);
            modelStr = "lx2d";
        } else {
            ArgsBuilder.fail("kts1");
            throw null;
        }
        // The model name is set only after a branch matched, because the unmatched case throws
        // first.
        builder.setModel(modelStr);
    }
}
