/*
 * Turns a flow of section lists into a flow of cards, with one handler per section kind: a static
 * section emits one card at once, a carousel section emits a card for each content update, and a
 * tiles section emits at most one card once its tiles settle. Sections are handled one after
 * another inside a single flow builder. A carousel whose content flow never completes therefore
 * blocks every later section and every later list from the source.
 */
package rewards.content

import app.promocard.Card2
import app.promocard.CardBuilder
import app.promocard.Item
import app.promocard.LoadState
import app.promocard.LoadState2
import app.promocard.PromoCard
import app.promocard.Section
import app.promocard.TileContentDescription
import app.promocard.toBackgroundColour
import app.promocard.toPromoCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import tiles.mapTileContentDescriptionsToDisplays

/**
 * The tile mapper can be injected and defaults to the shared tiles mapping function.
 */
internal class LoadBySectionStrategy(
    private val mapTilesDescriptionsToDisplays: (List<TileContentDescription>) -> List<Item> = ::mapTileContentDescriptionsToDisplays,
) : CardBuilder {

    override fun build(contentPromise: Flow<List<Section<*>>>): Flow<Card2<*>> =
        flow {
            // Each section list is processed fully before the next one is collected, and cards
            // emitted for earlier lists are not retracted.
            contentPromise.collect { sections ->
                sections.forEach { section: Section<*> ->
                    when (section) {
                        is Section.TilesSection -> emitDisplaySection(this@flow, section)
                        is Section.CarouselSection -> emitFirstContent(this@flow, section)
                        is Section.StaticSection -> emitSecondContent(this@flow, section)
                    }
                }
            }
        }

    private suspend fun emitSecondContent(
        collector: FlowCollector<Card2.StaticCard>,
        contentDescription: Section.StaticSection,
    ) {
        // The inner promo card always has position 0 and state Success, and a null deeplink
        // becomes an empty string.
        val promoArticle = contentDescription.content
        collector.emit(
            Card2.StaticCard(
                id = contentDescription.id,
                heading = contentDescription.heading,
                content = PromoCard.BasicPromoCard(
                    id = promoArticle.id,
                    state = LoadState2.Success,
                    title = promoArticle.title,
                    subtitle = promoArticle.subTitle,
                    imageUri = promoArticle.imageUrl,
                    backgroundColour = promoArticle.backgroundColour.toBackgroundColour(),
                    deeplink = promoArticle.deeplink.orEmpty(),
                    position = 0,
                    modal = null,
                    canvasName = promoArticle.canvasName,
                ),
                position = contentDescription.position,
            )
        )
    }

    /**
     * Articles that toPromoCard maps to null are skipped without renumbering, so with three
     * articles and the second dropped, the cards get positions 1 and 3.
     */
    private suspend fun emitFirstContent(
        collector: FlowCollector<Card2.CarouselCard>,
        contentDescription: Section.CarouselSection,
    ) {
        // Every update of the carousel content is re-emitted as a card, ranked by position starting at 1.
        contentDescription.content.collect { promoArticles ->
            collector.emit(
                Card2.CarouselCard(
                    id = contentDescription.id,
                    heading = contentDescription.heading,
                    content = promoArticles.mapIndexedNotNull { index, promoArticle ->
                        promoArticle.toPromoCard(index + 1)
                    },
                    position = contentDescription.position,
                )
            )
        }
    }


    private suspend fun emitDisplaySection(
        collector: FlowCollector<Card2.TilesCard>,
        contentDescription: Section.TilesSection,
    ) {
        // Waits until every tile flow has emitted a tile that is no longer loading, takes that
        // combined list in the original order, then cancels the rest. The result is null if the
        // tile flows end before that.
        val result: List<TileContentDescription>? =
            combine(*(contentDescription.content.toList().toTypedArray())) {
                it.toList()
            }.firstOrNull { descriptions -> descriptions.none { it.state == LoadState.Loading } }


        // If the tile flows complete before all of them settle, no card is emitted for this
        // section.
        if (result != null) {
            // Settled tiles whose state is not Success are dropped, so three settled tiles with
            // one failure give a card of two items.
            val content = result.filter { it.state == LoadState.Success }
            val item: List<Item> = mapTilesDescriptionsToDisplays(content)
            collector.emit(
                Card2.TilesCard(
                    id = contentDescription.id,
                    position = contentDescription.position,
                    content = item
                )
            )
        }
    }

}
