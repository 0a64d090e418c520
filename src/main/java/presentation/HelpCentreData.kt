package presentation

import app.display.HelpAction
import helpaction.HelpModal
import orders.Order
import sections.HelpSection

/**
 * One load of the help centre: the user's latest order, the self-serve actions and topics, the FAQ
 * topics and the ways to contact customer service.
 */
data class HelpCentreData(
    val order: Order? = null,
    val selfServeActions: List<HelpAction> = emptyList(),
    val selfServeSections: List<HelpSection> = emptyList(),
    val faqSections: List<HelpSection> = emptyList(),
    val faqAction: HelpAction? = null,
    val contactActions: List<HelpAction> = emptyList(),
    val modals: Map<String, HelpModal> = emptyMap(),
    val canCallRestaurant: Boolean = false,
)
