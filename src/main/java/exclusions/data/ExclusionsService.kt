/*
 * Retrofit calls for the signed-in consumer's exclusions, scoped by a tenant path segment: one
 * reads them all, and one sets a single exclusion type.
 */
package exclusions.data

import com.privomex.exclusions.data.model.ApiExclusionsRequest
import com.privomex.exclusions.data.model.ApiExclusionsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The signed-in consumer's exclusions (alcohol self-exclusion).
 */
interface ExclusionsService {

    /**
     * Only adds the Requires-User-Auth header to the request; nothing in this interface attaches
     * credentials.
     */
    @Headers("Requires-User-Auth: true")
    @GET("consumers/{tenant}/me/exclusions")
    suspend fun getExclusions(@Path("tenant") tenant: String): ApiExclusionsResponse

    /**
     * The PUT answers with just the one updated exclusion, not the whole list.
     */
    @Headers("Requires-User-Auth: true")
    @PUT("consumers/{tenant}/me/exclusions/{type}")
    suspend fun putExclusion(
        @Path("tenant") tenant: String,
        @Path("type") type: String,
        @Body request: ApiExclusionsRequest,
    ): ApiExclusionsResponse.ApiExclusion
}
