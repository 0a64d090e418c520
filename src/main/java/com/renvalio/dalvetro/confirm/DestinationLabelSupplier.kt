/*
 * Gives a destination's numeric id as text, computed only when invoked.
 */
package com.renvalio.dalvetro.confirm

import androidx.navigation.NavDestination

internal class DestinationLabelSupplier(private val destination: NavDestination) : Function0<String> {
    override fun invoke() = destination.id.toString()
}
