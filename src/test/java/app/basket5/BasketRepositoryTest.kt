/*
 * Drives the basket repository against a local backend stub and checks three views of each result
 * together: the basket returned, the state holder that publishes it, and the storage that keeps
 * its id and restaurant between calls. One BasketStateHolder is handed to both storage and
 * repository, so a write through either is visible to the other and to the assertions. The first
 * test walks creating a basket, adding to it and switching restaurant. The second seeds storage
 * with an id the stub does not know and checks that the expiry path clears both the stored id and
 * the state.
 */
package app.basket5

import android.app.Application
import app.basket.model.AddProduct
import app.basket3.BasketState
import app.basket3.BasketStateHolder
import app.basket3.HttpErrorMapper
import app.basketmode.BasketMode
import app.basketmodel.GeoLocation
import app.coroutines.CoroutineContexts
import app.errors.ErrorMapper
import app.factory.AcceptLanguageProvider
import app.locale2.LocaleSource
import app.locale2.SupportedLocale
import app.featureflags.MenuMultiLanguageFeature
import app.featureflags.testFeatures
import app.basket4.Basket
import com.renvalio.basketapi.network.api.BasketService
import com.renvalio.stub.backend.BackendStub
import io.paperdb.Paper
import java.time.Clock
import java.util.Locale
import kirk.logging.KirkLogger
import menu.display2.CategoryTotalsCalculator
import app.menu.domain.DomainCategory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.Result2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The menu's basket: items go to the backend's basket, whose id the app keeps between calls, and the menu counts them per category. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasketRepositoryTest {

    private val backend = BackendStub.start(0)
    private val application: Application = RuntimeEnvironment.getApplication()
    private val stateHolder = BasketStateHolder()
    /**
     * Storage and repository share stateHolder, which is also passed to the repository as its
     * basketDataProvider.
     */
    private val storage = BasketStorage(application, stateHolder)

    private val englishNz = object : LocaleSource {
        override val locale: Locale = Locale.forLanguageTag("en-NZ")
        override fun select(locale: SupportedLocale) = Unit
        override fun reset() = Unit
        override fun observeSelection() = TODO("not read by the basket")
    }

    private val repository = run {
        // Paper is initialised inside this initialiser, so it has run before any test method
        // reaches the repository.
        Paper.init(application)
        val service = Retrofit.Builder()
            .baseUrl(backend.baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(BasketService::class.java)
        BasketRepository(
            basketService = service,
            basketCache = storage,
            coroutineContexts = CoroutineContexts.DEFAULT,
            clock = Clock.systemUTC(),
            errorProvider = HttpErrorMapper(),
            basketLogger = BasketErrorReporter(KirkLogger(application, isRunningUiTest = true)),
            errorMapper = ErrorMapper(),
            basketDataProvider = stateHolder,
            menuMultiLanguageFeature = MenuMultiLanguageFeature(testFeatures()),
            qualifyAcceptLanguageHeaderValue = AcceptLanguageProvider(englishNz),
            cyneZaMapper = CyneZaMapper(),
        )
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun firstItemCreatesTheBasketLaterItemsGoToItAndAnotherRestaurantStartsAFreshOne() = runBlocking {
        val created = add("harbour-slice-pizza", "menu-10001", "p-margherita")
        val updated = add("harbour-slice-pizza", "menu-10001", "s-garlic-bread")

        // The second add reuses the kept basket id instead of creating another basket.
        assertEquals(created.basketId, updated.basketId)
        // 26.0 is the stub's subtotal for the two items together. The 0.001 delta absorbs
        // floating-point error.
        assertEquals(26.0, updated.basketSummary.basketTotals.subTotal, 0.001)
        assertEquals(BasketState.LoadedBasketState(updated), stateHolder.state.value)
        assertEquals(created.basketId, storage.metaData.basketId)
        // Counts are keyed by category id, and a category with no items in the basket still
        // appears with 0.
        assertEquals(
            mapOf("pizzas" to 1, "sides" to 1, "drinks" to 0),
            CategoryTotalsCalculator().calculateCategoryTotals(updated, listOf(category("pizzas"), category("sides"), category("drinks"))),
        )

        // An item from another restaurant gets a new basket id, and storage then names that
        // restaurant.
        val other = add("kiwi-burger-co", "menu-10003", "b-kiwi")
        assertNotEquals(created.basketId, other.basketId)
        assertEquals(17.0, other.basketSummary.basketTotals.subTotal, 0.001)
        assertEquals("kiwi-burger-co", storage.metaData.restaurantSeoName)
    }

    @Test
    fun aBasketTheBackendNoLongerKnowsHasExpiredAndItsIdIsDropped() = runBlocking {
        // Writes storage directly with an id the stub does not know, skipping addItem.
        storage.saveBasket("bk-gone", "harbour-slice-pizza", "delivery", "menu-10001")

        // Removing from the unknown basket yields Expired. Afterwards the stored id is null and
        // the state is back to empty.
        val result = repository.removeItem(listOf("line-1"), emptyList())

        assertEquals(Result2.Failure(BasketError.Expired), result)
        assertNull(storage.metaData.basketId)
        assertEquals(BasketState.EmptyBasketState, stateHolder.state.value)
    }

    /**
     * The id fills the first two fields and the rest are empty. The calculator is matched against
     * these ids in the first test.
     */
    private fun category(id: String) = DomainCategory(id, id, "", emptyList(), "", emptyList())

    /**
     * Adds one unit of one product for delivery to a fixed area and location, then unwraps the
     * success. A failure surfaces as a ClassCastException at the cast.
     */
    private suspend fun add(restaurant: String, menuGroupId: String, productId: String): Basket {
        val result = repository.addItem(
            restaurantName = restaurant,
            menuGroupId = menuGroupId,
            serviceType = "delivery",
            areaId = "1010",
            geoLocation = GeoLocation(-36.8485, 174.7633),
            products = listOf(AddProduct("2026-12-14T10:00:00Z", productId, 1, null, null)),
            deals = emptyList(),
            addRemoveProducts = emptyList(),
            addRemoveDeals = emptyList(),
            origin = "menu",
            basketMode = BasketMode.NONE,
        )
        return (result as Result2.Success).value
    }
}
