package com.renvalio.experiment.fullstack

import app.experiments.ExperimentApiManager

/**
 * An experiment of the second experiment setup, read by its key like [ExperimentFeature].
 */
class Exp2Feature(
    private val experimentKey: String,
    private val experimentApiManager: ExperimentApiManager,
) {
    enum class Variant { CONTROL, VARIANT_A, VARIANT_B }

    val variant: Variant
        get() {
            val experiment = experimentApiManager.getExperiments()[experimentKey]
            if (experiment == null || !experiment.isEnabled) return Variant.CONTROL
            return Variant.values().getOrElse(experiment.variant) { Variant.CONTROL }
        }
}
