package app.order2

// ---------------------------
// Driver Tracking
// ---------------------------
data class DriverTracking(
    val isCapable: Boolean
)
