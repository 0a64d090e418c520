/*
 * The screen side of the help centre, driven once per load by DataResultHandler: reset comes
 * first, each block is then shown or hidden, refreshOptionsMenu follows and showContent is the
 * last call.
 */
package presentation

import app.display.HelpAction
import helpaction.HelpModal
import options.ActionOptionFormatter.Option
import orders.Order
import sections.HelpSection

/**
 * What the help centre screen shows; [DataResultHandler] drives it from the loaded data.
 */
interface HelpCentreView {
    fun showSelfServeActions(actions: List<HelpAction>)

    fun setActionModals(actionModals: Map<String, HelpModal>)

    fun showSelfServeSections(sectionList: List<HelpSection>)

    fun hideCallRestaurantLabel()

    fun showCallRestaurantLabel()

    fun hideSelfServe()

    fun hideFaqSections()

    fun showFaqSections(sectionList: List<HelpSection>)

    fun showContent()

    fun hideOrderCard()

    fun showOrderCardWithoutLogin()

    fun showOrder(order: Order)

    fun refreshOptionsMenu()

    /**
     * options holds each contact channel that the customer service config enables, and is empty
     * when none is.
     */
    fun showContactOptions(actions: List<HelpAction>, options: HashSet<Option>)

    fun showContactActions(actions: List<HelpAction>)

    fun hideContactActions()

    fun addFaqAction(action: HelpAction)

    fun reset()

    fun setOrderCardBackground(color: Int)
}
