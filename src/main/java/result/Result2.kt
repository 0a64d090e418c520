package result

import kotlin.coroutines.cancellation.CancellationException

/**
 * Either a failure carrying an error of type E or a success carrying a value of type T.
 * The error type comes first.
 */
sealed class Result2<out E, out T> {
    /**
     * Nothing as the error type lets a Success be used as a Result2 with any error type.
     */
    data class Success<out T>(val value: T) : Result2<Nothing, T>() {
        val data: T get() = value
        val success: T get() = value
    }

    /**
     * Nothing as the value type lets a Failure be used as a Result2 with any value type.
     */
    data class Failure<out E>(val error: E) : Result2<E, Nothing>() {
        val value: E get() = error
        val failure: E get() = error
        val exception: E get() = error
        val throwable: E get() = error
    }

    /**
     * Runs onSuccess with the value of a success, or onFailure with the error of a failure.
     */
    fun handleResult(onSuccess: (T) -> Unit = {}, onFailure: (E) -> Unit = {}) {
        when (this) {
            is Success -> onSuccess(value)
            is Failure -> onFailure(error)
        }
    }

    companion object {
        fun <T> success(value: T): Result2<Nothing, T> = Success(value)

        fun <E> failure(error: E): Result2<E, Nothing> = Failure(error)

        /**
         * Runs block; whatever it throws comes back as the failure, except cancellation and
         * virtual machine errors, which are rethrown.
         */
        inline fun <T> catching(block: () -> T): Result2<Throwable, T> = try {
            Success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: VirtualMachineError) {
            throw e
        } catch (e: Throwable) {
            Failure(e)
        }
    }
}
