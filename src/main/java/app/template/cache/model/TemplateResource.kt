/*
 * One cached template row: cover path, serialized template JSON and last-use time.
 */
package app.template.cache.model

data class TemplateResource(
    val id: Long = 0L,
    val zipMd5: String? = null,
    val coverPath: String? = null,
    val templateJsonString: String? = null,
    var lastUseTimestamp: Long = 0L
)
