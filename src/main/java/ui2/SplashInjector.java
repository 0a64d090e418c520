package ui2;

import android.app.Activity;

import com.renvalio.splash.ui.SplashActivity;

import app.core.AppComponent;

/**
 * The splash screen's component: it fills SplashActivity's injected fields. Its Builder takes
 * the app's component and the activity; SplashComponent builds the implementation.
 */
public interface SplashInjector {

  void inject(SplashActivity instance);

  interface Builder {

    Builder activity(Activity activity);

    Builder module(AppComponent module);

    SplashInjector build();
  }
}
