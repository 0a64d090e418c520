package app.login

import androidx.lifecycle.MutableLiveData

/**
 * Sets the value on the main thread, as the login view model does for every state and event.
 */
internal fun <T> MutableLiveData<T>.p(value: T) {
    this.value = value
}
