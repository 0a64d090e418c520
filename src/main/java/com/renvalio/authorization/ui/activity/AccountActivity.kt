package com.renvalio.authorization.ui.activity

import accountevents.AccountEvent
import accountviewmodel.AccountViewModel
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.auth.di.AccountComponent
import app.auth.di.DaggerAccountComponent
import app.core.AppComponent
import app.core.managedComponent
import auth.result.AuthResult
import component.provideComponent
import javax.inject.Inject
import viewmodel.ViewModelFactory

/**
 * Hosts the account screens that the "account" destinations open (login, registration, password
 * reset, delete account); they reach their objects through [accountComponent] and share
 * [AccountViewModel] with this activity. A cancel closes it; a sign-in returns RESULT_OK and then
 * starts the redirect the destination carried, if any.
 */
class AccountActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    val accountComponent: AccountComponent by managedComponent {
        DaggerAccountComponent.builder().setContainer(provideComponent<AppComponent>(application)).setActivity(this).build()
    }

    private val accountViewModel: AccountViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        accountComponent.inject(this)
        super.onCreate(savedInstanceState)
        accountViewModel.events.observe(this) { event ->
            when (event.consume()) {
                AccountEvent.Cancel -> finish()
                null -> Unit
            }
        }
        accountViewModel.loginResults.observe(this) { result ->
            if (result is AuthResult.Success) onSignedIn()
        }
    }

    private fun onSignedIn() {
        setResult(Activity.RESULT_OK)
        intent.getParcelableExtra<Intent>(KEY_REDIRECT_INTENT)?.let(::startActivity)
        finish()
    }

    private companion object {
        /** The extra LoginDestination nests its redirect under. */
        const val KEY_REDIRECT_INTENT = "key.redirect.intent"
    }
}
