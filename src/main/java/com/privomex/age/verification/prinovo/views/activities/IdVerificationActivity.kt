package com.privomex.age.verification.prinovo.views.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import age.verification.injection.AgeVerificationComponent
import age.verification.injection.DaggerAgeVerificationComponent
import app.core.AppComponent
import app.core.getProvided
import app.core.managedComponent
import resources.R

/**
 * The ID verification screen (route "id-verification", IdVerificationRequest), opened by checkout for
 * its result: its pages, IdCaptureFragment and the SDK's capture, set the result and finish it.
 */
class IdVerificationActivity : AppCompatActivity() {

    val ageVerificationComponent: AgeVerificationComponent by managedComponent {
        DaggerAgeVerificationComponent.builder()
            .setAppComponent(getProvided<AppComponent>(application))
            .setActivity(this)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ageVerificationComponent.injectIdVerificationActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_id_verification)
    }
}
