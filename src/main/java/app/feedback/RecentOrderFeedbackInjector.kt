/*
 * Declares an injector that supplies a RecentOrderFeedbackDialogFragment's dependencies; its
 * Builder takes an AppComponent and an Activity, and build returns the injector.
 */
package app.feedback

import android.app.Activity
import app.core.AppComponent
import com.renvalio.mainscreen.recentorderfeedback.view.RecentOrderFeedbackDialogFragment

interface RecentOrderFeedbackInjector {
    fun inject(fragment: RecentOrderFeedbackDialogFragment)

    interface Builder {
        fun setContainer(container: AppComponent): Builder
        fun setActivity(activity: Activity): Builder
        fun build(): RecentOrderFeedbackInjector
    }
}
