package accountapi

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The signed-in consumer's own details and password, as the account info and change password
 * screens read and change them.
 */
interface AccountDetailsService {

    @Headers("Requires-User-Auth: true")
    @GET("consumers/{tenant}/me")
    suspend fun getDetails(@Path("tenant") tenant: String): AccountDetails

    @Headers("Requires-User-Auth: true")
    @PUT("consumers/{tenant}/me")
    suspend fun updateDetails(
        @Path("tenant") tenant: String,
        @Body request: AccountDetailsRequest,
    ): AccountDetails

    /** Answers 400 when [ChangePasswordRequest.currentPassword] is not the consumer's password. */
    @Headers("Requires-User-Auth: true")
    @PUT("consumers/{tenant}/me/password")
    suspend fun changePassword(
        @Path("tenant") tenant: String,
        @Body request: ChangePasswordRequest,
    ): Response<Unit>
}
