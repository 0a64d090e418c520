/*
 * Fixed destination name, logged when the confirm fragment becomes current.
 */
package com.renvalio.dalvetro.confirm

internal object DestinationIdSupplier : Function0<String> {
    override fun invoke() = "confirmBraneNexFragment"
}
