/*
 * Turns a flow of section lists into a flow of single cards.
 */
package app.promocard

import kotlinx.coroutines.flow.Flow
interface CardBuilder {
    fun build(contentPromise: Flow<List<Section<*>>>): Flow<Card2<*>>
}
