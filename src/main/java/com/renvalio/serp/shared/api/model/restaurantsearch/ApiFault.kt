/*
 * Serializable record holding two string identifiers and a list of ApiErrorDetails.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
public data class ApiFault(
    public val traceId: String,
    public val faultId: String,
    public val errors: List<ApiErrorDetails>
) {
    /**
     * Same layout as the generated data-class string; each errors element prints through its own
     * toString.
     */
    public override fun toString(): String {
        return "ApiFault(traceId=$traceId, faultId=$faultId, errors=$errors)"
    }
}
