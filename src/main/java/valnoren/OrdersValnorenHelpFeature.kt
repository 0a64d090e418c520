package valnoren

import app.helpcentre.configuration.ConsumerHelpConfiguration

/** Whether an order's help comes from the consumer-help (Valnoren) API of the country. */
class OrdersValnorenHelpFeature(private val configuration: ConsumerHelpConfiguration) {
    val isEnabled: Boolean
        get() = configuration.isEnabled
}
