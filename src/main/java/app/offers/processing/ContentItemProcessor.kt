package app.offers.processing

import app.offers.contentcards.ContentCardItem

/**
 * One step over the content items: returns the item to keep (changed or not), or null to drop it.
 */
interface ContentItemProcessor {
    fun process(item: ContentCardItem): ContentCardItem?
}
