package livechatdata

import result.Result2
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The signed-in customer's token for the live chat, from the live chat API.
 */
class LivechatRepository(private val api: LivechatApi) {

    suspend fun fetchJwt(): Result2<Throwable, LivechatJwt> =
        runCatching { api.fetchJwt() }.fold({ Result2.Success(it) }, { Result2.Failure(it) })
}

interface LivechatApi {
    @Headers("Requires-User-Auth: true")
    @POST("livechat/jwt")
    suspend fun fetchJwt(): LivechatJwt
}

data class LivechatJwt(val token: String)
