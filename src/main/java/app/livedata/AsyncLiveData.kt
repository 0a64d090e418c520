/*
 * Launches a suspending block that returns a Result in the receiver scope, and returns a LiveData
 * at once, before the block finishes, that later receives its success value.
 */
package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import result.Result2 as Result

/**
 * A failure is passed to the error callback, and the LiveData is left without a value.
 */
internal fun <R, T> CoroutineScope.runAsyncLiveData(
    error: (R) -> Unit,
    block: suspend () -> Result<R, T?>
): LiveData<T> {
    val liveData = MutableLiveData<T>()
    launch {
        when (val result = block()) {
            is Result.Success -> liveData.postValue(result.value)
            is Result.Failure -> error(result.error)
        }
    }
    return liveData
}

/**
 * Here a failure posts null instead, so observers receive it as a value.
 */
internal fun <R, T: Any> CoroutineScope.runAsyncLiveDataErrorNull(
    block: suspend () -> Result<R, T?>
): LiveData<T?> {
    val liveData = MutableLiveData<T?>()
    launch {
        when (val result = block()) {
            is Result.Success -> liveData.postValue(result.value)
            is Result.Failure -> liveData.postValue(null)
        }
    }
    return liveData
}
