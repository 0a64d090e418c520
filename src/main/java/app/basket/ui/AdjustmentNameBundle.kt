package app.basket.ui

import android.os.Bundle
import core.bundle.bundleString

/**
 * Uses the same ARG_ADJUSTMENT_NAME key as AdjustmentNameArgs.kt, so both read one entry.
 */
private var Bundle.adjustmentName: String by bundleString("ARG_ADJUSTMENT_NAME")
