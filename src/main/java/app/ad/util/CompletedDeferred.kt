/*
 * A Deferred that is already completed with a value and is compared and hashed by that value
 * alone.
 */
package app.ad.util

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

internal class CompletedDeferred<T>(val value: T) : Deferred<T> by CompletableDeferred(value) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so two instances are equal only when their values are
        // equal.
        if (javaClass != other?.javaClass) return false

        other as CompletedDeferred<*>
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to 0.
        return value?.hashCode() ?: 0
    }
}
