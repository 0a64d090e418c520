/*
 * Declares the account screens' injection points and how a component for them is built. A Builder
 * takes the app container and the activity, and build() returns a component whose inject methods
 * fill each screen's fields. In DaggerAccountComponent, both setters reject null at once, and
 * build() throws IllegalStateException unless both were called. Each screen calls the inject
 * method for its own type, and every one of them receives the same memoized ViewModelFactory.
 */
package app.auth.di

import android.app.Activity
import app.core.AppComponent
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.adaptivelogin.AdaptiveLoginFragment
import com.renvalio.authorization.ui.fragments.deleteaccount.DeleteAccountFragment
import com.renvalio.authorization.ui.fragments.deleteaccount.success.DeleteAccountSuccessFragment
import com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragment
import com.renvalio.authorization.ui.fragments.forgotpassword.ForgotPasswordFragment
import com.renvalio.authorization.ui.fragments.login.LoginFragment
import com.renvalio.authorization.ui.fragments.mfa.MfaFragment
import com.renvalio.authorization.ui.guest.fragment.GuestRegistrationFragment
import com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordFragment
import com.renvalio.authorization.ui.fragments.resetpasswordexpired.ResetPasswordExpiredFragment
import com.renvalio.authorization.ui.social.SocialButtonsFragment

/**
 * The account screens' objects, built on the app container for one AccountActivity.
 */
internal interface AccountComponent {

    fun inject(accountActivity: AccountActivity)

    fun inject(deleteAccountFragment: DeleteAccountFragment)

    fun inject(deleteAccountSuccessFragment: DeleteAccountSuccessFragment)

    fun inject(loginFragment: LoginFragment)

    fun inject(adaptiveLoginFragment: AdaptiveLoginFragment)

    fun inject(mfaFragment: MfaFragment)

    fun inject(guestRegistrationFragment: GuestRegistrationFragment)

    fun inject(createAccountFragment: CreateAccountFragment)

    fun inject(forgotPasswordFragment: ForgotPasswordFragment)

    fun inject(resetPasswordFragment: ResetPasswordFragment)

    fun inject(resetPasswordExpiredFragment: ResetPasswordExpiredFragment)

    fun inject(socialButtonsFragment: SocialButtonsFragment)

    /**
     * Each setter returns the builder so calls can chain; every build() gives a new component with
     * its own credentials controller.
     */
    interface Builder {

        fun setContainer(container: AppComponent): Builder

        fun setActivity(activity: Activity): Builder

        fun build(): AccountComponent
    }
}
