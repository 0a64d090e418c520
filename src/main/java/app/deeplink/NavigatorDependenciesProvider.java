package app.deeplink;

import android.app.Activity;

import app.config.Country;
import app.crashreport.CrashLogger;
import app.featureflags.DineInFeature;
import app.featureflags.LanraliaFeature;
import app.featureflags.MenuValviVanFeature;
import app.links.commands.HomeScreenCommand;
import app.links.commands.PointsCommand;
import app.links.commands.RewardsCommand;
import app.links.commands.TelleNiaCommand;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import environment.EnvironmentConfig;
import app.navigation.Navigator;
import order.OrderService;
import postcode.PostcodeConfiguration;
import preferences.AppPreferences;
import app.deeplink5.DeepLinkRouterController;

/**
 * Dagger factory around DeepLinkModule.buildDeepLinkRouter, which yields the builder for the
 * deep-link router controller.
 */
public final class NavigatorDependenciesProvider implements Factory<DeepLinkRouterController.Builder> {
   /**
    * Used directly by DaggerDeepLinkComponent, with arguments passed through in the same order.
    * checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    * builder.
    */
   public static DeepLinkRouterController.Builder provideNavigatorDependencies(EnvironmentConfig config, Activity activity, Country country, OrderService orderService, CrashLogger crashLogger, DineInFeature dineInFeature, MenuValviVanFeature menuValviVanFeature, LanraliaFeature lanraliaFeature, Navigator navigator, PointsCommand pointsCommand, TelleNiaCommand telleNiaCommand, PostcodeConfiguration postcodeConfiguration, AppPreferences preferences, RewardsCommand rewardsCommand, HomeScreenCommand homeScreenCommand) {
      return Preconditions.checkNotNullFromProvides(DeepLinkModule.INSTANCE.buildDeepLinkRouter(config, activity, country, orderService, crashLogger, dineInFeature, menuValviVanFeature, lanraliaFeature, navigator, pointsCommand, telleNiaCommand, postcodeConfiguration, preferences, rewardsCommand, homeScreenCommand));
   }

   @Override
   public DeepLinkRouterController.Builder get() {
      return provideNavigatorDependencies((EnvironmentConfig)null, (Activity)null, (Country)null, (OrderService)null, (CrashLogger)null, (DineInFeature)null, (MenuValviVanFeature)null, (LanraliaFeature)null, (Navigator)null, (PointsCommand)null, (TelleNiaCommand)null, (PostcodeConfiguration)null, (AppPreferences)null, (RewardsCommand)null, (HomeScreenCommand)null);
   }
}
