/*
 * Turns the result of a Smart Lock credential picker into a single Result sent on a one-slot
 * channel, then removes itself. Instance retention keeps that channel across configuration
 * changes.
 */
package com.renvalio.smartlock

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.credentials.Credential
import kotlinx.coroutines.channels.Channel
import result.Result2 as Result
import result.failure

/**
 * A retained fragment for receiving credentials chosen through the Google Smart Lock APIs.
 */
internal class SmartLockProxyFragment : Fragment() {

    /**
     * With capacity 1, trySend never suspends and fails while the slot is occupied, so a new value
     * lands only after the earlier one is received.
     */
    val resultChannel: Channel<Result<Throwable, Credential>> = Channel(1)

    init {
        // Seed the channel with a failure until an activity result arrives
        resultChannel.trySend(failure(Throwable())).isSuccess
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (resultCode == RESULT_OK) {
            // Throws if the intent or its credential extra is null.
            val credential: Credential = intent!!.getParcelableExtra(Credential.EXTRA_KEY)!!
            resultChannel.trySend(
                Result.Success(credential),
            ).isSuccess
        } else {
            val throwable = Throwable("There was a problem with user's input when choosing accounts")
            resultChannel.trySend(Result.Failure(throwable)).isSuccess
        }
        // Safe calls skip the removal when the fragment is detached.
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }
}
