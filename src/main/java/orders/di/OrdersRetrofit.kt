package orders.di

import app.interceptors.AnnotationRoutingConverterFactory
import app.interceptors.ConverterAnnotation
import app.serialization.JsonConverterFactory
import com.google.gson.Gson
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit

/**
 * The orders' Retrofit: the orchestrator's models are kotlinx @Serializable and its calls carry
 * [ConverterAnnotation], so the annotation-routing converter goes ahead of the app Retrofit's
 * Gson; calls without the annotation still go to Gson.
 */
object OrdersRetrofit {

    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    @JvmStatic
    fun annotated(retrofit: Retrofit, gson: Gson): Retrofit = retrofit.newBuilder().apply {
        converterFactories().add(
            0,
            AnnotationRoutingConverterFactory.Builder()
                .register(ConverterAnnotation::class, JsonConverterFactory.create(json, "application/json".toMediaType()))
                .build(gson),
        )
    }.build()
}
