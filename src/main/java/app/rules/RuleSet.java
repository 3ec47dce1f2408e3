/*
 * Converts a rule event between its stored form, a list of Section records holding text-keyed
 * rules under the field "c9gz", and its working form, a list of ColoredGroup objects whose rules
 * carry TimerState and TimerAction values. The reading constructor maps each key through
 * STATE_BY_KEY and ACTION_BY_KEY, and bindTo maps back through stateKey and actionKey. Both
 * directions leave a null list null.
 */
package app.rules;

import app.schedule.EventData;
import app.storage.GetRecordTask;
import automation.ColoredGroup;
import automation.Rule;
import model.TaskHolder;
import registry.Registry;
import timer.state.TimerAction;
import timer.state.TimerState;
import app.rd.ValueWriter;

import java.util.ArrayList;
import java.util.List;

import collections.CollectionUtils;
import collections.ListUtils;

public final class RuleSet extends EventData {
    /**
     * Null when nothing was stored; RuleViewModel then finds no first section and falls back to
     * its defaults.
     */
    public List<ColoredGroup> sections;

    public RuleSet(GetRecordTask data) {
        super(data);
        List<Section> stored = (List) data.getListTyped("c9gz", Section.Companion.serializer());
        ArrayList<ColoredGroup> groups = null;
        // A null section list reads back as null, not an empty one.
        if (stored != null) {
            // CollectionUtils.sizeOrDefault only presizes the list; the loop still adds every
            // stored section in order.
            groups = new ArrayList<>(CollectionUtils.sizeOrDefault(stored));
            for (Section section : stored) {
                List<app.rules.Rule> rules = section.items;
                ArrayList<Rule> items = new ArrayList<>(CollectionUtils.sizeOrDefault(rules));
                for (app.rules.Rule rule : rules) {
                    // The condition and action come back from their text.
                    items.add(new Rule(rule.instrument, (TimerState) TimerState.STATE_BY_KEY.get(rule.condition),
                            (TimerAction) TimerAction.ACTION_BY_KEY.get(rule.action)));
                }
                groups.add(new ColoredGroup(section.title, section.color, items));
            }
        }
        this.sections = groups;
    }

    public RuleSet() {
    }

    @Override
    public final void bindTo(TaskHolder dst) {
        // Base fields are written first, then the sections under the same key the constructor
        // reads.
        super.bindTo(dst);
        List<ColoredGroup> list = this.sections;
        ArrayList<Section> arrayList = null;
        if (list != null) {
            ArrayList<Section> converted = new ArrayList<>(CollectionUtils.sizeOrDefault(list));
            for (ColoredGroup section : list) {
                String title = section.title;
                Iterable<Rule> rules = (Iterable<Rule>) section.items;
                ArrayList<app.rules.Rule> items = new ArrayList<>(CollectionUtils.sizeOrDefault(rules));
                for (Rule rule : rules) {
                    items.add(new app.rules.Rule(rule.instrument, rule.condition.stateKey, rule.action.actionKey));
                }
                converted.add(new Section(title, section.color, items));
            }
            arrayList = converted;
        }
        // A null sections field writes a null list rather than an empty one.
        Registry serializer = Section.Companion.serializer();
        ((ValueWriter) dst).setList("c9gz", arrayList, serializer);
    }

    @Override
    public final String getType() {
        return "he5b";
    }

    @Override
    public final RuleSet clone() {
        RuleSet event = new RuleSet();
        // copyTo fills the base fields; the sections list is rebuilt with ListUtils.toList, and
        // null stays null.
        super.copyTo(event);
        List<ColoredGroup> sections = this.sections;
        event.sections = sections != null ? ListUtils.toList(sections) : null;
        return event;
    }
}
