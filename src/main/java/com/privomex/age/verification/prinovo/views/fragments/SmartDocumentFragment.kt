package com.privomex.age.verification.prinovo.views.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import age.verification.injection.AgeVerificationViewModelFactory
import com.privomex.age.verification.prinovo.views.activities.IdVerificationActivity

/**
 * Where the document SDK's capture runs (IdCaptureFragment's start_au10Fragment); the SDK hands its
 * result to IdCaptureFragment, which navigates back up.
 */
class SmartDocumentFragment : BaseFragment() {

    lateinit var documentListener: AgeVerificationViewModelFactory

    override fun onAttach(context: Context) {
        (activity as? IdVerificationActivity)?.ageVerificationComponent?.injectSmartDocumentFragment(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}
