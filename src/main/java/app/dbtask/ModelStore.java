package app.dbtask;

/**
 * The store a manager's DB tasks work on: each task function gets it as its argument (the
 * desktop's RecordRepository, the history's InstrumentStore).
 */
public interface ModelStore {
}
