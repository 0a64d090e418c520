/*
 * Retrofit converter factory that picks a delegate by annotation simple name. Builder.register
 * maps an annotation class's simple name to a Converter.Factory, and build passes that map to the
 * private constructor. For each body or string converter request, the annotations are scanned in
 * order, and the first one whose simple name is registered chooses the delegate. With no match, a
 * Gson converter built from the supplied Gson is used.
 */
package app.interceptors

import com.google.gson.Gson
import java.lang.reflect.Type
import kotlin.reflect.KClass
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AnnotationRoutingConverterFactory private constructor(
    private val gson: Gson,
    private val factories: Map<String, Converter.Factory>
) : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Matching uses the simple name only, so annotations with the same simple name in
        // different packages share one entry.
        annotations.forEach { annotation: Annotation ->
            val annotationName = annotation.annotationClass.simpleName
            factories[annotationName]?.let { factory ->
                return factory.responseBodyConverter(type, annotations, retrofit)
            }
        }
        return GsonConverterFactory.create(gson).responseBodyConverter(type, annotations, retrofit)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // Request bodies route on method annotations only; parameter annotations are passed
        // through but never matched.
        methodAnnotations.forEach {
            it.annotationClass.simpleName.let { annotationName ->
                factories[annotationName]?.let { converterFactory ->
                    return converterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
                }
            }
        }

        return GsonConverterFactory.create(gson).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }

    override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<*, String>? {
        annotations.forEach {
            val annotationName = it.annotationClass.simpleName
            factories[annotationName]?.let { converter ->
                return converter.stringConverter(type, annotations, retrofit)
            }
        }
        return GsonConverterFactory.create(gson).stringConverter(type, annotations, retrofit)
    }

    class Builder {
        private val factories = mutableMapOf<String, Converter.Factory>()
        fun register(annotationKClass: KClass<out Annotation>, converterFactory: Converter.Factory): Builder {
            val annotationName = requireNotNull(annotationKClass.simpleName)
            // Registering the same simple name twice keeps the later factory.
            this.factories[annotationName] = converterFactory
            return this
        }

        fun build(gson: Gson): AnnotationRoutingConverterFactory {
            return AnnotationRoutingConverterFactory(gson, factories)
        }
    }
}
