/*
 * Holds one stored section: a title and a color, both checked non-null, plus its rules, which are
 * not checked and so may be null.
 */
package app.rules;

import codec.RuleCodec;

import registry.Registry;

import color.ArgbColor;

import java.util.List;

import util.Checks;

public final class Section {
    public static final RuleCodec Companion = new RuleCodec(27, 0);
    public static final Registry serializer = new Registry(8);
    public final ArgbColor color;
    public final List<Rule> items;
    public final String title;

    public Section(String title, ArgbColor color, List<Rule> items) {
        Checks.notNullParam(title, "title");
        Checks.notNullParam(color, "color");
        this.title = title;
        this.color = color;
        this.items = items;
    }
}
