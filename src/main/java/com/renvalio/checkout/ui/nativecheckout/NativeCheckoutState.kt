package com.renvalio.checkout.ui.nativecheckout

/**
 * Where the native checkout stands; the map pin is only set up once the checkout is READY.
 */
enum class NativeCheckoutState {
    READY
}
