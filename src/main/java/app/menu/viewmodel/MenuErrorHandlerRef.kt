/*
 * Function object that passes each MenuError to MenuViewModel.menuErrorHandler. invoke and
 * handleError do the same thing.
 */
package app.menu.viewmodel

import app.menu.recommendations.NetworkError as MenuError

/** @suppress */
internal class MenuErrorHandlerRef(private val receiver: MenuViewModel) :
    (MenuError) -> Unit {

    override fun invoke(error: MenuError) = handleError(error)

    fun handleError(error: MenuError): Unit = receiver.menuErrorHandler(error)
}
