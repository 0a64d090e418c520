/*
 * Picks one display tag for an item from the menu's tag details, skipping the keys listed in
 * OrderTags.excludedTags.
 */
package menu.display2

import menu.data.TagDetail
import menu.display.DisplayTag

class TagMapper {
    /**
     * Returns null for null or empty tags and also when no allowed detail key appears in tags;
     * otherwise the highest priority match wins, e.g. priorities 5 and 2 give the 5. Equal
     * priorities keep the earlier tagDetails entry, since sortedByDescending is stable.
     */
    fun findMatchingTag(tags: List<String>?, tagDetails: List<TagDetail>): DisplayTag? {
        return when {
            tags.isNullOrEmpty() -> null
            else -> tagDetails
                .filterNot { tagDetail -> tagDetail.key in OrderTags.excludedTags }
                .filter { tagDetail ->
                    tagDetail.key in tags
                }
                .sortedByDescending { tagDetail ->
                    tagDetail.priority
                }
                .map { tagDetail ->
                    DisplayTag(
                        backgroundColour = tagDetail.backgroundColour,
                        colour = tagDetail.colour,
                        displayName = tagDetail.displayName,
                    )
                }
                .firstOrNull()
        }
    }
}
