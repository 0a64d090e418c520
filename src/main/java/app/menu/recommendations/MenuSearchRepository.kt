/*
 * Fetches menu search results for the configured country on the IO context and maps the response
 * body into display offers. Every outcome comes back as a Result2 rather than a thrown exception,
 * including a missing body and errors from the service or the mapper. The tenant is derived from
 * the country on each call, and the configured exclusion ids are sent along with the caller's
 * term, category and tags.
 */
package app.menu.recommendations

import com.renvalio.menu.network.api.MenuSearchService
import app.config.Country
import config.toTenantName
import domain.DisplayOffer
import exclusion.ExclusionsConfig
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.crosssell.MenuSearchMapper
import result.Result2
import result.ResultFactory
import app.coroutines.CoroutineContexts

class MenuSearchRepository(
    private val domainMenuSearchMapper: MenuSearchMapper,
    private val coroutineContexts: CoroutineContexts,
    private val menuSearchService: MenuSearchService,
    private val countryCode: Country,
    private val exclusions: ExclusionsConfig
) {
    suspend fun getMenuItemsByQuery(searchTerm: String, category: String, tags: String): Result2<Throwable, List<DisplayOffer>> =
        coroutineScope {
            withContext(coroutineContexts.io) {
                try {
                    val response = menuSearchService.getMenuItemsByQuery(
                        tenant = countryCode.toTenantName().lowercase(),
                        searchTerm = searchTerm,
                        category = category,
                        tags = tags,
                        exclusions = exclusions.exclusionIds()
                    )

                    // The result is null if the body is null or if the mapper returns null, and
                    // either case takes the exception path below.
                    val displayOffers = response.body()?.let(domainMenuSearchMapper::mapSearchItems)

                    if (displayOffers != null) {
                        ResultFactory.success(displayOffers)
                    } else {
                        // This is thrown inside the try so the catch below turns it into a failure
                        // whose message carries the HTTP code and message.
                        throw IllegalStateException(
                            "Menu search response body is null. " +
                                "Request code: ${response.code()}. Request message: ${response.message()}"
                        )
                    }
                } catch (e: Throwable) {
                    // Any Throwable raised in the try, including the IllegalStateException above,
                    // is returned as a failure instead of propagating.
                    ResultFactory.failure(e)
                }
            }
        }
}
