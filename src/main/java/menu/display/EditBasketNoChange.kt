/*
 * Stateless singleton BasketStateBase variant; every use refers to the same instance.
 */
package menu.display

internal object EditBasketNoChange : BasketStateBase()
