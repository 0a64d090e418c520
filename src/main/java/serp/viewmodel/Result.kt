/*
 * Wraps a result with its status, and each factory sets that status and fills the other fields to
 * match it. Success and loading always leave every error field null, while error can still carry
 * data.
 */
package serp.viewmodel

// A generic class that holds a value with its loading status.
data class Result2<out T>(val status: Status, val data: T?, val error: Throwable?,
                         val errorType: ErrorType? = null,
                         val errorCode: Int? = null
) { companion object {
    fun <T> success(data: T?): Result2<T> {return Result2(Status.SUCCESS, data, null,null,null)}
    /**
     * Every argument defaults to null, so an error can be built with no cause, type, code or data.
     */
    fun <T> error(
        error: Throwable? = null,
        errorType: ErrorType? = null,
        errorCode: Int? = null,
        data: T? = null
    ): Result2<T>
    { return Result2(Status.ERROR, data, error,errorType,errorCode) }
    fun <T> loading(data: T?): Result2<T> {return Result2(Status.LOADING, data, null,null,null)}}

    enum class ErrorType { NETWORK, SERVER, UNKNOWN }
    enum class Status {  SUCCESS,    ERROR,    LOADING
    }
   }
