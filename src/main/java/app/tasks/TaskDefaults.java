/*
 * Holds two shared static instances, built with arguments 1 and 2.
 */
package app.tasks;

import app.entity.r0_2;

import j3.r_2;

public abstract class TaskDefaults {
    public static final r_2 defaultSerial = new r_2(1);
    public static final r0_2 defaultParallel = new r0_2(2);
}
