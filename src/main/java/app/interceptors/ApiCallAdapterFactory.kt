/*
 * Adapts Retrofit calls for the app's service interfaces by looking at each method's declared
 * return type in get. A Call of ApiResponse gets an adapter that wraps the raw call, so that
 * ApiResponseParts turns every HTTP response into an ApiResponse. A Single of Response gets an
 * adapter that clones and runs the call on the factory's scheduler. ApiResponseParts is built in
 * get and shared by its adapter and by each call that adapter wraps, so the error converter is
 * looked up once there. Any other return type gives null, leaving Retrofit to try its other
 * factories; instances come only from withScheduler.
 */
package app.interceptors

import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import response.ApiResponse
import result.Result2
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Call adapters for the app's services:
 * - `ApiResponse<E, T>` (suspend functions, which Retrofit asks for as `Call<ApiResponse<E, T>>`):
 *   every HTTP response becomes an ApiResponse, a success carrying the body and any other status
 *   the error body converted to E; only a failed call (no response) throws.
 * - `Single<Response<T>>`: the call runs on [scheduler] when subscribed.
 */
class ApiCallAdapterFactory private constructor(
    private val scheduler: Scheduler,
) : CallAdapter.Factory() {

    /**
     * Retrofit asks each registered factory in turn, and null means this one does not handle the
     * type. Example: for a suspend function returning ApiResponse<Err, Menu>, Retrofit asks for
     * Call<ApiResponse<Err, Menu>>. The raw type is Call and its parameter's raw type is
     * ApiResponse, so an ApiResponseCallAdapter with body type Menu comes back.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? =
        when (getRawType(returnType)) {
            // A Call of anything but ApiResponse gives null, so Retrofit's own handling of plain
            // Call and suspend returns stays in charge.
            Call::class.java -> {
                val callType = parameterOf(returnType)
                if (getRawType(callType) == ApiResponse::class.java) {
                    ApiResponseCallAdapter(apiResponseParts(callType, annotations, retrofit))
                } else {
                    null
                }
            }
            // Single<Response<T>> gets an adapter whose response type is T; a Single of anything
            // else is left to other factories.
            Single::class.java -> {
                val singleType = parameterOf(returnType)
                if (getRawType(singleType) == Response::class.java) SingleResponseAdapter(parameterOf(singleType), scheduler) else null
            }
            else -> null
        }

    /**
     * Takes the upper bound of the first type argument, so a wildcard such as ? extends Menu
     * resolves to Menu. A raw, unparameterized type fails with IllegalStateException naming that
     * raw type.
     */
    private fun parameterOf(type: Type): Type {
        check(type is ParameterizedType) { "${getRawType(type).simpleName} return type must be parameterized" }
        return getParameterUpperBound(0, type)
    }

    /**
     * The first type argument is the error type and the second the body type. Retrofit picks the
     * error converter from its converter factories with the method's annotations, and throws here
     * if none can handle E, not at the first error response.
     */
    private fun apiResponseParts(apiResponseType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): ApiResponseParts {
        check(apiResponseType is ParameterizedType) { "ApiResponse must be parameterized as ApiResponse<Error, Body>" }
        val errorType = getParameterUpperBound(0, apiResponseType)
        return ApiResponseParts(
            bodyType = getParameterUpperBound(1, apiResponseType),
            errorConverter = retrofit.responseBodyConverter<Any?>(errorType, annotations),
        )
    }

    /** The body type Retrofit converts, and the converter for the error body. */
    private class ApiResponseParts(
        val bodyType: Type,
        val errorConverter: Converter<ResponseBody, Any?>,
    ) {
        /**
         * Any 2xx status is a success carrying the already converted body, which may be null, as
         * for a 204. Any other status is a Failure holding the error body converted to E, or null
         * when there is no error body; use closes the error body after conversion.
         */
        fun toApiResponse(response: Response<Any?>): ApiResponse<Any?, Any?> {
            val result: Result2<Any?, Any?> = if (response.isSuccessful) {
                Result2.Success(response.body())
            } else {
                Result2.Failure(response.errorBody()?.use { errorConverter.convert(it) })
            }
            return ApiResponse(result, response.raw())
        }
    }

    /**
     * Retrofit converts successful bodies to the type given by responseType, so the wrapped call
     * already yields the converted body.
     */
    private class ApiResponseCallAdapter(
        private val parts: ApiResponseParts,
    ) : CallAdapter<Any?, Call<ApiResponse<Any?, Any?>>> {

        override fun responseType(): Type = parts.bodyType

        override fun adapt(call: Call<Any?>): Call<ApiResponse<Any?, Any?>> = ApiResponseCall(call, parts)
    }

    /**
     * Answers each response of [delegate] as an ApiResponse; a failure converting the error body
     * fails the call.
     */
    private class ApiResponseCall(
        private val delegate: Call<Any?>,
        private val parts: ApiResponseParts,
    ) : Call<ApiResponse<Any?, Any?>> {

        /**
         * Every HTTP response, 4xx and 5xx included, reaches the callback as a successful Retrofit
         * response that wraps the ApiResponse. Only a network failure or a throw while converting
         * the error body goes to onFailure.
         */
        override fun enqueue(callback: Callback<ApiResponse<Any?, Any?>>) {
            delegate.enqueue(object : Callback<Any?> {
                override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                    val apiResponse = try {
                        parts.toApiResponse(response)
                    } catch (t: Throwable) {
                        callback.onFailure(this@ApiResponseCall, t)
                        // Returning here keeps onResponse below from running as well, so the
                        // callback hears exactly once.
                        return
                    }
                    callback.onResponse(this@ApiResponseCall, Response.success(apiResponse))
                }

                override fun onFailure(call: Call<Any?>, t: Throwable) {
                    callback.onFailure(this@ApiResponseCall, t)
                }
            })
        }

        /**
         * In the blocking form, network errors and conversion errors are thrown from execute
         * instead of being delivered to a callback.
         */
        @Throws(IOException::class)
        override fun execute(): Response<ApiResponse<Any?, Any?>> = Response.success(parts.toApiResponse(delegate.execute()))

        /**
         * Clones the delegate but shares parts, so the copy converts the same way and can be run
         * afresh.
         */
        override fun clone(): Call<ApiResponse<Any?, Any?>> = ApiResponseCall(delegate.clone(), parts)

        /**
         * Execution state, cancellation, the request and the timeout all belong to the delegate,
         * so cancelling this call cancels the HTTP call.
         */
        override fun isExecuted(): Boolean = delegate.isExecuted

        override fun cancel() = delegate.cancel()

        override fun isCanceled(): Boolean = delegate.isCanceled

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = delegate.timeout()
    }

    /** Runs the call when subscribed, on [scheduler], and answers its response. */
    private class SingleResponseAdapter(
        private val responseType: Type,
        private val scheduler: Scheduler,
    ) : CallAdapter<Any?, Single<Response<Any?>>> {

        override fun responseType(): Type = responseType

        /**
         * Cloning first gives each subscription a fresh call, because one Call can be executed
         * only once. Non-2xx responses arrive as Response values, while an IOException becomes the
         * Single's error; subscribeOn moves the blocking execute onto the scheduler.
         */
        override fun adapt(call: Call<Any?>): Single<Response<Any?>> =
            Single.fromCallable { call.clone().execute() }.subscribeOn(scheduler)
    }

    companion object {
        @JvmStatic
        fun withScheduler(scheduler: Scheduler): ApiCallAdapterFactory = ApiCallAdapterFactory(scheduler)
    }
}
