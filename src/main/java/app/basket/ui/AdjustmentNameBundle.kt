package app.basket.ui

import android.os.Bundle
import core.bundle.bundleString

/**
 * Uses the same ARG_ADJUSTMENT_NAME key as AdjustmentNameArgs.kt, so both read one entry.
 */
private var Bundle.adjustmentName: String by bundleString("ARG_ADJUSTMENT_NAME")

/**
 * Reads and writes the service fee sheet's adjustment name in its arguments.
 */
object AdjustmentNameBundle {
    fun getAdjustmentName(bundle: Bundle): String = bundle.adjustmentName

    fun setAdjustmentName(bundle: Bundle, name: String) {
        bundle.adjustmentName = name
    }
}
