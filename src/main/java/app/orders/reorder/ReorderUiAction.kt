/*
 * Defines the outcomes a reorder screen reacts to: success, a forward navigation after products
 * are checked, or an error that carries parameters for an error route. Product and error actions
 * use value equality, so two instances compare equal when they have the same subtype and the same
 * navigation.
 */
package app.orders.reorder

import app.reorder.params.Forward as ForwardParams
import app.reorder.params.ReorderParams

sealed class ReorderUiAction {
    sealed class ReorderProductsAction(val navigation: ForwardParams) : ReorderUiAction() {
        class ProductsAvailable(navigation: ForwardParams) : ReorderProductsAction(navigation)
        class ProductsUnavailableAction(navigation: ForwardParams) : ReorderProductsAction(navigation)

        /**
         * Equal only when both objects are the same concrete subclass and hold equal navigation;
         * for example ProductsAvailable(p) equals ProductsAvailable(p) but not
         * ProductsUnavailableAction(p).
         */
        override fun equals(other: Any?): Boolean {
            return (this::class.java == other?.javaClass && this.navigation == (other as? ReorderProductsAction)?.navigation)
        }

        /**
         * Hashing only the navigation stays consistent with equals, because equal objects always
         * share navigation; different subclasses with the same navigation only collide.
         */
        override fun hashCode(): Int {
            return navigation.hashCode()
        }
    }

    /**
     * A singleton, so it needs no custom equality.
     */
    object ReorderSuccess : ReorderUiAction()
    sealed class ReorderErrorAction(val navigation: ReorderParams) : ReorderUiAction() {
        class ReorderFailed(navigation: ReorderParams) : ReorderErrorAction(navigation)
        class ConnectionFailed(navigation: ReorderParams) : ReorderErrorAction(navigation)
        class ProductsUnavailable(navigation: ReorderParams) : ReorderErrorAction(navigation)
        class RequestTimedOut(navigation: ReorderParams) : ReorderErrorAction(navigation)
        class ReorderRejected(navigation: ReorderParams) : ReorderErrorAction(navigation)
        class ReorderExpired(navigation: ReorderParams) : ReorderErrorAction(navigation)
        class ReorderCancelled(navigation: ReorderParams) : ReorderErrorAction(navigation)
        class ReorderPaymentFailed(navigation: ReorderParams) : ReorderErrorAction(navigation)
        class ReorderAddressInvalid(navigation: ReorderParams) : ReorderErrorAction(navigation)
        class ReorderServerError(navigation: ReorderParams) : ReorderErrorAction(navigation)
        class ReorderUnknownError(navigation: ReorderParams) : ReorderErrorAction(navigation)
        class ReorderLoginRequired(navigation: ReorderParams) : ReorderErrorAction(navigation)

        /**
         * Same rule as for product actions: ReorderFailed(p) equals ReorderFailed(p) but not
         * ConnectionFailed(p).
         */
        override fun equals(other: Any?): Boolean {
            return (this::class.java == other?.javaClass && this.navigation == (other as? ReorderErrorAction)?.navigation)
        }

        override fun hashCode(): Int {
            return navigation.hashCode()
        }
    }
}
