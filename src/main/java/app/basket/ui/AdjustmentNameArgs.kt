package app.basket.ui

import android.os.Bundle
import core.bundle.bundleString

/**
 * File-private, so the same-named extension in AdjustmentNameBundle.kt does not clash.
 */
private var Bundle.adjustmentName: String by bundleString("ARG_ADJUSTMENT_NAME")

/**
 * Reads and writes the bag fee sheet's adjustment name in its arguments.
 */
object AdjustmentNameArgs {
    fun getAdjustmentName(bundle: Bundle): String = bundle.adjustmentName

    fun setAdjustmentName(bundle: Bundle, name: String) {
        bundle.adjustmentName = name
    }
}
