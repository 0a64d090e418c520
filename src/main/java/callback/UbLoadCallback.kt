package callback

import com.lorrovia.sdk.ubform.sdk.form.FormClient

/**
 * Hears how loading a feedback form ended.
 */
interface UbLoadCallback {
    fun onError(text: String)

    fun onFailure()

    fun onSuccess(client: FormClient)
}
