/*
 * Declares how the age verification screens get their dependencies: one inject method per activity
 * or fragment. A builder must receive the app component and the hosting activity before build()
 * returns a component.
 */
package age.verification.injection

import android.app.Activity
import app.core.AppComponent
import com.privomex.age.verification.prinovo.views.activities.IdVerificationActivity
import com.privomex.age.verification.prinovo.views.fragments.IdCaptureFragment
import com.privomex.age.verification.prinovo.views.fragments.SmartDocumentFragment
import com.privomex.age.verification.ui.IdVerificationOnboardingActivity

interface AgeVerificationComponent {

    fun injectIdVerificationActivity(activity: IdVerificationActivity)

    fun injectOnboardingActivity(activity: IdVerificationOnboardingActivity)

    fun injectIdCaptureFragment(fragment: IdCaptureFragment)

    fun injectSmartDocumentFragment(fragment: SmartDocumentFragment)

    /**
     * Both setters return the builder so calls can chain, with build() called last.
     */
    interface Builder {

        fun setAppComponent(appComponent: AppComponent): Builder

        fun setActivity(activity: Activity): Builder

        fun build(): AgeVerificationComponent
    }
}
