package presentation

import android.content.res.Resources
import auth.AuthStateProvider
import com.renvalio.experiment.fullstack.Exp2Feature
import com.renvalio.experiment.fullstack.ExperimentFeature
import configuration.CustomerServiceConfig
import options.ActionOptionFormatter.Option
import orderstatus.OrderStatusUtils

/**
 * Shows a load of the help centre on its view: the order card (or the login card for a guest),
 * the self-serve block, the FAQ topics and the contact block.
 */
class DataResultHandler(
    private val view: HelpCentreView,
    private val resources: Resources,
    private val helpGuidingAutomationTopFeature: ExperimentFeature,
    private val helpGuidingAutomationTopExp2Feature: Exp2Feature,
    private val orderStatusUtils: OrderStatusUtils,
    private val customerServiceConfig: CustomerServiceConfig,
    private val authStateProvider: AuthStateProvider,
) {

    fun handle(data: HelpCentreData) {
        view.reset()
        view.setActionModals(data.modals)
        showOrder(data)
        showSelfServe(data)

        if (data.faqSections.isEmpty()) {
            view.hideFaqSections()
        } else {
            view.showFaqSections(data.faqSections)
        }
        data.faqAction?.let { view.addFaqAction(it) }

        if (data.contactActions.isEmpty()) {
            view.hideContactActions()
        } else {
            view.showContactActions(data.contactActions)
            view.showContactOptions(data.contactActions, contactOptions())
        }

        // The search item depends on the experiments, read again with each load.
        view.refreshOptionsMenu()
        view.showContent()
    }

    /**
     * A guest keeps the login card and sees no order; a logged-in user sees the latest order, or
     * no card when there is none.
     */
    private fun showOrder(data: HelpCentreData) {
        val order = data.order
        if (!authStateProvider.isLoggedIn()) {
            view.hideOrderCard()
            return
        }
        view.showOrderCardWithoutLogin()
        if (order == null) {
            view.hideOrderCard()
            view.hideCallRestaurantLabel()
            return
        }
        view.showOrder(order)
        // The restaurant can be called only about an order still in progress.
        if (data.canCallRestaurant && !orderStatusUtils.isFinished(order)) {
            view.showCallRestaurantLabel()
        } else {
            view.hideCallRestaurantLabel()
        }
    }

    private fun showSelfServe(data: HelpCentreData) {
        if (data.selfServeActions.isEmpty() && data.selfServeSections.isEmpty()) {
            view.hideSelfServe()
            return
        }
        // showSelfServeActions clears the block, so the actions go first and the topics after.
        if (data.selfServeActions.isNotEmpty()) view.showSelfServeActions(data.selfServeActions)
        view.showSelfServeSections(data.selfServeSections)
    }

    private fun contactOptions(): HashSet<Option> = HashSet<Option>().apply {
        if (customerServiceConfig.isChatEnabled) add(Option.CHAT)
        if (customerServiceConfig.isPhoneEnabled) add(Option.PHONE)
        if (customerServiceConfig.isEmailEnabled) add(Option.EMAIL)
    }
}
