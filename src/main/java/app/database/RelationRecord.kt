/*
 * Holds a source and target string pair and gives it value equality, so records with the same pair
 * compare equal and hash alike.
 */
package app.database

import java.util.Objects

class RelationRecord(
    @JvmField val source: String,
    @JvmField val target: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // A null or an object of any other class yields false here.
        if (javaClass != other?.javaClass) {
            return false
        }

        other as RelationRecord

        if (source != other.source) {
            return false
        }

        if (target != other.target) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(source, target)
    }
}
