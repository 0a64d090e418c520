/*
 * Retrofit asks this factory for an adapter for each service method. get picks an adapter from the
 * declared return type. Each adapter enqueues the call asynchronously and passes the callback's
 * outcome into a CompletableDeferred that it returns at once. Instances come only from create.
 */
package app.calladapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Call adapters for services that return [Deferred]: `Deferred<T>` completes with the body of a
 * successful response and fails with [HttpException] otherwise; `Deferred<Response<T>>` completes
 * with every response. Both fail with the call's error when no response arrives, and cancelling
 * the Deferred cancels the call.
 */
class CallAdapterProvider private constructor() : CallAdapter.Factory() {

    /**
     * Returning null lets Retrofit try its other factories for non-Deferred types. For example,
     * Deferred<User> gets a BodyCallAdapter for User, and Deferred<Response<User>> gets a
     * ResponseCallAdapter for User, the type the converter reads.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Deferred::class.java) return null
        check(returnType is ParameterizedType) { "Deferred return type must be parameterized as Deferred<Foo> or Deferred<out Foo>" }
        // The upper bound turns Deferred<out Foo> into Foo, so both variance forms are accepted.
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != Response::class.java) return BodyCallAdapter<Any>(responseType)
        check(responseType is ParameterizedType) { "Response must be parameterized as Response<Foo> or Response<out Foo>" }
        return ResponseCallAdapter<Any>(getParameterUpperBound(0, responseType))
    }

    private class BodyCallAdapter<T : Any>(private val responseType: Type) : CallAdapter<T, Deferred<T>> {

        override fun responseType(): Type = responseType

        override fun adapt(call: Call<T>): Deferred<T> {
            val deferred = CompletableDeferred<T>()
            // Only cancellation of the Deferred cancels the call; completing it with a result or
            // an error leaves the call alone.
            deferred.invokeOnCompletion { if (deferred.isCancelled) call.cancel() }
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    val body = response.body()
                    // A successful status with a null body, such as an empty 204, also fails with
                    // HttpException because the Deferred cannot hold null.
                    if (response.isSuccessful && body != null) {
                        // If the Deferred was already cancelled, complete does nothing.
                        deferred.complete(body)
                    } else {
                        deferred.completeExceptionally(HttpException(response))
                    }
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    deferred.completeExceptionally(t)
                }
            })
            return deferred
        }
    }

    private class ResponseCallAdapter<T>(private val responseType: Type) : CallAdapter<T, Deferred<Response<T>>> {

        override fun responseType(): Type = responseType

        override fun adapt(call: Call<T>): Deferred<Response<T>> {
            val deferred = CompletableDeferred<Response<T>>()
            deferred.invokeOnCompletion { if (deferred.isCancelled) call.cancel() }
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // Error statuses also complete normally here, so callers must check
                    // isSuccessful themselves.
                    deferred.complete(response)
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // Only a call that produced no response ends here, so its error is rethrown
                    // from await.
                    deferred.completeExceptionally(t)
                }
            })
            return deferred
        }
    }

    companion object {
        @JvmStatic
        fun create(): CallAdapterProvider = CallAdapterProvider()
    }
}
