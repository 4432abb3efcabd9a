/*
 * Wraps a single Long time value as a read-only property set at construction.
 */
package app.edit.model

class TimeValue(
    val value: Long
)
