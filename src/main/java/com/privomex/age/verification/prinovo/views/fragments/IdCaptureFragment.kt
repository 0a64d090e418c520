/*
 * Runs the ID capture screen of an age check, from getting a token to returning a verified or
 * failed result to the hosting activity. After injection in onAttach, onViewCreated starts
 * collecting tokens from the shared VerifyAgeViewModel and asks it to load one; each token is
 * passed to Au10xCore.prepare, which calls back onPrepared or onPrepareError. onPrepared opens the
 * capture screen, whose session result is stored in the ViewModel before navigating back. When the
 * view is rebuilt with that result, the captured image is shown and the button starts
 * verification. Every outcome, including errors from the ViewModel, ends in setResultAndFinish.
 */
package com.privomex.age.verification.prinovo.views.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.savedstate.SavedStateRegistryOwner

import age.verification.injection.AgeVerificationViewModelFactory
import ageverification.state.DocumentCheckResult
import ageverification.state.VerifyAgeViewModel

import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.commons.Au10Error
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.OnPrepareCallback
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.sdk.ui.Au10UIManager
import com.prinovo.sdk.ui.UICallback
import com.prinovo.smartDocument.SmartDocumentFeatureManager
import com.prinovo.smartDocument.SmartDocumentResult
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.privomex.age.verification.prinovo.views.activities.IdVerificationActivity
import com.renvalio.checkout.ageverification.IdVerificationError

import javax.inject.Inject

import kotlinx.coroutines.launch

import resources.R

import viewmodel.AssistedSavedStateViewModelFactory

/**
 * Implements OnPrepareCallback so that Au10xCore.prepare reports its outcome straight back to this
 * fragment.
 */
class IdCaptureFragment : BaseFragment(), OnPrepareCallback {
    /**
     * All view fields are bound in onViewCreated, so setLoadingState and the callbacks that call
     * it need the view to exist first.
     */
    private lateinit var idFrontIV: AppCompatImageView
    private lateinit var backend: MaterialButton
    private lateinit var header: MaterialTextView
    private lateinit var frontOfId: MaterialTextView
    private lateinit var stepHeader: MaterialTextView
    private lateinit var progressBar: ProgressBar
    private lateinit var progressBackground: View
    /**
     * Assigned only in startCapture, once prepare has succeeded.
     */
    private lateinit var au10UIManager: Au10UIManager

    // The activity-scoped ViewModel is created through a saved-state factory backed by the injected factory.
    private val viewModel: VerifyAgeViewModel by activityViewModels {
        AssistedSavedStateViewModelFactory(activity as SavedStateRegistryOwner) { verifyAgeViewModelFactory }
    }

    /**
     * Kept on the fragment instance, not in the ViewModel, so a new fragment instance starts with
     * false.
     */
    private var sdkPrepared = false

    /**
     * The factory lambda above reads this field lazily, so the ViewModel must not be touched
     * before onAttach has run the injection.
     */
    @Inject
    lateinit var verifyAgeViewModelFactory: AgeVerificationViewModelFactory

