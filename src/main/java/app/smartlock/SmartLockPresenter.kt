/*
 * Drives credential save, delete and retrieval against a Google API client and reports each
 * outcome to a swappable callbacks object as state changes and SmartLockEvent values. Most public
 * entry points check the client's connection first, then hand a Credential to the credentials
 * wrapper with a lambda that routes the asynchronous Result into a private handler. When a status
 * needs user interaction, a handler starts a resolution on the weakly held activity with request
 * code 2001 for save or 2002 for read, and onActivityResult dispatches the returning result code
 * by that request code. When the activity is gone, resolution steps report a failure event and
 * error toasts are skipped.
 */
package app.smartlock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.crashreport.CrashLogger
import app.crashreport.DebugLog
import app.googleapi.SafeGoogleApiClient
import app.smartlock2.SmartLockLogger
import app.smartlockevent.SmartLockEvent
import app.util.ToastFactory
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.Status
import java.lang.ref.WeakReference

/**
 * Also implements the client's connection and connection-failure callbacks, which report autofill
 * availability and ConnectionChanged through the callbacks object.
 */
class SmartLockPresenter(
    activity: FragmentActivity,
    private val credentialsApiWrapper: CredentialsClient,
    private val crashLogger: CrashLogger,
    private val smartLockLogger: SmartLockLogger,
    private val safeGoogleApiClient: SafeGoogleApiClient,
    private val smartLockSaveResolver: AutoFillResolverChooser,
    private val toaster: ToastFactory
) : CredentialsController, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Weak so the presenter does not keep the activity alive; every read must handle null.
     */
    private val activityRef: WeakReference<FragmentActivity?> =
        WeakReference(activity)

    /**
     * Starts as NoOpCredentialsCallbacks so handlers can call it before setCallbacks without a
     * null check.
     */
    private var callbacks: CredentialsController.CredentialsCallbacks =
        CredentialsController.CredentialsCallbacks.NoOpCredentialsCallbacks

    /**
     * Used on the autofill-framework save path; only reports onNoCredentials, so no Smart Lock
     * save request is made there.
     */
    private fun hideProgress() {
        callbacks.onNoCredentials()
    }

    /**
     * Completion handler for deleteCredential. Success logs the id at info level; failure sends
     * the status message to the crash logger and logs a warning with the id. Either way one
     * CredentialDeleted event carries the success flag.
     */
    private fun onCredentialDeleted(credential: Credential, presenter: SmartLockPresenter, result: Result) {
        val status = result.getStatus()
        if (status.isSuccess()) {
            DebugLog.logInfo(SmartLockLog.TAG, "Credentials deleted from Smart Lock: " + credential.id)
        } else {
            val errorMsg =
                ("Credentials couldn't be deleted from Smart Lock [Status: " + status.getStatusMessage()
                        + " ]")
            presenter.crashLogger.logMessage(SmartLockLog.TAG, errorMsg)
            DebugLog.logWarning(SmartLockLog.TAG, errorMsg + ",  Id: " + credential.id)
        }
        this.callbacks.onEvent(SmartLockEvent.CredentialDeleted(status.isSuccess()))
    }

    /**
     * Builds a Credential keyed by email. A null or empty password skips the builder's b call, so
     * "" and null yield the same credential.
     */
    private fun buildCredential(email: String, password: String?): Credential {
        val builder: Credential.Builder = Credential.Builder(email)
        if (password != null && password.length != 0) {
            builder.b(password)
        }
        return builder.build()
    }

    /**
     * Handler for requestCredentials. Code 6 is checked before isSuccess and starts the read
     * resolution; success passes the credential on with fromRequest true. Other failures emit
     * CredentialRequestUnavailable only for codes 4 or 16; any other failure code emits no event.
     */
    private fun onCredentialRequestResult(presenter: SmartLockPresenter, result: com.google.android.gms.auth.api.credentials.CredentialRequestResult) {
        // Status code 6: the request needs a resolution by the user
        if (result.getStatus().getStatusCode() == 6) {
            presenter.startStatusResolution(result.getStatus())
        } else if (result.getStatus().isSuccess()) {
            presenter.handleRetrievedCredential(result.credential, true)
        } else {
            if (presenter.isCredentialRequestUnavailable(result)) {
                presenter.callbacks.onEvent(SmartLockEvent.CredentialRequestUnavailable)
            }
        }
    }

    /**
     * Handles the read resolution's activity result (request 2002). RESULT_OK reads the Credential
     * extra, which may be null and then ends as Failed. RESULT_CANCELED and 1001 both emit
     * Cancelled. Any other code runs the caller's error handler if the activity is still alive,
     * logs to debug and crash logs, and emits Failed.
     */
    private fun handleCredentialRead(resultCode: Int, data: Intent?, handleError: (ToastFactory, Context) -> Unit) {
        when (resultCode) {
            Activity.RESULT_OK -> handleRetrievedCredential(
                data?.getParcelableExtra("com.google.android.gms.credentials.Credential"),
                false
            )
            Activity.RESULT_CANCELED, 1001 -> {
                callbacks.onEvent(SmartLockEvent.Cancelled)
            }
            else -> {
                val activity = activityRef.get()
                if (activity != null) {
                    handleError.invoke(toaster, activity)
                }
                DebugLog.logWarning(SmartLockLog.TAG, "Credential read failed")
                crashLogger.logMessage(SmartLockLog.TAG, "SmartLock saved credential read failed")
                callbacks.onEvent(SmartLockEvent.Failed)
            }
        }
    }

    /**
     * Handles the save resolution's result (request 2001). RESULT_CANCELED returns early as a
     * decline. Every other code goes through onSmartLockStateChanged(success, true), so a result
     * code such as 5 becomes success=false rather than a decline.
     */
    private fun handleSavePasswordResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callbacks.onNoCredentials()
            callbacks.onEvent(SmartLockEvent.SaveDeclined)
            DebugLog.logInfo(SmartLockLog.TAG, "Smart Lock save password declined")
            return
        }
        val success = resultCode == Activity.RESULT_OK
        DebugLog.logInfo(SmartLockLog.TAG, "Smart Lock save password is successful: $success")
        callbacks.onSmartLockStateChanged(success, true)
        callbacks.onEvent(SmartLockEvent.SavePasswordResult(success))
    }

    private fun saveCredential(credential: Credential, handleError: (ToastFactory, Context) -> Unit) {
        // A null activity gives pickSaveUiMode a null context; the checker decides what that
        // means.
        val mode = smartLockSaveResolver.pickSaveUiMode(activityRef.get()?.applicationContext)
        when (mode) {
            CredentialProvider.AUTOFILL_FRAMEWORK -> hideProgress()
            CredentialProvider.SMARTLOCK_DIALOG -> {
                saveViaSmartLockDialog(credential, handleError)
            }
        }
    }

    private fun saveViaSmartLockDialog(
        credential: Credential,
        handleError: (ToastFactory, Context) -> Unit
    ) {
        // The lambda captures this presenter, and the Result is handled in onSaveResult.
        credentialsApiWrapper.saveCredential(safeGoogleApiClient.googleApiClient, credential) { result ->
            onSaveResult(
                this,
                handleError,
                result
            )
        }
    }

    /**
     * Outcome order is success, then cancellation, then a resolvable status, then any other
     * failure. Only the resolvable branch leaves the outcome pending: it starts the resolution,
     * and the final answer arrives through onActivityResult with 2001 and
     * handleSavePasswordResult.
     */
    private fun onSaveResult(presenter: SmartLockPresenter, handleError: (ToastFactory, Context) -> Unit, result: Result) {
        val status = result.status
        if (status.isSuccess()) {
            DebugLog.logInfo(SmartLockLog.TAG, "Smart Lock updated credentials")
            presenter.callbacks.onSmartLockStateChanged(true, false)
            presenter.callbacks.onEvent(SmartLockEvent.SaveSucceeded)
        } else {
            if (status.isCanceled()) {
                DebugLog.logInfo(SmartLockLog.TAG, "Save declined")
                presenter.callbacks.onNoCredentials()
                presenter.callbacks.onEvent(SmartLockEvent.SaveDeclined)
            } else if (status.hasResolution()) {
                try {
                    DebugLog.logInfo(SmartLockLog.TAG, "Smart Lock resolving to save password")
                    // 2001: request code of the save resolution
                    val resolvingActivity = presenter.activityRef.get()
                    if (resolvingActivity != null) {
                        // Can throw SendIntentException, which the catch below turns into
                        // SaveFailed.
                        status.startResolutionForResult(resolvingActivity, 2001)
                    } else {
                        // No activity can host the resolution, so the save is reported as failed.
                        presenter.callbacks.onSmartLockStateChanged(false, false)
                        presenter.callbacks.onEvent(SmartLockEvent.SaveFailed)
                    }
                } catch (e: IntentSender.SendIntentException) {
                    val args = arrayOf<Any>(e)
                    DebugLog.logFormattedDebug(SmartLockLog.TAG, "Smart Lock failed to send resolution: ", args)
                    presenter.callbacks.onSmartLockStateChanged(false, false)
                    presenter.callbacks.onEvent(SmartLockEvent.SaveFailed)

                    // The error handler needs a live context and is skipped if the activity is
                    // gone.
                    val activity = presenter.activityRef.get()
                    if (activity != null) {
                        handleError.invoke(presenter.toaster, activity)
                    }
                }

            } else {
                // Status code 15: the save attempt timed out
                if (status.getStatusCode() == 15) {
                    // Timeouts are also sent to the SmartLockLogger, but the event is still
                    // SaveFailed like any other unresolvable status.
                    presenter.smartLockLogger.logInfo("Smart Lock save attempt timed out")
                }
                DebugLog.logWarning(
                    SmartLockLog.TAG,
                    "Smart Lock save attempt returned status: " + status.getStatusMessage()
                )
                presenter.callbacks.onSmartLockStateChanged(false, false)
                presenter.callbacks.onEvent(SmartLockEvent.SaveFailed)
            }
        }
    }

    /**
     * True only for status codes 4 and 16; other failure codes are not treated as unavailable.
     */
    private fun isCredentialRequestUnavailable(credentialsRequestResult: com.google.android.gms.auth.api.credentials.CredentialRequestResult): Boolean {
        return credentialsRequestResult.getStatus().getStatusCode() == 4 || credentialsRequestResult.getStatus()
            .getStatusCode() == 16
    }

    /**
     * A null credential is reported as Failed. Only credentials whose accountType is null reach
     * onCredentialSelected, and a null password becomes an empty string. fromRequest is true for a
     * direct request result and false for a resolution result.
     */
    private fun handleRetrievedCredential(credential: Credential?, fromRequest: Boolean) {
        if (credential == null) {
            this.callbacks.onEvent(SmartLockEvent.Failed)
            return
        }
        if (credential.accountType == null) {
            callbacks.onCredentialSelected(credential.id, credential.password.orEmpty(), fromRequest)
            callbacks.onEvent(SmartLockEvent.CredentialSelected(fromRequest))
            return
        }
        callbacks.onEvent(SmartLockEvent.Failed)
    }

    /**
     * Starts the read resolution for a status with code 6. The user's answer arrives in
     * onActivityResult with 2002 and goes to handleCredentialRead. A missing activity or a send
     * failure emits Failed, and a send failure is also reported to the crash logger.
     */
    private fun startStatusResolution(status: Status) {

        try {
            // 2002: request code of the read resolution
            val resolvingActivity = activityRef.get()
            if (resolvingActivity != null) {
                status.startResolutionForResult(resolvingActivity, 2002)
            } else {
                callbacks.onEvent(SmartLockEvent.Failed)
            }
        } catch (e: IntentSender.SendIntentException) {
            val args = arrayOf<Any>(e)
            DebugLog.logFormattedDebug(SmartLockLog.TAG, "Failed to send resolution.", args)
            crashLogger.logException(e)
            callbacks.onEvent(SmartLockEvent.Failed)
        }

    }

    /**
     * Does nothing when the client is not connected and does not connect it itself; startSignIn
     * does that. When connected it emits Connecting and calls disableAutoSignIn.
     */
    override fun connect() {
        if (isConnected) {
            callbacks.onEvent(SmartLockEvent.Connecting)
            credentialsApiWrapper.disableAutoSignIn(safeGoogleApiClient.googleApiClient)
        }
    }

    override fun disconnect() {
        safeGoogleApiClient.disconnect()
    }

    /**
     * Results are dropped when the client is not connected at delivery time, and request codes
     * other than 2001 and 2002 are ignored. So a resolution that finishes after a disconnect
     * produces no event.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, handleError: (ToastFactory, Context) -> Unit) {
        if (isConnected) {
            when (requestCode) {
                2001 -> {
                    handleSavePasswordResult(resultCode)
                }
                2002 -> handleCredentialRead(resultCode, data, handleError)
            }
        }
    }

    /**
     * Ignored when disconnected. connect() runs first, so Connecting is emitted and
     * disableAutoSignIn is called before the delete request.
     */
    override fun storeCredentials(email: String, password: String?) {
        if (isConnected) {
            connect()
            val credential = buildCredential(email, password)
            credentialsApiWrapper.deleteCredential(
                safeGoogleApiClient.googleApiClient,
                credential
            ) { result ->
                onCredentialDeleted(
                    credential,
                    this,
                    result
                )
            }
        }
    }

    /**
     * Replaces the target for all later events, including those from asynchronous results already
     * in flight.
     */
    override fun setCallbacks(callbacks: CredentialsController.CredentialsCallbacks) {
        this.callbacks = callbacks
    }

    /**
     * When connected, builds a CredentialRequest and routes its result to
     * onCredentialRequestResult. When not connected it emits Failed at once.
     */
    override fun resetState() {
        if (isConnected) {
            credentialsApiWrapper.requestCredentials(
                safeGoogleApiClient.googleApiClient,
                CredentialRequest.Builder()
                    .b(true)
                    .build()
            ) { result ->
                onCredentialRequestResult(
                    this,
                    result
                )
            }
        } else {
            this.callbacks.onEvent(SmartLockEvent.Failed)
        }
    }

    /**
     * Delegates to the wrapper's connect; isConnected reflects the wrapper's state afterwards.
     */
    override fun startSignIn() {
        safeGoogleApiClient.connect()
    }

    /**
     * A blank email or password, such as "  ", fails at once with onSmartLockStateChanged(false,
     * false) and SaveFailed, and no save is attempted. Otherwise the credential always includes
     * the password and goes through resolveCredential, which checks the connection.
     */
    override fun requestSignIn(emailAddress: String, password: String, handleError: (ToastFactory, Context) -> Unit) {
        if (password.isBlank() || emailAddress.isBlank()) {
            callbacks.onSmartLockStateChanged(false, false)
            callbacks.onEvent(SmartLockEvent.SaveFailed)
            return
        }
        val credential = Credential.Builder(emailAddress).b(password).build()
        resolveCredential(credential, handleError)
    }

    /**
     * Read live from the wrapper on each access. It is the guard used by connect,
     * onActivityResult, storeCredentials, resetState and resolveCredential.
     */
    override val isConnected: Boolean
        get() = safeGoogleApiClient.isConnected()

    /**
     * Asks the client for the credentials API's own connection result. If getConnectionResult
     * throws IllegalStateException, the message is logged with the client's description and no
     * callback fires. Otherwise onAutofillStatusChanged and ConnectionChanged both carry that
     * result's isSuccess.
     */
    override fun onConnected(bundle: Bundle?) {
        DebugLog.logInfo(SmartLockLog.TAG, "GoogleApiClient onConnected callback")
        val connectionResult: ConnectionResult? = try {
            safeGoogleApiClient.googleApiClient.getConnectionResult(
                com.google.android.gms.auth.api.Auth.CREDENTIALS_API
            )
        } catch (exception: IllegalStateException) {
            crashLogger.logException(Throwable("safeGoogleApiClient.getGoogleApiClient().getConnectionResult() thrown:" + exception.message + ". When " + safeGoogleApiClient))
            null
        }
        connectionResult?.let { safeConnectionResult ->
            callbacks.onAutofillStatusChanged(safeConnectionResult.isSuccess())
            callbacks.onEvent(SmartLockEvent.ConnectionChanged(safeConnectionResult.isSuccess()))
        }
    }

    /**
     * Always emits ConnectionChanged(false), while onAutofillStatusChanged receives the result's
     * own isSuccess.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        DebugLog.logInfo(SmartLockLog.TAG, "GoogleApiClient onConnectionFailed callback")
        callbacks.onAutofillStatusChanged(connectionResult.isSuccess())
        callbacks.onEvent(SmartLockEvent.ConnectionChanged(false))
    }

    /**
     * Only logs the cause code; no callback or event is emitted.
     */
    override fun onConnectionSuspended(i: Int) {
        DebugLog.logInfo(SmartLockLog.TAG, "GoogleApiClient onConnectionSuspended: $i")
    }

    /**
     * Public save entry. When disconnected, only onSmartLockStateChanged(false, false) is
     * reported, with no event. When connected, saveCredential chooses between the autofill
     * framework and the Smart Lock dialog.
     */
    fun resolveCredential(credential: Credential, handleError: (ToastFactory, Context) -> Unit) {
        val connected = isConnected
        when {
            !connected -> callbacks.onSmartLockStateChanged(false, false)
            connected -> saveCredential(credential, handleError)
        }
    }
}
