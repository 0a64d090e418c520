package com.privomex.exclusions.data.model

import com.google.gson.annotations.SerializedName

/**
 * The body that sets one exclusion to a new state.
 */
data class ApiExclusionsRequest(
    @SerializedName("state") val state: ApiAlcoholSelfExclusionState,
)