    override fun onAttach(context: Context) {
        (activity as? IdVerificationActivity)?.ageVerificationComponent?.injectIdCaptureFragment(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_lobby_sample, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        idFrontIV = view.findViewById(R.id.id_front_iv)
        progressBar = view.findViewById(R.id.progressBar)
        backend = view.findViewById(R.id.backend)
        header = view.findViewById(R.id.header)
        frontOfId = view.findViewById(R.id.front_of_id)
        stepHeader = view.findViewById(R.id.step_header)
        progressBackground = view.findViewById(R.id.progress_background)

        // Collects with the view lifecycle, so the error collector stops when the view is
        // destroyed and restarts with a new view.
        observeErrors()

        // sdkPrepared is set only after a successful prepare. When the view is recreated after
        // returning from capture, or the fragment after a rotation while the ViewModel holds a
        // session result, the SDK is not prepared again and the token is not reloaded.
        if (!sdkPrepared && viewModel.sessionResultLiveData.value == null) {
            // The token collector is launched before loadToken is requested. setLoadingState(true)
            // then hides the controls until onPrepared or onPrepareError clears it.
            initSdkAndFetchToken()
            viewModel.loadToken()
            setLoadingState(true)
        }

        // A stored session result means capture has finished and navigated back here: show the
        // captured front image, listen for the verification outcome and reveal the button.
        if (viewModel.sessionResultLiveData.value != null) {
            idFrontIV.setImageBitmap(viewModel.sessionResultLiveData.value!!.imageRepresentation.bitmap)
            observeIdVerification()
            setLoadingState(false)
        }

        // The method reference fits the View.OnClickListener signature because onBackendClicked
        // takes the clicked View.
        backend.setOnClickListener(::onBackendClicked)
    }

    private fun startCapture(featureManager: FeatureManager) {
        // The callbacks below use this controller, fetched when capture starts.
        val navController = NavHostFragment.findNavController(this)
        au10UIManager = Au10UIManager.Builder(
            activity, featureManager,
            object : UICallback {
                override fun onSessionResult(sessionResult: FeatureSessionResult) {
                    // Only a SmartDocumentResult is stored; any other result type is dropped, but
                    // navigation back and destroy still happen.
                    if (sessionResult is SmartDocumentResult) {
                        viewModel.setSessionResult(sessionResult)
                    }
                    navController.navigateUp()
                    // The feature manager is destroyed after a session result, an error or a
                    // failure.
                    featureManager.destroy()
                }

                override fun onSessionError(sessionError: FeatureSessionError) {
                    setResultAndFinish(false, IdVerificationError.SDKUiError)
                    navController.navigateUp()
                    featureManager.destroy()
                }

                // Unlike the other callbacks, this one finishes the activity without navigating up
                // first.
                override fun onFail(result: FeatureSessionResult) {
                    setResultAndFinish(false, IdVerificationError.SDKImageCaptureFailed)
                    featureManager.destroy()
                }
            }
        ).build()
        // The generated fragment is used only for its arguments, which are handed to the
        // start_au10Fragment destination.
        val intentFragment = au10UIManager.generateFragment()
        if (null != intentFragment) {
            NavHostFragment.findNavController(this).navigate(
                R.id.start_au10Fragment,
                intentFragment.arguments
            )
        } else {
            // The loading state was already cleared in onPrepared, so the screen stays visible
            // without starting capture.
            Toast.makeText(context, "Missing permissions", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Collect tokens from the ViewModel and prepare the PrinoVo SDK with each non-empty one.
     * The token itself is requested through [VerifyAgeViewModel.loadToken].
     */
    private fun initSdkAndFetchToken() {
        // Uses the fragment's lifecycle rather than the view's, so collection carries on across
        // view recreation while the fragment is at least STARTED.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.tokenStateFlow.collect {
                    // consume() takes the event's value; null or empty tokens are skipped, so
                    // prepare runs only for a usable token.
                    val token = it.consume()
                    if (!token.isNullOrEmpty()) {
                        try {
                            // Only exceptions thrown synchronously by prepare are caught here;
                            // later failures arrive through onPrepareError.
                            Au10xCore.prepare(context, token, this@IdCaptureFragment)
                        } catch (e: Exception) {
                            setResultAndFinish(false, IdVerificationError.SDKInitializationFailed)
                        }
                    }
                }
            }
        }
    }

    /**
     * Observe errors from the ViewModel and finish the activity with any of them as the result.
     */
    private fun observeErrors() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errorStateFlow.collect {
                    // An already consumed event maps to NoError and is ignored.
                    val error = it.consume() ?: IdVerificationError.NoError
                    if (error != IdVerificationError.NoError) setResultAndFinish(false, error)
                }
            }
        }
    }

    override fun onPrepared(result: String?) {
        // A null result changes nothing: the loading state stays on and sdkPrepared stays false.
        if (result != null) {
            setLoadingState(false)
            val featureManager = SmartDocumentFeatureManager(context, requireActivity())
            startCapture(featureManager)
            // Set after startCapture returns, so an exception in startCapture leaves the flag
            // false.
            sdkPrepared = true
        }
    }

    /**
     * A prepare error hides the loading state and finishes the activity with an initialization
     * error. sdkPrepared stays false.
     */
    override fun onPrepareError(error: Au10Error?) {
        setLoadingState(false)
        setResultAndFinish(false, IdVerificationError.SDKInitializationFailed)
    }

    /**
     * Grab a [DocumentCheckResult] from the ViewModel and finish the activity with the matching result.
     */
    private fun observeIdVerification() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.resultStateFlow.collect {
                    // NoResult and any other value leave the screen unchanged, so after a button
                    // click the loading state remains shown.
                    when (it.consume() ?: DocumentCheckResult.NoResult) {
                        DocumentCheckResult.Completed -> {
                            // A null error means no error extra is written, only the verified
                            // flag.
                            setResultAndFinish(true, null)
                        }
                        DocumentCheckResult.Failed -> {
                            setResultAndFinish(false, IdVerificationError.UnderAgeError)
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Show the loading state and start the verification of the captured document. The
     * verification result is then processed in [observeIdVerification].
     */
    private fun onBackendClicked(view: View) {
        setLoadingState(true)
        viewModel.startSdkVerification()
    }

    /**
     * Set the ID verification result on the activity and finish it.
     */
    private fun setResultAndFinish(verified: Boolean, idVerificationError: IdVerificationError?) {
        val resultIntent =
            Intent().putExtras(
                Bundle().apply {
                    putBoolean("com.renvalio.app.IntentCreator.EXTRA_ID_VERIFIED", verified)
                    idVerificationError?.let { putParcelable("com.renvalio.app.IntentCreator.EXTRA_ID_VERIFIED_ERROR", it) }
                },
            )
        // RESULT_OK is used for success and failure alike; the caller tells them apart by the
        // verified extra and the optional error extra.
        requireActivity().setResult(Activity.RESULT_OK, resultIntent)
        requireActivity().finish()
    }

    private fun setLoadingState(isLoading: Boolean) {
        // For example, isLoading true hides the button and the three texts and shows the progress
        // bar and its background; false does the reverse.
        val visibility = if (isLoading) View.GONE else View.VISIBLE
        backend.visibility = visibility
        header.visibility = visibility
        frontOfId.visibility = visibility
        stepHeader.visibility = visibility
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        progressBackground.visibility = if (isLoading) View.VISIBLE else View.GONE
        // Disabled as well as hidden, so the button cannot start verification while loading.
        backend.isEnabled = !isLoading
    }
}
