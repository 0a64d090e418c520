package com.renvalio.navigation.destinations.branenex

import android.content.Context
import android.content.Intent
import app.config.Country
import app.navigation.Destination
import java.io.Serializable

/**
 * Asks the user to confirm a switch to another country. The [Args] travel in the "EXTRA_ARGS"
 * extra; ConfirmBraneNexActivity hands its extras to the confirm screen as its arguments.
 */
class ConfirmCountryDestination(private val args: Args) : Destination("confirm-country") {

    sealed class Args : Serializable {
        /** [country] was detected from the device. */
        data class Detected(val country: Country) : Args()

        /** The user picked [country] in the country picker. */
        data class Generic(val country: Country) : Args()
    }

    override fun addExtras(context: Context, intent: Intent) {
        intent.putExtra(EXTRA_ARGS, args)
    }

    private companion object {
        const val EXTRA_ARGS = "EXTRA_ARGS"
    }
}
