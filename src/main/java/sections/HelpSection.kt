package sections

/**
 * A help topic: a section of the FAQ articles, opened by its [id].
 */
data class HelpSection(
    val id: String,
    val title: String,
)
