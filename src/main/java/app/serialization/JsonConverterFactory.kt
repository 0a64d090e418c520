/*
 * Plugs kotlinx.serialization into Retrofit for request and response bodies. When Retrofit asks
 * for a converter, the factory looks up one serializer for the declared Java type in the Json
 * instance's serializers module, and the returned converter reuses it on every call. Response
 * bodies are read whole as a string and decoded; request values are encoded to a string and sent
 * with the configured media type.
 */
package app.serialization

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Retrofit converters that read and write bodies with kotlinx.serialization's [Json]: a response
 * body is decoded with the type's serializer, a request body encoded and sent as [contentType].
 */
class JsonConverterFactory private constructor(
    private val json: Json,
    private val contentType: MediaType,
) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> {
        // serializer(type) throws when the module has no serializer for the type, so the failure
        // surfaces when the converter is requested rather than on a response.
        val serializer = json.serializersModule.serializer(type)
        // use closes the body even when reading or decoding throws.
        return Converter<ResponseBody, Any?> { body -> body.use { json.decodeFromString(serializer, it.string()) } }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody> {
        val serializer = json.serializersModule.serializer(type)
        return Converter<Any?, RequestBody> { value -> json.encodeToString(serializer, value).toRequestBody(contentType) }
    }

    companion object {
        /**
         * Lets Java callers write JsonConverterFactory.create(json, type) without going through
         * Companion.
         */
        @JvmStatic
        fun create(json: Json, contentType: MediaType): Converter.Factory = JsonConverterFactory(json, contentType)
    }
}
