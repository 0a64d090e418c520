/*
 * Registers a StartActivityForResult launcher on the given caller when the handler is built, and
 * hands each returned ActivityResult to the onResult callback as the handler for
 * IntentDestination.
 */
package com.renvalio.navigation.api.handlers.intents

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleObserver
import destinations.IntentDestination
import navigation.DestinationHandler

class ForActivityResultIntentDestination(
    caller: ActivityResultCaller, val onResult: ((ActivityResult) -> Unit)
) : DestinationHandler<IntentDestination>, LifecycleObserver {

    override val destinationType = IntentDestination::class
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var destination: IntentDestination

    /**
     * Registration runs in the constructor because the Activity Result API only allows it before
     * the caller reaches STARTED.
     */
    val launcher: ActivityResultLauncher<Intent> =
        caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onResult(it)
        }

}
