/*
 * Builds and runs the home screen. onCreate initializes the application, builds the home component
 * and injects this activity, and runs the startup initializer before super.onCreate. It then sets
 * up the navigation controller's drawer. A first launch adds HomeFragment and passes the intent
 * extras to the deep-link handler; a recreation hands the saved state to the navigation controller
 * instead. When the open-home experiment is on and an address is saved, onResume puts
 * OpenHomeFragment under the same tag. A location permission request is made when the user is
 * logged out or has no saved address text.
 */
package com.renvalio.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;
import com.renvalio.location.ui.searchbox.LocationFragment;
import com.renvalio.navigation.ui.MainNavigationController;

import styling.TextViewStyler;

import screen.ScreenComponent;

import java.util.Arrays;
import java.util.List;

import functional.VoidResult;

import features.ExperimentConfig;
import features.LoginState;
import features.PermissionRequest;
import features.StartupInitializer;

import appinit.InitializableApplication;
import base.BaseActivity;
import base.InjectorProvider;
import deeplink.DeepLinkHandler;
import di.AppComponent;
import homedi.DaggerHomeComponent;
import homedi.HomeComponent;
import homeservice.HomeService;
import listeners.ActivityListener;
import permission.PermissionHandler;
import permissionresult.PermissionResult;
import toggles.FeatureToggles;
import tracking.EventTrackingListener;
import tracking.PageTrackingListener;
import tracking.ScreenTrackingListener;
import user.UserRepository;

/**
 * Implements DrawerLayoutOpener so LocationFragment can open the drawer; openDrawer below
 * delegates to the navigation controller.
 */
public class HomeActivity extends BaseActivity implements LocationFragment.DrawerLayoutOpener {

    public static final int DEFAULT_TAB_INDEX = 0;

    /**
     * None of the dependency fields is assigned in this class; onCreate reads them right after
     * homeComponent.inject(this), so they must be populated by then.
     */
    MainNavigationController navigationController;

    PermissionHandler permissionHandler;

    PermissionRequest permissionRequest;

    DeepLinkHandler deepLinkHandler;

    StartupInitializer startupInitializer;

    LoginState loginState;

    FeatureToggles featureToggles;

    HomeService homeService;

    /**
     * The three tracking listeners are appended to the base class's listeners in
     * getActivityListeners.
     */
    ScreenTrackingListener trackingListenerOne;

    PageTrackingListener trackingListenerTwo;

    EventTrackingListener trackingListenerThree;


    /**
     * Kept on the instance so initInjection builds the component at most once per activity.
     */
    HomeComponent homeComponent;
    private NavigationView navigationView;

    private LottieAnimationView splashAnimation;
    private Space statusBarMargin;

    ExperimentConfig experiments;

    UserRepository userRepository;

    ScreenComponent component;


    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded after super so the controller sees the new configuration.
        this.navigationController.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applications that are not InitializableApplication skip this step and go straight to
        // injection.
        if (this.getApplication() instanceof InitializableApplication) {
            ((InitializableApplication) this.getApplication()).initialize();
        }
        // Injection and startup run before super.onCreate, so the fields are set before the base
        // class and any fragments restored during super.onCreate can use them.
        initInjection();
        injectDependencies();
        this.startupInitializer.initialize();
        super.onCreate(savedInstanceState);

        this.navigationController.setDrawUnderStatusBar(true);
        // In onCreate no fragment is tagged yet on a first launch, so this depends only on the
        // experiment flag and the saved address text.
        if (!hasSavedLocation()) {
            this.navigationController.setStatusBarColor(android.R.color.white);
        }

        setContentView(R.layout.activity_home_global);
        // Must follow setContentView, because findViewById returns null until the layout exists.
        bindViews();

        this.navigationController.setupDrawer(R.id.drawer_layout, R.id.toolbar);
        this.setTitle(null);

        // Registered before the first fragment is added, so the callback sees that fragment's view
        // being created.
        this.registerFragmentCallbacks();

        // Null only on first creation; on recreation the fragment manager restores the tagged
        // fragment, so adding it again would duplicate it, and the deep link would be replayed.
        if (savedInstanceState == null) {
            this.showHomeFragment();
            this.deepLinkHandler.handle(splashAnimation, this.getIntent().getExtras());
        } else {
            this.navigationController.onRestoreInstanceState(savedInstanceState);
        }
        // Uses the views bound above, so it must come after bindViews.
        setupInsets(statusBarMargin, navigationView);

