package app.helpcentre.configuration

import app.display.Config
import app.display.Customisation
import app.display.Personalisation
import help.analytics.HelpCentreAnalytics

/**
 * The country's consumer-help setup: whether the consumer-help API is used, the contact details
 * customer service is reached at, and the customisation last received from the API (none loaded
 * yet: no actions, personalised help on).
 */
class ConsumerHelpConfiguration(
    val isEnabled: Boolean,
    val phoneNumber: String?,
    val emailAddress: String?,
) {
    var customisation: Customisation = Customisation(
        helpSessionId = "",
        informationBanner = null,
        _config = Config(),
        personalisation = Personalisation(),
        dataLayer = emptyMap(),
        _experimentEvents = null,
        _topLevelActions = emptyList(),
        immediateAction = null,
    )
        private set

    /**
     * The help screens ask the API for their actions only while the API is used and the last
     * customisation left personalised help on.
     */
    fun isCustomisationEnabled(): Boolean = isEnabled && customisation.config.isPersonalisedHelpEnabled

    fun saveCustomisation(customisation: Customisation) {
        this.customisation = customisation
    }

    /**
     * Keeps the customisation's data layer as the analytics' event values (a copy the analytics
     * may add to), then tracks the view of a personalised help page (one with a page id).
     */
    fun trackCustomisation(
        analytics: HelpCentreAnalytics,
        dataLayer: Map<String, Any>,
        pageId: String?,
        personalised: Boolean,
    ) {
        analytics.restoreEventValues(HashMap(dataLayer))
        if (pageId != null) analytics.trackPersonalisedView(false, personalised)
    }
}
