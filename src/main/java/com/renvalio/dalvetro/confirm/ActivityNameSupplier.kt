/*
 * Returns a fixed activity name; ConfirmBraneNexActivity delegates its Function0 here.
 */
package com.renvalio.dalvetro.confirm

internal object ActivityNameSupplier : Function0<String> {
    override fun invoke() = "ConfirmBraneNexActivity"
}