        TextViewStyler addressInfo = userRepository.getSavedAddress();
        // For example, a logged-in user whose saved address has the text "" still triggers the
        // request; only a logged-in user with non-empty address text skips it.
        if (!loginState.isLoggedIn() || addressInfo == null || TextUtils.isEmpty(addressInfo.getText())) {
            this.permissionHandler.requestPermission(permissionRequest, this::handleLocationRequest);
        }
    }

    private void bindViews() {
        this.statusBarMargin = this.findViewById(R.id.status_bar_margin);
        this.splashAnimation = this.findViewById(R.id.splash_animation);
        // The navigation view id comes from the navigation module's R class, not this module's.
        this.navigationView = findViewById(com.renvalio.navigation.R.id.navigation_view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The controller's handling does not affect the return value; super's result is returned.
        this.navigationController.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.navigationController.setCheckedItem(com.renvalio.navigation.R.id.find_restaurants);
        // hasSavedLocation is false once OpenHomeFragment is the tagged fragment, so the swap
        // happens only while a plain HomeFragment or nothing is shown.
        if (hasSavedLocation()) {
            this.showOpenHomeFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.navigationController.onSaveInstanceState(outState);
    }

    @Override
    public List<ActivityListener> getActivityListeners() {
        // Appends to the list super returns, so that list must be mutable.
        final List<ActivityListener> fragments = super.getActivityListeners();
        fragments.addAll(Arrays.asList(this.trackingListenerOne, trackingListenerTwo));
        fragments.add(this.trackingListenerThree);
        return fragments;
    }

    /**
     * True only when the experiment is on, the tagged fragment is not OpenHomeFragment (a missing
     * fragment counts as not), and the saved address has non-empty text.
     */
    private boolean hasSavedLocation() {
        boolean hasSavedLocation = false;
        if (experiments.isOpenHomeEnabled()) {
            final HomeFragment currentFragment = (HomeFragment) getSupportFragmentManager()
                    .findFragmentByTag(HomeFragment.TAG);
            final boolean isOpenRestaurantsFragment = currentFragment instanceof OpenHomeFragment;
            if (!isOpenRestaurantsFragment) {
                final TextViewStyler savedLocation = this.userRepository.getSavedAddress();
                hasSavedLocation = savedLocation != null && !TextUtils.isEmpty(savedLocation.getText());
            }
        }
        return hasSavedLocation;
    }

    private void initInjection() {
        if (null == this.homeComponent) {
            homeComponent = DaggerHomeComponent.builder()
                    .activity(this)
                    .appComponent(AppComponent.Companion.getInstance())
                    .build();
        }
        homeComponent.inject(this);
    }

    private void injectDependencies() {
        // The application context must implement InjectorProvider, or the cast throws
        // ClassCastException.
        setInjector(((InjectorProvider) this.getApplicationContext()).getInjector());
    }

    /**
     * The grant result is ignored; the controller is told a result arrived either way, and
     * VoidResult.INSTANCE satisfies the callback's return type.
     */
    private VoidResult handleLocationRequest(PermissionResult grantResult) {
        this.navigationController.onPermissionResult();
        return VoidResult.INSTANCE;
    }

    private void registerFragmentCallbacks() {
        this.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fragmentManager, Fragment fragment, View view, Bundle savedInstanceState) {
                super.onFragmentViewCreated(fragmentManager, fragment, view, savedInstanceState);
                // The toolbar lives in HomeFragment's layout, so the controller can only set it up
                // once that fragment's view exists.
                if (fragment instanceof HomeFragment) {
                    final View fragmentView = fragment.getView();
                    if (fragmentView != null) {
                        final Toolbar toolbar = fragmentView.findViewById(R.id.toolbar);
                        navigationController.setupToolbar(toolbar);
                    }
                }
                // Unregisters after the first view created in this manager, even when it was not a
                // HomeFragment, so toolbar setup runs at most once.
                getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
            }
        }, false);
    }

    private void showOpenHomeFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .t(R.id.home_content, new OpenHomeFragment(), HomeFragment.TAG)
                .j();
    }

    private void showHomeFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .t(R.id.home_content, new HomeFragment(), HomeFragment.TAG)
                .j();
    }

    protected void setupInsets(View statusBarMargin, NavigationView navigationView) {
        // The listener sets the margin's height and the navigation view's top padding from
        // windowInsets.l(), and returns the insets it received.
        ViewCompat.setOnApplyWindowInsetsListener(statusBarMargin, (v, windowInsets) -> {
            statusBarMargin.getLayoutParams().height = windowInsets.l();
            statusBarMargin.requestLayout();
            navigationView.setPadding(0, windowInsets.l(), 0, 0);
            ViewCompat.d0(v, windowInsets);
            return windowInsets;
        });
    }

    @Override
    public void openDrawer() {
        navigationController.openDrawer();
    }
}
