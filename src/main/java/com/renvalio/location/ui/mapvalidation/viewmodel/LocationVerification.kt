package com.renvalio.location.ui.mapvalidation.viewmodel

/**
 * Where the pin confirmation stands: not yet confirmed, confirmed, or left without confirming.
 */
enum class LocationVerification {
    UNVERIFIED,
    SUCCESS,
    CANCELLED
}
