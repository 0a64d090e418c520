package model

import kotlinx.serialization.Serializable

/**
 * One help article as listed in the help-centre article file, with its HTML body. The alternate
 * ids let an article or its section be found under older ids as well.
 */
@Serializable
data class Article(
    val id: String,
    val title: String = "",
    val sectionId: String = "",
    val alternateIds: List<AlternateId> = emptyList(),
    val alternateSectionIds: List<AlternateId> = emptyList(),
    val categoryId: String = "",
    val categoryName: String = "",
    val categorySortOrder: Int = 0,
    val body: String = "",
)

@Serializable
data class AlternateId(val value: String)
