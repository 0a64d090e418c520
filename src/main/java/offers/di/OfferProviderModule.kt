/*
 * Supplies a UTC system clock and a function that returns the most recent search address, blocking
 * the calling thread until the suspending use case finishes.
 */
package offers.di

import app.address.RecentSearchAddress
import java.time.Clock
import kotlinx.coroutines.runBlocking
import location.search.migration.GetMostRecentSearchUseCase

object OfferProviderModule {

    fun provideClock(): Clock = Clock.systemUTC()

    fun providesGetRecentSearchUseCase(
        getMostRecentSearchUseCase: GetMostRecentSearchUseCase
    ): () -> RecentSearchAddress? = {
        runBlocking {
            getMostRecentSearchUseCase()
        }
    }
}
