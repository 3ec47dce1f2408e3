/*
 * Pairs a mutex with an optional subscriber as a value object: equality compares both through
 * Checks.areEqual, and the hash combines them, with a null subscriber counting as 0.
 */
package app.session;

import lock.Mutex;
import lock.MutexHandle;

import subscriber.Subscriber;

import util.Checks;

public final class Dependency {
    public final Mutex mutex;
    /**
     * Public and mutable, so assigning it changes both equals and hashCode; don't assign it while
     * the object is held in a hashed collection.
     */
    public Subscriber subscriber;

    public Dependency(MutexHandle mutexHandle) {
        this.mutex = mutexHandle;
        this.subscriber = null;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Dependency)) {
            return false;
        }
        Dependency dependency = (Dependency) obj;
        if (!Checks.areEqual(this.mutex, dependency.mutex) || !Checks.areEqual(this.subscriber, dependency.subscriber)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = this.mutex.hashCode() * 31;
        Subscriber subscriber2 = this.subscriber;
        return hashCode + (subscriber2 == null ? 0 : subscriber2.hashCode());
    }

    public final String toString() {
        return "Dependency(mutex=" + this.mutex + ", subscriber=" + this.subscriber + ")";
    }
}
