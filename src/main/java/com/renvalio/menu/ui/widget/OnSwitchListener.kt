package com.renvalio.menu.ui.widget

import app.menu.domain.ServiceType

/**
 * Told when the customer picks the other service type on the basket's [ServiceTypeSwitch].
 */
interface OnSwitchListener {

    fun onSwitch(toType: ServiceType)
}
