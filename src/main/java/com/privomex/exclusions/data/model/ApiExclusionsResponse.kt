package com.privomex.exclusions.data.model

import com.google.gson.annotations.SerializedName

/**
 * The consumer's exclusions, one per type ("alcohol").
 */
data class ApiExclusionsResponse(
    @SerializedName("exclusions") val exclusions: List<ApiExclusion>,
) {
    /**
     * date is when the state began or, for a temporary exclusion, when it ends (ISO offset time).
     */
    data class ApiExclusion(
        @SerializedName("type") val type: String,
        @SerializedName("state") val state: ApiAlcoholSelfExclusionState,
        @SerializedName("date") val date: String?,
    )
}
