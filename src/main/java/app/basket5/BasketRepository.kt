/*
 * Creates, changes, fetches and ends a shopping basket through a remote basket service, and keeps
 * a local store of the current basket's id and selection in step with the results. Each public
 * operation switches to the io context and reads the basket id from basketCache.metaData. It then
 * builds a request stamped with the clock, calls basketService, and turns the Retrofit response
 * into a Basket through toBasket. Recoverable exceptions become Result failures, which are logged
 * through basketLogger under an event label and then mapped through errorProvider and errorMapper
 * into a BasketError. Successful create, update, service-type switch and fetch results are pushed
 * to basketDataProvider.
 */
package app.basket5

import com.renvalio.basketapi.network.api.BasketService
import app.coroutines.CoroutineContexts
import app.featureflags.MenuMultiLanguageFeature
import java.time.Clock
import kotlinx.coroutines.withContext
import app.factory.AcceptLanguageProvider
import logging.ErrorLogEvent
import app.errors.ErrorMapper
import model.AreaInfo
import model.AreaRequest
import app.basketmode.BasketMode
import app.basketmodel.GeoLocation
import app.interceptors.getConversationIdOrEmpty
import app.basket3.BasketStateHolder
import app.basket3.HttpErrorMapper
import app.basket.model.AddDeal
import app.basket.model.AddProduct
import request.AreaDetails
import request.AreaUpdate
import app.basket.model.BasketOrderDetails
import app.basket.model.CreateBasket
import app.basket.model.DealActions
import app.basket.model.PatchBasket
import app.basket.model.ProductActions
import app.basket.model.Remove as RemoveProduct
import app.basket.model.SelectedServiceType
import app.basket.model.UpdateBasket
import app.basket.model.UpdateDeal
import app.basket.model.UpdateGeoLocation
import app.basket.model.UpdateProduct
import app.basket4.Basket
import result.Result2 as Result
import result.isRecoverable
import app.basket5.BasketError as BasketState
import result.doOnFailure
import result.failure
import result.mapFailure
import result.success
import retrofit2.HttpException
import retrofit2.Response

/**
 * Keeps no mutable fields of its own; the single current basket lives in basketCache.metaData, and
 * every operation takes its basket id from there.
 */
