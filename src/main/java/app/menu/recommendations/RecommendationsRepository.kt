/*
 * Builds recommendation requests from a restaurant id, order time and service type, and sends them
 * to a remote recommendations service on the IO context. It maps each response into domain models
 * tagged with the conversation id read from that response. Both calls turn the order time into a
 * formatted time and a day name through the same time formatter. Cross-sell results are returned
 * as an Either built from Try, and dish results as an Outcome built with ResultFactory.
 */
package app.menu.recommendations

import app.config.Country
import app.coroutines.CoroutineContexts
import app.crosssell.DomainCrossSellMapper
import app.crosssell.mapDishesToMenuItems
import app.interceptors.getConversationIdOrEmpty
import app.menu.domain.DomainCrossSells
import app.menu.domain.DomainDishItem
import app.menu.domain.DomainItem
import app.schedule.TimeFormatter
import arrow.core.Either
import arrow.core.Try
import com.renvalio.menu.network.api.RecommendationsService
import com.renvalio.menu.network.model.DishesBody
import com.renvalio.menu.network.model.DishesOrderRequestDetails
import menu.data.CrossSellBody
import menu.data.OrderRequestDetails
import resources.lowercaseName
import result.Result2 as Outcome
import result.ResultFactory
import retrofit2.HttpException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class RecommendationsRepository(
    private val recommendationsService: RecommendationsService,
    private val coroutineContexts: CoroutineContexts,
    private val recommendationsTimeResolver: TimeFormatter,
    private val countryCode: Country,
    private val domainCrossSellMapper: DomainCrossSellMapper,
) {
    /**
     * Any exception from building the request, the awaited call or the mapping becomes a Left; a
     * null service type is sent as "unknown".
     */
    suspend fun getCrossSellItems(
        restaurantId: String,
        selectedDishesIds: List<String>,
        serviceType: String?,
        cartItems: List<DomainItem>,
        orderTime: String
    ): Either<Throwable, DomainCrossSells> = coroutineScope {
        withContext(coroutineContexts.io()) {
            Try {
                val body = CrossSellBody(
                    restaurantId,
                    selectedDishesIds,
                    OrderRequestDetails(
                        recommendationsTimeResolver.getFormattedTime(orderTime),
                        recommendationsTimeResolver.getDayName(orderTime),
                        serviceType ?: "unknown"
                    ),
                )
                // The country code goes in as its plain name here, while getDishItems sends the
                // lowercased name.
                recommendationsService.getCrossSellItems(
                    countryCode.name,
                    body
                ).await().let { response ->
                    domainCrossSellMapper.toCrossSellModel(
                        crossSell = response.body()!!,
                        conversationId = response.getConversationIdOrEmpty(),
                        cartItems
                    )
                }
            }.toEither()
        }
    }

    suspend fun getDishItems(
        restaurantId: String,
        serviceType: String,
        orderTime: String
    ): Outcome<Throwable, List<DomainDishItem>> = withContext(coroutineContexts.io()) {
        try {
            val body = DishesBody(
                restaurantId,
                DishesOrderRequestDetails(
                    recommendationsTimeResolver.getFormattedTime(orderTime),
                    recommendationsTimeResolver.getDayName(orderTime),
                    serviceType
                )
            )

            val response = recommendationsService.getDishItems(countryCode.lowercaseName, body)
            // The message lambda throws an HttpException, so a non-successful response fails with
            // that exception rather than an IllegalArgumentException.
            require(response.isSuccessful) { throw HttpException(response) }

            val conversationId = response.getConversationIdOrEmpty()

            ResultFactory.success(
                response.body()!!.let {
                    it.mapDishesToMenuItems(conversationId = conversationId)
                }
            )
        } catch (e: Throwable) {
            ResultFactory.failure(e)
        }
    }
}
