/*
 * Builds the deep-link tester's graph. The builder takes an AppComponent and an Activity and
 * checks both at build, and inject sets three fields on the tester activity. Nothing is cached, so
 * the logo picker and the link generator are made again on each inject call.
 */
package injection;

import android.app.Activity;

import app.core.AppComponent;
import com.renvalio.app.deeplink_tester.DeepLinkTesterActivity;
import dagger.internal.Preconditions;
import deeplinkgenerator.DeepLinkGenerator;
import variant.VariantImagePicker;

/**
 * Wires the debug deep-link tester onto the AppComponent and the activity given at build time:
 * the country, the brand's logo picker and the link generator, which names the activity's
 * application id in its Play Store links.
 */
public final class DaggerDeepLinkComponent {

  private DaggerDeepLinkComponent() {
  }

  public static DeepLinkComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements DeepLinkComponent.Builder {
    private AppComponent appComponent;

    private Activity activity;

    @Override
    public Builder appComponent(final AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder activity(final Activity activity) {
      // Null is rejected here; if no activity is ever set, build() throws IllegalStateException
      // naming Activity.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public DeepLinkComponent build() {
      // The AppComponent is checked first, so when both are missing the error names it.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new DeepLinkComponentImpl(appComponent, activity);
    }
  }

  private static final class DeepLinkComponentImpl implements DeepLinkComponent {
    private final AppComponent appComponent;

    private final Activity activity;

    private DeepLinkComponentImpl(final AppComponent appComponent, final Activity activity) {
      this.appComponent = appComponent;
      this.activity = activity;
    }

    private VariantImagePicker variantImagePicker() {
      // Reads the app flavor on each call and throws NullPointerException if the AppComponent
      // returns null.
      return new VariantImagePicker(Preconditions.checkNotNullFromComponent(appComponent.getAppFlavor()));
    }

    private DeepLinkGenerator deepLinkGenerator() {
      // Uses the package name of the activity given to the builder, not of the instance being
      // injected.
      return new DeepLinkGenerator(activity.getPackageName());
    }

    @Override
    public void inject(final DeepLinkTesterActivity instance) {
      // The country object itself is stored in the countryCode field; a null country throws
      // NullPointerException.
      instance.countryCode = Preconditions.checkNotNullFromComponent(appComponent.getCountry());
      instance.variantImagePicker = variantImagePicker();
      instance.deepLinkGenerator = deepLinkGenerator();
    }
  }
}
