package serpdi

import app.serialization.JsonConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit

/**
 * The app's Retrofit for the search services: their models are kotlinx @Serializable, so the
 * kotlinx converter goes ahead of Gson.
 */
object SerpServices {

    private val json = Json { ignoreUnknownKeys = true }

    @JvmStatic
    fun searchRetrofit(retrofit: Retrofit): Retrofit = retrofit.newBuilder().apply {
        converterFactories().add(0, JsonConverterFactory.create(json, "application/json".toMediaType()))
    }.build()
}
