/*
 * Holds a numeric id and its name as a fixed pair of read-only values.
 */
package app.edit.model

class IdNamePair(
    val id: Long,
    val name: String
)
