/*
 * UI driven by ReorderUiHandler; showMessage takes an Android string resource id such as
 * R.string.reorder_error.
 */
package app.orders.reorder

import app.reorder.params.Forward as ForwardParams
import app.reorder.params.ReorderParams

interface ReorderView {
    fun hideLoading()
    fun navigate(navigation: ForwardParams)
    fun navigateToError(navigation: ReorderParams.KnownParams)
    fun showMessage(message: Int)
    fun showSuccess()
    fun finish()
}
