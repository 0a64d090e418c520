package articles

/**
 * A section of the help articles under its numeric id, with the title it is shown under.
 */
data class Section(
    val id: Long,
    val title: String,
)
