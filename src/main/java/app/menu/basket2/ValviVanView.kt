package app.menu.basket2

import app.text.TextResource

/**
 * A label and click handler are set when group ordering is offered. Otherwise hideValviVan is
 * called.
 */
interface ValviVanView {

    fun setValviVanLabel(valviVanLabel: TextResource)

    fun setValviVanClickListener(valviVanClickListener: () -> Unit)

    fun hideValviVan()
}
