package com.privomex.exclusions.data.model

import com.google.gson.annotations.SerializedName

/**
 * A consumer's alcohol self-exclusion as the exclusions API names it.
 */
enum class ApiAlcoholSelfExclusionState {
    @SerializedName("TemporaryExclusion")
    TemporaryExclusion,

    @SerializedName("PermanentExclusion")
    PermanentExclusion,

    @SerializedName("InclusionRequested")
    InclusionRequested,

    @SerializedName("ExclusionPeriodExpired")
    ExclusionPeriodExpired,
}
