/*
 * Activity that restarts the app at once: it injects AppRestarter from a component built on the
 * application's provided AppComponent, then hands itself and an optional target from the intent to
 * it.
 */
package com.renvalio.dalvetro.restart

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.getProvided
import app.core.managedComponent
import restarter.AppRestarter

class RestartActivity : AppCompatActivity() {

    private val component by managedComponent {
        DaggerRestartComponent.factory().create(application.getProvided())
    }

    lateinit var appRestarter: AppRestarter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting before super.onCreate sets appRestarter before any superclass creation work
        // runs.
        component.inject(this)
        super.onCreate(savedInstanceState)

        // getParcelableExtra gives null when EXTRA_TARGET is absent.
        appRestarter.restart(
            context = this,
            restartTarget = intent.getParcelableExtra("EXTRA_TARGET")
        )
    }
}
