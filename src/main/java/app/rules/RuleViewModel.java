/*
 * Presents a RuleSet as an automation entry, taking its name and status color from the first
 * section and falling back to an empty name and a fixed gray when there is none. No icon or timer
 * event is produced, and toString reports only the section count.
 */
package app.rules;

import app.dispatch2.DispatchLambda;
import app.icons.Resource;
import app.schedule.EventData;
import app.schedule.EventModel;
import automation.AutomationModule;
import automation.Defaults;
import automation.ColoredGroup;
import cache.ResourceCache;
import color.ArgbColor;
import java.util.List;
import timer.model.EventRecord;
import timer.model.TimerEvent;
import collections.EmptyList;
import collections.ListUtils;

public final class RuleViewModel extends EventModel implements AutomationModule {
    public RuleViewModel(EventData data) {
        super(data);
    }

    @Override
    public final String getName() {
        // Every accessor here casts the entity to RuleSet, so this model only works over rule
        // data.
        List sections = ((RuleSet) this.entity).sections;
        if (sections != null) {
            ColoredGroup first = (ColoredGroup) ListUtils.firstOrNull(sections);
            if (first != null) {
                String str = first.title;
                if (str != null) {
                    return str;
                }
            }
        }
        return "";
    }

    @Override
    public final void bind(ResourceCache cache) {
        // The cache write sits between acquire and release.
        acquire();
        // Defaults.emptyKey is looked up with a DispatchLambda that holds this model.
        cache.get(Defaults.emptyKey, new DispatchLambda(2, this));
        release();
    }

    @Override
    public final Object clone() {
        // Clones the underlying RuleSet and wraps it in a new view model, so the copy does not
        // share the entity object.
        return new RuleViewModel(((RuleSet) this.entity).clone());
    }

    @Override
    public final ArgbColor getStatus() {
        List sections = ((RuleSet) this.entity).sections;
        ArgbColor argbColor;
        if (sections != null) {
            ColoredGroup first = (ColoredGroup) ListUtils.firstOrNull(sections);
            if (first != null) {
                argbColor = first.color;
                if (argbColor != null) {
                    return argbColor;
                }
            }
        }
        // gray
        argbColor = new ArgbColor(-7829368);
        return argbColor;
    }

    @Override
    public final Resource getIcon() {
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(RuleViewModel.class.getSimpleName());
        builder.append('(');
        // For example, two sections print as RuleViewModel(2), and a null list prints as
        // RuleViewModel(0).
        List list = ((RuleSet) this.entity).sections;
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        builder.append(list.size());
        builder.append(')');
        return builder.toString();
    }

    @Override
    public final TimerEvent toEvent(EventRecord map) {
        return null;
    }
}
