package texts;

import android.content.Context;

import app.duration.Duration;
import app.duration.FormattedDuration;
import app.text.TextResolver;
import util.Checks;

/**
 * A range of two durations, each formatted for the context and joined by a dash: "1:00 – 5:00".
 */
public final class RangeText implements TextResolver {

    public final Duration first;
    public final Duration second;

    public RangeText(Duration first, Duration second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String resolve(Context context) {
        Checks.checkParameter(context, "context");
        return new FormattedDuration(first, null).formatFor(context)
                + " – " + new FormattedDuration(second, null).formatFor(context);
    }
}
