/*
 * Holds nullable carrier and SIM details, compared by value as a data class.
 */
package com.garsatia.core.model

data class CarrierInfo(
    val carrierName: String?,
    val carrierId: String?,
    val simCountry: String?,
    val simOperator: String?,
    val worldPhone: Boolean?
)
