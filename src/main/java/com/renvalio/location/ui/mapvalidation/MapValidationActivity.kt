/*
 * Hosts the map-validation screen: it builds a Dagger component from the app component, injects
 * itself, adds GlobalMapValidationFragment on first creation and sends confirm clicks to
 * GlobalMapValidationViewModel, which it gets through the injected factory.
 */
package com.renvalio.location.ui.mapvalidation

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.core.AppComponent
import app.core.Provider
import app.core.getProvided
import app.core.managedComponent
import com.renvalio.location.R
import com.renvalio.location.ui.mapvalidation.viewmodel.GlobalMapValidationViewModel
import com.renvalio.location.ui.mapvalidation.viewmodel.MapValidationViewModelFactory
import location.mapvalidation.di.DaggerMapValidationComponent
import location.mapvalidation.di.MapValidationComponent

/**
 * The map-validation route: the map fragment, and the button that confirms the pin where the map
 * points. The fragment finishes the screen with RESULT_OK once the pin is confirmed.
 */
class MapValidationActivity : AppCompatActivity(), Provider<MapValidationComponent> {

    private val component: MapValidationComponent by managedComponent {
        val appComponent: AppComponent = getProvided(application)
        DaggerMapValidationComponent.builder()
            .appComponent(appComponent)
            .activity(this)
            .build()
    }

    /**
     * Set by inject in onCreate; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mapValidationViewModelFactory: MapValidationViewModelFactory

    /**
     * Created through the factory on first read and kept by the ViewModelStore across
     * configuration changes.
     */
    private val viewModel: GlobalMapValidationViewModel by viewModels { mapValidationViewModelFactory }

    override fun get(): MapValidationComponent = component

    /**
     * Injection runs first so the factory is set before the lazy viewModel can be read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        get().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_validation)
        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.mapValidationContainer, GlobalMapValidationFragment())
                .commit()
        }
        findViewById<View>(R.id.confirmLocationButton).setOnClickListener { viewModel.onConfirmClicked() }
    }
}