class BasketRepository(
    private val basketService: BasketService,
    private val basketCache: BasketStorage,
    private val coroutineContexts: CoroutineContexts,
    private val clock: Clock,
    private val errorProvider: HttpErrorMapper,
    private val basketLogger: BasketErrorReporter,
    private val errorMapper: ErrorMapper,
    private val basketDataProvider: BasketStateHolder,
    private val menuMultiLanguageFeature: MenuMultiLanguageFeature,
    private val qualifyAcceptLanguageHeaderValue: AcceptLanguageProvider,
    private val cyneZaMapper: CyneZaMapper
) {

    /**
     * These getters return the same collaborator instances the repository uses, so callers share
     * its cache, state holder and error handling.
     */
    fun getBasketCache(): BasketStorage = basketCache

    fun getBasketDataProvider(): BasketStateHolder = basketDataProvider

    fun getErrorProvider(): HttpErrorMapper = errorProvider

    fun getBasketLogger(): BasketErrorReporter = basketLogger

    fun getErrorMapper(): ErrorMapper = errorMapper

    /**
     * The create request a basket of these items would send, for the log line of a failed create;
     * the failure does not know the area's postcode, so the location holds the point only.
     */
    fun getBasketPayload(
        restaurantSeoName: String,
        currentMenuGroupId: String,
        conversationId: String,
        serviceType: String,
        geoLocation: GeoLocation?,
        addProducts: List<AddProduct>,
        addDeals: List<AddDeal>,
        basketMode: BasketMode
    ): String = "$conversationId " + createBasketRequest(
        restaurantSeoName, currentMenuGroupId, serviceType, "", geoLocation, addProducts, addDeals, basketMode
    )

    /**
     * With no location, the area update carries a null geoLocation rather than an empty one.
     */
    private fun toUpdateGeoLocation(geoLocation: GeoLocation?, currentDate: String): UpdateGeoLocation? =
        geoLocation?.let { UpdateGeoLocation(it, currentDate) }

    /**
     * Unlike toRequest, the create-time area carries no timestamp, only the area id and the
     * optional point.
     */
    private fun toAreaRequest(areaId: String, geoLocation: GeoLocation?): AreaRequest =
        AreaRequest(AreaInfo(areaId, geoLocation))

    private fun toRequest(areaId: String, geoLocation: GeoLocation?): BasketOrderDetails {
        // The clock is read once so the area date and the geoLocation date are the same
        // Instant.toString() text.
        val currentDate = clock.instant().toString()
        return BasketOrderDetails(
            area = AreaUpdate(
                area = AreaDetails(areaId = areaId, date = currentDate),
                geoLocation = toUpdateGeoLocation(geoLocation, currentDate)
            )
        )
    }

    /**
     * Each removal command reads the clock on its own, so entries in one mapped list can carry
     * slightly different timestamps.
     */
    private fun String.convertToRemoveCommand(): RemoveProduct =
        RemoveProduct(clock.instant().toString(), this)

    /**
     * A null service type yields a null selectedServiceType; only switchServiceTypeInternal passes
     * a value, so item changes leave it unset.
     */
    private fun toServiceTypeRequest(serviceType: String?): SelectedServiceType? =
        if (serviceType == null) null
        else SelectedServiceType(clock.instant().toString(), serviceType)

    /**
     * Every list defaults to empty, so callers name only the actions they need; ProductActions and
     * DealActions are always built, even when all their lists are empty.
     */
    internal fun toUpdateRequest(
        basketId: String,
        serviceType: String? = null,
        productAdded: List<AddProduct> = emptyList(),
        productRemoved: List<RemoveProduct> = emptyList(),
        productUpdated: List<UpdateProduct> = emptyList(),
        dealAdded: List<AddDeal> = emptyList(),
        dealUpdated: List<UpdateDeal> = emptyList(),
        dealRemoved: List<RemoveProduct> = emptyList(),
        orderDetails: BasketOrderDetails? = null
    ): UpdateBasket = UpdateBasket(
        basketId = basketId,
        selectedServiceType = toServiceTypeRequest(serviceType),
        productActions = ProductActions(
            added = productAdded,
            removed = productRemoved,
            updated = productUpdated
        ),
        dealActions = DealActions(
            added = dealAdded,
            removed = dealRemoved,
            updated = dealUpdated
        ),
        orderDetails = orderDetails
    )

    /**
     * Returns the language value only while the multi-language feature is on; otherwise null is
     * passed to the service.
     */
    private fun getAcceptLanguageHeader(): String? =
        if (menuMultiLanguageFeature.isEnabled()) {
            qualifyAcceptLanguageHeaderValue.value()
        } else {
            null
        }

    /**
     * Converts a service response into the Basket the callers return, and fails loudly instead of
     * producing a partial result.
     */
    private fun Response<Basket>.toBasket(cyneZa: BasketMode = BasketMode.NONE): Basket {
        // Non-2xx responses throw here, inside the callers' try blocks, where the HttpException
        // becomes a failure if isRecoverable accepts it.
        if (!isSuccessful) throw HttpException(this)

        // Read before any mapping so the group mapper and the final copy use the same conversation
        // id.
        val conversationId = getConversationIdOrEmpty()

        var basket = this.body()!!

        // Group mapping runs only when both hold; a GROUP request whose body has no groupSummary
        // is returned unmapped.
        if (cyneZa == BasketMode.GROUP && basket.groupSummary != null) {
            basket = cyneZaMapper.map(basket, conversationId)
        }

        // The copy sets conversationId after mapping, so it overrides whatever value cyneZaMapper
        // put there.
        return basket.copy(
            conversationId = conversationId
        )
    }

    /**
     * Shared by the join, leave, lock, complete, delete and participant calls. It logs a failure
     * with the given label first and then maps it to a BasketError; success values pass through
     * unchanged. toErrorInfo runs once for the log and again for the mapping.
     */
    private fun <R> Result<Throwable, R>.mapToBasketState(
        logEvent: String,
        area: AreaInfo? = null,
        basketId: String? = null
    ): Result<BasketState, R> = this
        .doOnFailure { throwable ->
            errorProvider.toErrorInfo(throwable).apply {
                // Logs the raw throwable together with the message and code that errorProvider
                // derived from it.
                basketLogger.log(
                    ErrorLogEvent(
                        event = logEvent,
                        area = area,
                        basketId = basketId,
                        message = message,
                        code = code
                    ),
                    throwable
                )
            }
        }
        .mapFailure {
            // errorMapper supplies toBasketState as an extension, so run brings it into scope for
            // errorInfo.
            errorProvider.toErrorInfo(it).let { errorInfo ->
                errorMapper.run { errorInfo.toBasketState() }
            }
        }

    /**
     * Adds items to the current basket, or creates one when no basket id is stored.
     */
    suspend fun addItem(
        restaurantName: String?,
        menuGroupId: String?,
        serviceType: String?,
        areaId: String,
        geoLocation: GeoLocation?,
        products: List<AddProduct>,
        deals: List<AddDeal>,
        addRemoveProducts: List<String>,
        addRemoveDeals: List<String>,
        origin: String?,
        basketMode: BasketMode
    ): Result<BasketState, Basket> =
        withContext(coroutineContexts.io) {
            // Checked before the id is read: a new restaurant, menu group or service type wipes
            // the cache, so the id lookup below finds nothing and a new basket is created.
            if (isSelectionChanged(restaurantName, menuGroupId, serviceType))
                basketCache.clear()

            // On the create path only products and deals are sent; addRemoveProducts and
            // addRemoveDeals apply only to an existing basket.
            val basketId = basketCache.metaData.basketId
                ?: return@withContext createBasketFor(
                    restaurantName,
                    menuGroupId,
                    serviceType,
                    areaId,
                    geoLocation,
                    products,
                    deals,
                    origin,
                    basketMode
                )

            // Despite the names, these hold removal commands: each id string in addRemoveProducts
            // and addRemoveDeals becomes a timestamped RemoveProduct.
            val addProducts = addRemoveProducts.map { it.convertToRemoveCommand() }
            val addDeals = addRemoveDeals.map { it.convertToRemoveCommand() }

            updateBasketInternal(
                basketId = basketId,
                productAdded = products,
                productRemoved = addProducts,
                dealAdded = deals,
                dealRemoved = addDeals,
                basketMode = basketMode
            )
        }

    /**
     * Restaurant name and service type match ignoring case, while menuGroupId must match exactly.
     * For example, a cached restaurant "a-place" and the argument "A-Place" count as unchanged,
     * but menu group "1" against "2" counts as changed. Two nulls compare equal in both kinds of
     * check.
     */
    private fun isSelectionChanged(
        restaurantName: String?,
        menuGroupId: String?,
        serviceType: String?
    ): Boolean = basketCache.metaData.let { state ->
        !state.restaurantSeoName.equals(
            restaurantName,
            ignoreCase = true
        ) || !state.serviceType.equals(
            serviceType,
            ignoreCase = true
        ) || state.menuGroupId != menuGroupId
    }

    /**
     * Sends a create request, stores the new basket's identity in the cache, then logs or
     * publishes the outcome.
     */
    private suspend fun createBasketFor(
        restaurantName: String?,
        menuGroupId: String?,
        serviceType: String?,
        areaId: String,
        geoLocation: GeoLocation?,
        products: List<AddProduct>,
        deals: List<AddDeal>,
        origin: String?,
        basketMode: BasketMode
    ): Result<BasketState, Basket> {
        // non-fatal errors become a failed attempt, fatal ones are rethrown
        val attempt = try {
            // Built inside the try so that anything thrown while building the request is handled
            // like a network failure.
            val request = createBasketRequest(
                restaurantName, menuGroupId, serviceType, areaId, geoLocation,
                products, deals, basketMode
            )
            val language = if (menuMultiLanguageFeature.isEnabled()) qualifyAcceptLanguageHeaderValue.value() else null
            // The flag is true or null, never false; getBasket and updateBasketInternal use the
            // same pattern.
            val cyneZa = if (basketMode == BasketMode.GROUP) true else null
            val basket = basketService.createBasket(request, language, cyneZa).toBasket(basketMode)
            // Stores the caller's restaurant name but takes service type, menu group and group
            // summary id from the server's reply, so later isSelectionChanged checks compare
            // against what the server accepted.
            basketCache.saveBasket(
                basket.basketId,
                restaurantName,
                basket.serviceType,
                basket.menuGroupId,
                basket.groupSummary?.groupSummaryId
            )
            success(basket)
        } catch (e: Throwable) {
            // Exceptions that isRecoverable rejects propagate to the caller instead of becoming a
            // Result.
            if (!isRecoverable(e)) throw e
            failure(e)
        }
        // Failures are logged and mapped before onSuccess runs, so basketDataProvider only ever
        // receives a basket that was created.
        return attempt
            .mapFailure { throwable ->
                val errorInfo = errorProvider.toErrorInfo(throwable)
                // The event label includes origin, and the area is rebuilt from the arguments
                // because no basket id exists yet.
                basketLogger.log(
                    ErrorLogEvent(
                        event = "createBasket $origin",
                        area = AreaInfo(areaId, geoLocation),
                        basketId = null,
                        message = errorInfo.message,
                        code = errorInfo.code
                    ),
                    throwable
                )
                errorMapper.run { errorInfo.toBasketState() }
            }
            .onSuccess { basketDataProvider.update(it) }
    }

    /**
     * Shared by createBasketFor and getBasketPayload, so the logged payload matches the shape of a
     * real create request.
     */
    private fun createBasketRequest(
        restaurantName: String?,
        menuGroupId: String?,
        serviceType: String?,
        areaId: String,
        geoLocation: GeoLocation?,
        products: List<AddProduct>,
        deals: List<AddDeal>,
        basketMode: BasketMode
    ): CreateBasket = CreateBasket(
        restaurantSeoName = restaurantName,
        menuGroupId = menuGroupId,
        serviceType = serviceType,
        products = products,
        deals = deals,
        orderDetails = toAreaRequest(areaId, geoLocation),
        basketMode = basketMode
    )

    /**
     * Posts product and deal changes for an existing basket. Service type and order details are
     * left unset, and basketMode drives only the group flag and the response mapping.
     */
    private suspend fun updateBasketInternal(
        basketId: String,
        productAdded: List<AddProduct> = emptyList(),
        productRemoved: List<RemoveProduct> = emptyList(),
        productUpdated: List<UpdateProduct> = emptyList(),
        dealAdded: List<AddDeal> = emptyList(),
        dealRemoved: List<RemoveProduct> = emptyList(),
        dealUpdated: List<UpdateDeal> = emptyList(),
        basketMode: BasketMode = BasketMode.NONE
    ): Result<BasketState, Basket> {
        val attempt = try {
            val updateBasket = toUpdateRequest(
                basketId = basketId,
                productAdded = productAdded,
                productRemoved = productRemoved,
                productUpdated = productUpdated,
                dealAdded = dealAdded,
                dealUpdated = dealUpdated,
                dealRemoved = dealRemoved
            )
            val language = if (menuMultiLanguageFeature.isEnabled()) qualifyAcceptLanguageHeaderValue.value() else null
            val cyneZa = if (basketMode == BasketMode.GROUP) true else null
            success(
                basketService.updateBasket(basketId, updateBasket, language, cyneZa).toBasket(basketMode)
            )
        } catch (e: Throwable) {
            if (!isRecoverable(e)) throw e
            failure(e)
        }
        // Failures are mapped to BasketError before onErrorExpired, so that callback sees a mapped
        // state rather than a throwable.
        return attempt
            .mapFailure { throwable ->
                val errorInfo = errorProvider.toErrorInfo(throwable)
                basketLogger.log(
                    ErrorLogEvent(
                        event = "updateBasket",
                        area = null,
                        basketId = basketId,
                        message = errorInfo.message,
                        code = errorInfo.code
                    ),
                    throwable
                )
                errorMapper.run { errorInfo.toBasketState() }
            }
            .onErrorExpired {
                basketCache.clear()
            }.onSuccess {
                basketDataProvider.update(it)
            }
    }

    /**
     * Requires a stored basket id: without one the !! throws before any request is sent, outside
     * updateBasketInternal's try.
     */
    suspend fun removeItem(
        removeProduct: List<String>,
        removeDeal: List<String>,
        basketMode: BasketMode = BasketMode.NONE
    ): Result<BasketState, Basket> =
        withContext(coroutineContexts.io) {
            // Each id string becomes a timestamped removal command below, for products and deals
            // alike.
            val basketId = basketCache.metaData.basketId
            updateBasketInternal(
                basketId = basketId!!,
                productRemoved = removeProduct.map { it.convertToRemoveCommand() },
                dealRemoved = removeDeal.map { it.convertToRemoveCommand() },
                basketMode = basketMode
            )
        }

    /**
     * Needs a stored basket id in the same way as removeItem; a missing id throws instead of
     * returning BasketError.Empty.
     */
    suspend fun updateItem(
        productUpdated: List<UpdateProduct>,
        dealUpdated: List<UpdateDeal>,
        basketMode: BasketMode
    ): Result<BasketState, Basket> =
        withContext(coroutineContexts.io) {
            val basketId = basketCache.metaData.basketId
            updateBasketInternal(
                basketId = basketId!!,
                productUpdated = productUpdated,
                dealUpdated = dealUpdated,
                basketMode = basketMode
            )
        }

    /**
     * Requires both a stored basket id and a stored restaurant name, because
     * switchServiceTypeInternal saves the name back into the cache.
     */
    suspend fun switchServiceType(
        serviceType: String?,
        areaId: String,
        geoLocation: GeoLocation?,
        basketMode: BasketMode
    ): Result<BasketState, Basket> =
        withContext(coroutineContexts.io) {
            val basketId = basketCache.metaData.basketId
            val restaurantSeoName = basketCache.metaData.restaurantSeoName
            switchServiceTypeInternal(
                basketId!!,
                restaurantSeoName!!,
                serviceType,
                areaId,
                geoLocation,
                basketMode
            )
        }

    /**
     * Changes the service type and area in one update, then saves the server's service type and
     * menu group with the cached restaurant name.
     */
    private suspend fun switchServiceTypeInternal(
        basketId: String,
        restaurantSeoName: String,
        serviceType: String?,
        areaId: String,
        geoLocation: GeoLocation?,
        basketMode: BasketMode
    ): Result<BasketState, Basket> {
        val attempt = try {
            // The request carries no product or deal actions, only the selected service type and
            // clock-stamped area details.
            val updateBasket = toUpdateRequest(
                basketId = basketId,
                serviceType = serviceType,
                orderDetails = toRequest(areaId, geoLocation)
            )
            val language = if (menuMultiLanguageFeature.isEnabled()) qualifyAcceptLanguageHeaderValue.value() else null
            // The group flag is always null here, while toBasket still receives basketMode for the
            // response mapping.
            val basket = basketService.updateBasket(basketId, updateBasket, language, null).toBasket(basketMode)
            // Saving again keeps the cache's service type in line with the server, so the next
            // addItem's isSelectionChanged sees the new type.
            basketCache.saveBasket(
                basket.basketId,
                restaurantSeoName,
                basket.serviceType,
                basket.menuGroupId,
                basket.groupSummary?.groupSummaryId
            )
            success(basket)
        } catch (e: Throwable) {
            if (!isRecoverable(e)) throw e
            failure(e)
        }
        return attempt
            .mapFailure { throwable ->
                val errorInfo = errorProvider.toErrorInfo(throwable)
                basketLogger.log(
                    ErrorLogEvent(
                        event = "switchServiceType $serviceType",
                        area = null,
                        basketId = basketId,
                        message = errorInfo.message,
                        code = errorInfo.code
                    ),
                    throwable
                )
                errorMapper.run { errorInfo.toBasketState() }
            }
            .onErrorExpired {
                basketCache.clear()
            }.onSuccess {
                basketDataProvider.update(it)
            }
    }

    /**
     * Joins by group id, then fetches the full basket in GROUP mode and caches its details.
     */
    suspend fun joinCyneZa(groupId: String): Result<BasketState, Basket> =
        withContext(coroutineContexts.io) {
            val result = try {
                val response = basketService.joinCyneZa(groupId, getAcceptLanguageHeader())
                // Must happen before getBasket below, which reads the basket id from the cache;
                // the group id is stored as that id for now.
                basketCache.saveBasket(groupId, response.restaurantSeoName, "", "")
                success(response)
            } catch (e: Throwable) {
                if (!isRecoverable(e)) throw e
                failure(e)
            }

            // A failed join is logged and mapped, and returns early, so getBasket is never called.
            val joinResponse = when (val mapped = result.mapToBasketState(logEvent = "joinBasket $groupId")) {
                is Result.Success -> mapped.value
                is Result.Failure -> return@withContext failure(mapped.error)
            }

            when (val basketResult = getBasket(BasketMode.GROUP)) {
                is Result.Success -> {
                    val basket = basketResult.value
                    // Replaces the provisional entry with the fetched values, falling back to the
                    // join response's restaurant name when the basket has none.
                    basketCache.saveBasket(
                        basket.basketId,
                        basket.restaurantSeoName ?: joinResponse.restaurantSeoName,
                        basket.serviceType,
                        basket.menuGroupId,
                        basket.groupSummary?.groupSummaryId
                    )
                    success(basket)
                }

                is Result.Failure -> failure(basketResult.error)
            }
        }

    /**
     * Leaves the current basket and clears the cache once the service call returns normally.
     */
    suspend fun leaveBasket(): Result<BasketState, Unit> = withContext(coroutineContexts.io) {
        val result = try {
            // With no stored id this returns BasketError.Empty at once, skipping both the network
            // call and the failure log.
            val basketId = basketCache.metaData.basketId
                ?: return@withContext failure(BasketState.Empty)
            success(basketService.leaveBasket(basketId, getAcceptLanguageHeader()))
        } catch (e: Throwable) {
            if (!isRecoverable(e)) throw e
            failure(e)
        }

        val leaveResult = when (result) {
            is Result.Success -> {
                basketCache.clear()
                success(Unit)
            }

            is Result.Failure -> failure(result.error)
        }

        // The label is built after a possible clear, but logging happens only on failure, where
        // the cache was never cleared, so it shows the stored id.
        leaveResult
            .mapToBasketState(logEvent = "leaveBasket ${basketCache.metaData.basketId}")
            .onPendingExpired { basketCache.clear() }
    }

    /**
     * Locks the current basket through a patch and returns the updated basket without touching the
     * cache on success.
     */
    suspend fun lockBasket(): Result<BasketState, Basket> = withContext(coroutineContexts.io) {
        val result = try {
            val basketId = basketCache.metaData.basketId
                ?: return@withContext failure(BasketState.Empty)
            val response = basketService.patchBasket(basketId, PatchBasket.PatchTemplates.lockedPatches, true)
            // No mode is passed, so toBasket uses NONE and the group mapper never runs here.
            success(response.toBasket())
        } catch (e: Throwable) {
            if (!isRecoverable(e)) throw e
            failure(e)
        }

        result
            .mapToBasketState(logEvent = "lockBasket ${basketCache.metaData.basketId}")
            .onPendingExpired { basketCache.clear() }
    }

    /**
     * Marks the participant's part as ready and returns the resulting basket, even though the
     * local cache is cleared afterwards.
     */
    suspend fun completeParticipantOrderInCyneZa(): Result<BasketState, Basket> =
        withContext(coroutineContexts.io) {
            val result = try {
                val basketId = basketCache.metaData.basketId
                    ?: return@withContext failure(BasketState.Empty)
                val response = basketService.patchBasket(basketId, PatchBasket.PatchTemplates.readyPatches, true)
                success(response.toBasket())
            } catch (e: Throwable) {
                if (!isRecoverable(e)) throw e
                failure(e)
            }

            val completeResult = when (result) {
                is Result.Success -> {
                    // After this clear, later calls that read the basket id find none, for example
                    // getBasket returns BasketError.Empty.
                    basketCache.clear()
                    success(result.value)
                }

                is Result.Failure -> failure(result.error)
            }

            completeResult
                .mapToBasketState(
                    logEvent = "completeParticipantOrderInCyneZa ${basketCache.metaData.basketId}"
                )
                .onPendingExpired { basketCache.clear() }
        }

    /**
     * Deletes the current basket through a patch; the patch's return value is discarded and Unit
     * is returned.
     */
    suspend fun deleteBasket(): Result<BasketState, Unit> = withContext(coroutineContexts.io) {
        val result = try {
            val basketId = basketCache.metaData.basketId
                ?: return@withContext failure(BasketState.Empty)
            val updates = PatchBasket.PatchTemplates.deletedPatches
            success(basketService.patchBasket(basketId, updates, true))
        } catch (e: Throwable) {
            if (!isRecoverable(e)) throw e
            failure(e)
        }

        val deleteResult = when (result) {
            is Result.Success -> {
                // Cleared only after the patch returns, so a failed delete keeps the basket
                // available for another try.
                basketCache.clear()
                success(Unit)
            }

            is Result.Failure -> failure(result.error)
        }

        deleteResult
            .mapToBasketState(logEvent = "deleteBasket ${basketCache.metaData.basketId}")
            .onPendingExpired { basketCache.clear() }
    }

    /**
     * Removes one participant and then fetches the basket again, so the caller gets the group's
     * state after the removal.
     */
    suspend fun deleteParticipant(participantId: String): Result<BasketState, Basket> =
        withContext(coroutineContexts.io) {
            val result = try {
                val basketId = basketCache.metaData.basketId
                    ?: return@withContext failure(BasketState.Empty)
                success(basketService.deleteParticipant(basketId, participantId, getAcceptLanguageHeader()))
            } catch (e: Throwable) {
                if (!isRecoverable(e)) throw e
                failure(e)
            }

            val mapped = result.mapToBasketState(
                logEvent = "deleteParticipant $participantId, basket ${basketCache.metaData.basketId}"
            )
            // Only a failure matters here; the removal response itself is not used, because the
            // refetch below supplies the result.
            when (mapped) {
                is Result.Success -> Unit
                is Result.Failure -> return@withContext failure(mapped.error)
            }

            // Forces GROUP mode so the refetched basket goes through the group mapping.
            when (val basketResult = getBasket(basketMode = BasketMode.GROUP)) {
                is Result.Success -> success(basketResult.value)
                is Result.Failure -> failure(basketResult.error)
            }
        }

    /**
     * Fetches the stored basket. The group flag is set when GROUP mode is requested or when the
     * cache holds a valviVanId.
     */
    suspend fun getBasket(basketMode: BasketMode = BasketMode.NONE): Result<BasketState, Basket> =
        withContext(coroutineContexts.io) {
            val attempt = try {
                val basketId = basketCache.metaData.basketId
                    ?: return@withContext failure(BasketState.Empty)
                // Blank and null valviVanId are treated alike by the check below.
                val valviVanId = basketCache.metaData.valviVanId
                val language = if (menuMultiLanguageFeature.isEnabled()) qualifyAcceptLanguageHeaderValue.value() else null
                // a stored group ordering id also marks the request as a group basket
                val isCyneZa = basketMode == BasketMode.GROUP || !valviVanId.isNullOrBlank()
                val cyneZa = if (isCyneZa) true else null
                success(
                    basketService.getBasket(basketId, language, cyneZa).toBasket(basketMode)
                )
            } catch (e: Throwable) {
                if (!isRecoverable(e)) throw e
                failure(e)
            }
            attempt
                .mapFailure { throwable ->
                    val errorInfo = errorProvider.toErrorInfo(throwable)
                    basketLogger.log(
                        ErrorLogEvent(
                            event = "getBasket ${basketCache.metaData.basketId}",
                            area = null,
                            basketId = null,
                            message = errorInfo.message,
                            code = errorInfo.code
                        ),
                        throwable
                    )
                    errorMapper.run { errorInfo.toBasketState() }
                }
                .onErrorExpired {
                    // Clears the stored basket data in the case onErrorExpired matches; as in the
                    // other update paths, this runs before basketDataProvider is touched.
                    basketCache.clear()
                }
                .onSuccess {
                    basketDataProvider.update(it)
                }
        }
}
