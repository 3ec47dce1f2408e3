/*
 * Lock kind of a DbTask; TaskRunnable maps it by ordinal.
 */
package app.dbtask;

public enum LockMode {

    READ,
    WRITE

}
