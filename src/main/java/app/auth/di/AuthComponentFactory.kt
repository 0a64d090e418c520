/*
 * Builds an AuthComponent by hand. The builder collects a Service and the AppComponent, and the
 * component's inject sets a new AccountAuthenticator on the AuthenticatorService it is given.
 */
package app.auth.di

import android.app.Service
import app.core.AppComponent
import authenticator.AccountAuthenticator
import com.renvalio.authorization.ui.platform.AuthenticatorService

/**
 * Builds an AuthComponent from the service it serves and the app container.
 */
object AuthComponentFactory {

    fun builder(): Builder = Builder()

    class Builder {
        private lateinit var service: Service
        private lateinit var appComponent: AppComponent

        fun service(service: Service): Builder = apply { this.service = service }

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        // Reading the lateinit fields here throws UninitializedPropertyAccessException if either
        // setter was skipped. Copying them into locals means later setter calls on this builder
        // leave the built component unchanged.
        fun build(): AuthComponent {
            val service = service
            val appComponent = appComponent
            return object : AuthComponent {
                override fun inject(authenticatorService: AuthenticatorService) {
                    authenticatorService.accountAuth = AccountAuthenticator(service, appComponent.accountManagerService)
                }
            }
        }
    }
}
