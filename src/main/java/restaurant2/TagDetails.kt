/*
 * Pairs a tag's name with its priority as immutable value data.
 */
package restaurant2

data class TagDetails(
    val name: TagName,
    val priority: TagPriority,
)
