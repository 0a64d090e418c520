/*
 * Injects its fields and routes the intent's URI. It finishes at once when there is no URI, or
 * otherwise when the router reports the link done. Of all the requirements a command can wait for,
 * it serves only OrderDetailsModel. With a signed-in user and an access token it satisfies that
 * one at once; otherwise it starts login and lets the result decide. Any other requirement is
 * logged, and all pending ones are dropped.
 */
package com.renvalio.links

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import account.destination.LoginDestination
import app.core.AppComponent
import app.core.getProvided
import app.crashreport.CrashLogger
import app.deeplink.DaggerDeepLinkComponent
import app.navigation.Navigator
import app.orderdetails.OrderDetailsModel
import auth.AuthStateProvider
import javax.inject.Inject

/**
 * The entry point of every web link and app-scheme link: it hands the link to the
 * [GlobalDeepLinkRouter] and closes once the link has been dispatched. A command that needs the
 * signed-in user gets it here, after a sign-in when nobody is signed in.
 */
class GlobalDeepLinkDispatcherActivity : FragmentActivity() {

    @Inject
    lateinit var crashLogger: CrashLogger

    @Inject
    lateinit var linkRouter: GlobalDeepLinkRouter

    @Inject
    lateinit var authLocalSource: AuthStateProvider

    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerDeepLinkComponent.builder()
            .setContainer(getProvided<AppComponent>(application))
            .setActivity(this)
            .build()
            .inject(this)

        val uri = intent.data
        if (uri == null) {
            finish()
            return
        }
        // finish is passed as onDone, so the activity stays open while a command waits for its
        // requirement or for login.
        linkRouter.route(uri, ::onRequirement) { finish() }
    }

    private fun onRequirement(requirement: Class<*>) {
        if (requirement != OrderDetailsModel::class.java) {
            crashLogger.logMessage(TAG, "Deep link requirement not supported: ${requirement.name}")
            linkRouter.dropRequirements()
            return
        }
        val token = authLocalSource.accessToken()
        // Both checks must pass: a signed-in state with a null token still goes to login.
        if (authLocalSource.isLoggedIn() && token != null) {
            linkRouter.satisfyRequirement(OrderDetailsModel(token))
        } else {
            startActivityForResult(LoginDestination().toIntent(this), REQUEST_LOGIN)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_LOGIN) return
        val token = authLocalSource.accessToken()
        // A cancelled login, or one that leaves no token, drops the requirements instead of
        // satisfying them.
        if (resultCode == RESULT_OK && authLocalSource.isLoggedIn() && token != null) {
            linkRouter.satisfyRequirement(OrderDetailsModel(token))
        } else {
            linkRouter.dropRequirements()
        }
    }

    private companion object {
        const val TAG = "GlobalDeepLinkDispatcher"
        /**
         * Marks the login request; onActivityResult ignores any other request code.
         */
        const val REQUEST_LOGIN = 4101
    }
}
