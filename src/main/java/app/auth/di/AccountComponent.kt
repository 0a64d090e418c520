package app.auth.di

import android.app.Activity
import app.core.AppComponent
import com.renvalio.authorization.ui.activity.AccountActivity

/**
 * The account screens' objects, built on the app container for one AccountActivity.
 */
interface AccountComponent {

    fun inject(accountActivity: AccountActivity)

    interface Builder {

        fun setContainer(container: AppComponent): Builder

        fun setActivity(activity: Activity): Builder

        fun build(): AccountComponent
    }
}
