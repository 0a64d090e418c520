/*
 * Hosts the address chooser. onCreate builds and injects the location component before
 * super.onCreate, inflates the binding, wires this activity as the autocomplete fragment's
 * callback, and passes any "screen" extra to the presenter. The fragment reports back through the
 * ChooseAddressCallback methods, which update the progress and query views or finish with
 * RESULT_OK or RESULT_CANCELED. Activity results are forwarded to the fragment in the autocomplete
 * container.
 */
package com.renvalio.location.ui.autocomplete;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renvalio.location.R;

import locationdi.ComponentInjector;
import locationdi.LocationComponents;

import android.text.TextUtils;

import chooseaddress.ChooseAddressCallback;
import databinding.ChooseAddressBinding;
import app.core.AppComponent;
import app.provider.LocationEnabledChecker;
import component.ProvideComponentKt;
import injection.ComponentHost;
import presenter.ChooseAddressPresenter;

/**
 * As ComponentHost it exposes the component built in initComponent; getComponent returns null
 * until onCreate has run.
 */
public class ChooseAddressActivity extends AppCompatActivity implements ChooseAddressCallback, ComponentHost<ComponentInjector> {

    ChooseAddressPresenter presenter;

    LocationEnabledChecker locationSettings;

    private ChooseAddressBinding binding;
    private ComponentInjector component;

    private void initComponent() {
        // Built once, on the application's AppComponent.
        if (null == this.component) {
            this.component = LocationComponents.builder().activity(this).appComponent(
                    ProvideComponentKt.<AppComponent>provideComponent(this.getApplication())
            ).build();
        }
        // Injection runs on every call, while the component itself is built once.
        this.component.inject(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The presenter is told after super has handled the back press.
        this.presenter.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Runs before super.onCreate so fragments restored there can already get the component
        // through getComponent.
        this.initComponent();
        super.onCreate(savedInstanceState);
        binding = ChooseAddressBinding.inflate(this.getLayoutInflater());
        setContentView(this.binding.root);
        // The banner is shown when location is enabled, and that is checked only here in onCreate.
        this.updateClearVisibility();

        final ChooseAddressFragment fragment = (ChooseAddressFragment) this.getSupportFragmentManager()
                .findFragmentById(R.id.container_autocomplete);
        // The callback is set only when the container holds a ChooseAddressFragment.
        if (null != fragment) {
            fragment.setCallback(this);
        }
        final String screen = this.getIntent().getStringExtra("screen");
        // The "screen" extra is optional; without it the presenter is not given a screen.
        if (null != screen) {
            this.presenter.setScreen(screen);
        }
    }

    @Override
    public void setProgressVisible(final boolean visible) {
        this.binding.progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateClearVisibility() {
        this.binding.bannerView.setVisibility(this.locationSettings.isLocationEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onQueryChanged(final String query) {
        // The presenter is told only about non-empty queries, but the query view is updated every
        // time, including to empty text.
        if (!TextUtils.isEmpty(query)) {
            this.presenter.onQueryEntered();
        }
        this.binding.queryView.setText(query);
    }

    @Override
    public void onAddressChosen() {
        this.setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void onCancelled() {
        this.setResult(RESULT_CANCELED);
        this.finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the autocomplete fragment, which is looked up in the same container
        // as in onCreate.
        this.getSupportFragmentManager()
                .findFragmentById(R.id.container_autocomplete)
                .onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public ComponentInjector getComponent() {
        return this.component;
    }
}
