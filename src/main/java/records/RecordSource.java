package records;

/**
 * Where a CachedList takes its records from (an owner and which of its lists).
 */
public interface RecordSource {
}
