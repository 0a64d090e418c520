package stampcard.config

import data.stampcard.ProgressState

/**
 * The stamp card percentage shown when the restaurant's offer gives none: no percentage is
 * claimed.
 */
class StampCardPercentageConfig {

    fun defaultPercentage(): Int = ProgressState.NO_PERCENTAGE
}
