/*
 * Declares the Retrofit suspend calls for address autocomplete, each scoped by a tenant path
 * segment: one returns suggestions for typed input and the other returns details for one
 * suggestion id. Both take a session query value, so the same session string can be passed from a
 * suggestion search to the details lookup.
 */
package com.renvalio.location.api.addressautocomplete.service

import app.interceptors.ConverterAnnotation
import com.renvalio.location.api.model.api.jet.ApiAddressDetailsResponse
import com.renvalio.location.api.model.api.jet.ApiAddressSuggestionsResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface AddressAutocompleteService {
    /**
     * Retrofit sends the Boolean isGlobalSearch header as its string form, "true" or "false", and
     * the limit Int as a decimal query value.
     */
    @ConverterAnnotation
    @GET("autocomplete/addresses/{tenant}")
    suspend fun getAddressSuggestionsForQuery(
        @Header("x-je-clientlatlon") locationBias: String,
        @Header("x-je-globaladdresssearch") isGlobalSearch: Boolean,
        @Path("tenant") tenant: String,
        @Query("type") type: String,
        @Query("input") input: String,
        @Query("session") session: String,
        @Query("limit") limit: Int,
        @Query("googleTypes") googleTypes: String
    ): ApiAddressSuggestionsResponse

    @ConverterAnnotation
    @GET("autocomplete/addresses/{tenant}/{id}")
    suspend fun getAddressDetailsForId(
        @Path("tenant") tenant: String,
        @Path("id") id: String,
        @Query("session") session: String,
    ): ApiAddressDetailsResponse

    companion object
}
