/*
 * Reads and writes two families of values through a tagged key-value store: kind 0 handles the
 * four entity subclasses, any other kind the four text variants. The constructor picks four model
 * tags, read dispatches on the source's model name, and write dispatches on the runtime class and
 * stores the matching tag with setModel. The tag each class gets in write must be the one read
 * matches, or stored values cannot be decoded. Unknown names or classes end in ArgsBuilder.fail.
 */
package app.model4;

import app.duration.DefaultHelper;
import app.duration.Duration;
import app.duration.FormattedDuration;
import app.job.ArgsBuilder;
import app.rd.ValueAccessor;
import app.rd.ValueReader;
import app.rd.ValueWriter;
import app.text.FormattedText;
import app.text.KeyText;
import app.text.ResIdOrText;
import app.text.ResolvedText;
import app.text.TextDefaults;
import app.text.TextResolver;
import registry.EnumRegistry;
import util.Checks;

import java.util.Collection;
import java.util.List;

public final class EntityCodec implements ValueAccessor {
    /**
     * 0 selects entity handling in read and write; every other value selects text handling.
     */
    public final int kind;
    public final String tagOne;
    public final String tagTwo;
    public final String tagThree;
    public final String tagFour;

    /**
     * Kind 1 gets the second tag set; every other kind, including 0, gets the first.
     */
    public EntityCodec(int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.tagOne = "av2j";
            this.tagTwo = "q4eg";
            this.tagThree = "c7xi";
            this.tagFour = "us2g";
        } else {
            this.tagOne = "pr9i";
            this.tagTwo = "q9jk";
            this.tagThree = "c4il";
            this.tagFour = "c6bu";
        }
    }

    @Override
    public Object read(ValueReader source) {
        String thirdTag;
        String fourthTag;
        Object entity;
        // Kind 0 decodes an entity; every other kind decodes a text value.
        switch (this.kind) {
            case 0:
                String tagOne = this.tagOne;
                String tagTwo = this.tagTwo;
                String tagThree = this.tagThree;
                String tagFour = this.tagFour;
                Checks.checkNotNullParameter(source, "source");
                // This name is the tag write stored with setModel, and it picks which subclass to
                // build.
                String name = source.getName();
                EnumRegistry registry = DefaultHelper.DEFAULT_HELPER;
                // Absent modes fall back to Duration.ZERO, the same default the id constructors
                // set.
                Duration defaultMode = Duration.ZERO;
                if (Checks.areEqual(name, tagOne)) {
                    // The base constructor has already read key and events; this branch then fills
                    // the subclass fields.
                    TimerEntity e = new TimerEntity(source);
                    entity = e;
                    Duration duration = (Duration) source.getTyped("xv1t", registry);
                    e.mode = duration != null ? duration : defaultMode;
                    // enabled comes from hasValue on the key writeTo sets with setBoolean, not
                    // from reading the stored value.
                    e.enabled = source.hasValue("t7ji");
                } else if (Checks.areEqual(name, tagTwo)) {
                    SettingEntity e2 = new SettingEntity(source);
                    entity = e2;
                    Duration duration = (Duration) source.getTyped("uc9r", registry);
                    e2.mode = duration != null ? duration : defaultMode;
                    e2.enabled = source.hasValue("n8in");
                } else if (Checks.areEqual(name, tagThree)) {
                    ListEntity e3 = new ListEntity(source);
                    entity = e3;
                    // The value list is required; a missing list fails the check instead of
                    // defaulting to empty.
                    List list = source.getListTyped("ft1d", registry);
                    Checks.checkNotNull(list);
                    e3.values = list;
                } else if (Checks.areEqual(name, tagFour)) {
                    CounterEntity e4 = new CounterEntity(source);
                    entity = e4;
                    // A missing count fails the check rather than defaulting to 0.
                    Integer integer = source.getInteger("y4uy");
                    Checks.checkNotNull(integer);
                    e4.count = integer.intValue();
                } else {
                    // An unknown model name is reported through ArgsBuilder.fail; the throw null
                    // after it keeps the branch from reaching the return.
                    ArgsBuilder.fail("a5jr");
                    throw null;
                }
                return entity;
            default:
                String firstTag = this.tagOne;
                String secondTag = this.tagTwo;
                thirdTag = this.tagThree;
                fourthTag = this.tagFour;
                Checks.checkNotNullParameter(source, "source");
                // Text variants use the same name matching, each tag mapping to one TextResolver
                // subclass.
                String name2 = source.getName();
                if (Checks.areEqual(name2, firstTag)) {
                    return new FormattedText(source);
                }
                if (Checks.areEqual(name2, secondTag)) {
                    return new ResIdOrText(source);
                }
                if (Checks.areEqual(name2, thirdTag)) {
                    // Reads the formatted duration with the FORMATTER codec under the key write
                    // uses for ResolvedText; it must be present.
                    Object typed = source.getTyped("w7cw", FormattedDuration.FORMATTER.codec());
                    Checks.checkNotNull(typed);
                    return new ResolvedText((FormattedDuration) typed);
                }
                // Any name other than the four tags fails; the fourth builds a KeyText from its
                // required string.
                if (!Checks.areEqual(name2, fourthTag)) {
                    ArgsBuilder.fail("d0qv");
                    throw null;
                }
                String string = source.getString("l6yz");
                Checks.checkNotNull(string);
                return new KeyText(string);
        }
    }

    @Override
    public void write(Object value, ValueWriter builder) {
        // Mirrors read: the instanceof chain chooses the tag, so each class must get the tag read
        // expects.
        switch (this.kind) {
            case 0:
                String tagOne = this.tagOne;
                String tagTwo = this.tagTwo;
                String tagThree = this.tagThree;
                String tagFour = this.tagFour;
                Copyable entity = (Copyable) value;
                Checks.checkNotNullParameter(entity, "value");
                Checks.checkNotNullParameter(builder, "builder");
                // Each entity writes its own fields first, then the model tag is set so read can
                // dispatch on it.
                if (entity instanceof TimerEntity) {
                    ((TimerEntity) entity).writeTo(builder);
                    builder.setModel(tagOne);
                    return;
                }
                if (entity instanceof SettingEntity) {
                    ((SettingEntity) entity).writeTo(builder);
                    builder.setModel(tagTwo);
                    return;
                }
                if (entity instanceof ListEntity) {
                    ((ListEntity) entity).writeTo(builder);
                    builder.setModel(tagThree);
                    return;
                } else if (entity instanceof CounterEntity) {
                    ((CounterEntity) entity).writeTo(builder);
                    builder.setModel(tagFour);
                    return;
                } else {
                    // A Copyable that is none of the four subclasses is rejected.
                    ArgsBuilder.fail("b5f5");
                    throw null;
                }
            default:
                String textTagOne = this.tagOne;
                String textTagTwo = this.tagTwo;
                String textTagThree = this.tagThree;
                String textTagFour = this.tagFour;
                TextResolver text = (TextResolver) value;
                Checks.checkNotNullParameter(text, "value");
                Checks.checkNotNullParameter(builder, "builder");
                if (text instanceof FormattedText) {
                    FormattedText formattedText = (FormattedText) text;
                    // Writes resource id, format and arguments under fixed keys; on read the whole
                    // source goes to the FormattedText constructor.
                    builder.setInteger("yn5c", formattedText.resId);
                    builder.setString("e3zj", formattedText.format);
                    builder.setList("ne8i", (Collection) formattedText.args, TextDefaults.fallback);
                    builder.setModel(textTagOne);
                    return;
                }
                if (text instanceof ResIdOrText) {
                    ResIdOrText resIdOrText = (ResIdOrText) text;
                    builder.setInteger("en2g", resIdOrText.resId);
                    builder.setString("x1nl", resIdOrText.text);
                    builder.setModel(textTagTwo);
                    return;
                }
                if (text instanceof ResolvedText) {
                    // Stores the resolver under the key read's ResolvedText branch reads.
                    builder.setTyped(FormattedDuration.FORMATTER.codec(), ((ResolvedText) text).resolver, "w7cw");
                    builder.setModel(textTagThree);
                    return;
                } else if (text instanceof KeyText) {
                    builder.setString("l6yz", ((KeyText) text).key);
                    builder.setModel(textTagFour);
                    return;
                } else {
                    // Any other TextResolver is rejected.
                    ArgsBuilder.fail("f00g");
                    throw null;
                }
        }
    }
}
