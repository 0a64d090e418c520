/*
 * Hands the AccountManager the binder of an injected account authenticator. The dependency graph
 * is built lazily from the application's component, and onCreate injects before onBind reads the
 * lateinit field.
 */
package com.renvalio.authorization.ui.platform

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.auth.di.AuthComponent
import app.auth.di.AuthComponentFactory
import app.core.AppComponent
import app.core.getProvided
import authenticator.AccountAuthenticator
import javax.inject.Inject

/**
 * Service used by the AccountManager
 */
class AuthenticatorService : Service() {

    @Inject
    lateinit var accountAuth: AccountAuthenticator

    private val graph: AuthComponent by lazy {
        val appComponent = application.getProvided<AppComponent>()

        AuthComponentFactory
            .builder()
            .service(this)
            .appComponent(appComponent)
            .build()
    }

    override fun onCreate() {
        // Injection must run before onBind; reading accountAuth earlier would throw an
        // uninitialized-property exception.
        graph.inject(this)
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder {
        return accountAuth.iBinder
    }
}
