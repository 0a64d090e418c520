/*
 * Declares the injection component for the onboarding activity, with a builder that takes the app
 * component and the activity before build produces it.
 */
package app.onboarding

import android.app.Activity
import app.core.AppComponent
import com.renvalio.onboarding.ui.OnboardingActivity

interface OnboardingComponent {

    fun inject(onboardingActivity: OnboardingActivity)

    interface Builder {

        fun setContainer(container: AppComponent): Builder

        fun setActivity(activity: Activity): Builder

        fun build() : OnboardingComponent
    }
}
