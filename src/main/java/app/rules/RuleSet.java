package app.rules;

import app.schedule.EventData;
import app.storage.GetRecordTask;
import automation.ModuleRule;
import automation.ModuleSection;
import model.TaskHolder;
import serialization.Registry;
import writer.RecordWriter;

import java.util.ArrayList;
import java.util.List;

import collections.CollectionUtils;
import collections.ListUtils;

public final class RuleSet extends EventData {
    public List<ModuleSection> sections;

    public RuleSet(GetRecordTask data) {
        super(data);
    }

    public RuleSet() {
    }

    @Override
    public final void bindTo(TaskHolder dst) {
        super.bindTo(dst);
        List<ModuleSection> list = this.sections;
        ArrayList<Section> arrayList = null;
        // A null section list is written as a null list, not an empty one.
        if (list != null) {
            ArrayList<Section> converted = new ArrayList<>(CollectionUtils.sizeOrDefault(list));
            for (ModuleSection section : list) {
                String title = section.title;
                Iterable<ModuleRule> rules = (Iterable<ModuleRule>) section.rules;
                ArrayList<Rule> items = new ArrayList<>(CollectionUtils.sizeOrDefault(rules));
                for (ModuleRule rule : rules) {
                    // Only the text of each condition and action is kept. A null condition or
                    // action throws NullPointerException here.
                    items.add(new Rule(rule.instrument, rule.condition.text, rule.action.text));
                }
                converted.add(new Section(title, section.color, items));
            }
            arrayList = converted;
        }
        Registry serializer = Section.Companion.serializer();
        ((RecordWriter) dst).setList("c9gz", arrayList, serializer);
    }

    @Override
    public final String getType() {
        return "he5b";
    }

    @Override
    public final RuleSet clone() {
        RuleSet event = new RuleSet();
        // Base fields are copied first through copyTo, then sections. A null list stays null.
        super.copyTo(event);
        List<ModuleSection> sections = this.sections;
        event.sections = sections != null ? ListUtils.toList(sections) : null;
        return event;
    }
}
