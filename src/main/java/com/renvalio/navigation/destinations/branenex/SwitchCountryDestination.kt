package com.renvalio.navigation.destinations.branenex

import android.content.Context
import android.content.Intent
import app.config.Country
import app.navigation.Destination
import java.io.Serializable

/**
 * The country picker. Its [Args] travel in the "EXTRA_ARGS" extra, which BraneNexActivity reads.
 */
class SwitchCountryDestination(private val args: Args) : Destination("switch-country") {

    sealed class Args : Serializable {
        /** No country is known yet: the user must pick one. */
        data object NoDefault : Args()

        /** The app's current country is preselected. */
        data object WithDefault : Args()

        /** [country] was detected from the device and is offered first. */
        data class Detected(val country: Country) : Args()
    }

    override fun addExtras(context: Context, intent: Intent) {
        intent.putExtra(EXTRA_ARGS, args)
    }

    private companion object {
        const val EXTRA_ARGS = "EXTRA_ARGS"
    }
}
