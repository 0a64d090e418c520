package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.ArticleRepository
import app.order2.Order as ApiOrder
import auth.AuthStateProvider
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiCustomisation
import com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpStepTextAndActions
import com.renvalio.helpcentre.api.service.ConsumerHelpApi
import helpaction.HelpModal
import java.time.ZonedDateTime
import kotlinx.coroutines.launch
import login.LoginActivityResultDelegate
import order.OrderService
import orders.Order
import presentation.HelpCentreData
import result.Result2
import sections.HelpSection

/**
 * Loads the help centre: its FAQ topics are the sections of the help articles, in their sort
 * order, and its self-serve and contact actions, and the modals (text-and-actions steps) their
 * open-modal buttons name, come from the consumer-help customisation of the country for the order
 * the help is about. That order is [orderId] (the help opened from an order) or else the
 * customer's latest; a guest has none. Without a customisation the topics are still shown. Loads
 * once when created and again on [refresh] or after a login.
 */
internal class HelpCentreViewModel(
    private val articleRepository: ArticleRepository,
    private val consumerHelpApi: ConsumerHelpApi,
    private val countryCode: String,
    private val orderService: OrderService,
    private val authStateProvider: AuthStateProvider,
    private val orderId: String?,
) : ViewModel(), LoginActivityResultDelegate.Listener {

    private val _helpCentreData = MutableLiveData<HelpCentreData>()
    val helpCentreData: LiveData<HelpCentreData> = _helpCentreData

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // Fills the article cache that the sections are read from.
            articleRepository.getArticleList()
            val sections = articleRepository.getSections()
                .map { HelpSection(id = it.id, title = it.name) }
            val order = if (authStateProvider.isLoggedIn()) loadOrder() else null
            val customisation = runCatching {
                consumerHelpApi.customisation(countryCode, orderId = order?.id, origin = ORIGIN, message = null)
            }.getOrNull()
            _helpCentreData.value = helpCentreData(sections, order?.let(::toHelpOrder), customisation)
        }
    }

    /**
     * The order of the route, or the latest of the order history; null when it can't be loaded.
     */
    private suspend fun loadOrder(): ApiOrder? {
        if (orderId != null) {
            return (orderService.getOrder(orderId) as? Result2.Success)?.value
        }
        return (orderService.getOrders() as? Result2.Success)?.value?.orders?.firstOrNull()
    }

    /**
     * The order as its card shows it: the status dates as the order API gives them (ISO-8601 with
     * offset); the status date is when it finished, else when it is due, else when it was placed.
     */
    private fun toHelpOrder(order: ApiOrder): Order {
        val statusInfo = order.statusInfo
        val date = statusInfo.finishedAt ?: statusInfo.currentDueDate ?: statusInfo.initialDueDate ?: order.timestamp
        return Order(
            id = order.id,
            orderNumber = order.friendlyId,
            restaurant = Order.Restaurant(order.restaurantInfo.displayName),
            statusInfo = Order.StatusInfo(
                status = statusInfo.status,
                date = ZonedDateTime.parse(date),
                dueDateFrom = statusInfo.estimatedCompletion?.start?.let(ZonedDateTime::parse),
                dueDateTo = statusInfo.estimatedCompletion?.end?.let(ZonedDateTime::parse),
            ),
        )
    }

    private fun helpCentreData(sections: List<HelpSection>, order: Order?, customisation: ApiCustomisation?): HelpCentreData {
        if (customisation == null) return HelpCentreData(order = order, faqSections = sections)
        val personalisation = customisation.personalisation
        return HelpCentreData(
            order = order,
            selfServeActions = personalisation.orderActions.map { it.toHelpAction() },
            faqSections = sections,
            contactActions = customisation.topLevelActions.map { it.toHelpAction() },
            modals = personalisation.modals.mapNotNull { (key, step) ->
                (step as? ApiHelpStepTextAndActions)?.data?.let {
                    key to HelpModal(it.header, it.title, it.body, it.actions.map { a -> a.toHelpAction() }, it.closeButton?.toHelpAction())
                }
            }.toMap(),
            canCallRestaurant = personalisation.callRestaurantAction != null,
        )
    }

    override fun onLoggedIn() {
        refresh()
    }

    private companion object {
        const val ORIGIN = "helpcentre"
    }
}
