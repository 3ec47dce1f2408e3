/*
 * Key layered on a base key. topLevelKey takes the base's own top-level key when the base is an
 * AbstractKey, so it names the chain's root rather than an intermediate key.
 */
package app.coroutine.context;

import functions.Consumer;
import app.job.ElementConsumer;
import util.Checks;

public abstract class AbstractKey implements Key {
    public final Consumer consumer;
    public final Key topLevelKey;

    public AbstractKey(Key baseKey, ElementConsumer consumer) {
        Checks.checkNotNullParameter(baseKey, "baseKey");
        this.consumer = consumer;
        this.topLevelKey = baseKey instanceof AbstractKey ? ((AbstractKey) baseKey).topLevelKey : baseKey;
    }
}
