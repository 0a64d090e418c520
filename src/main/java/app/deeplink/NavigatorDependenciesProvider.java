/*
 * Supplies the DeepLinkRouterController.Builder that LinkRouterProvider turns into a router.
 * Fifteen inputs are passed by position to DeepLinkModule.INSTANCE.buildDeepLinkRouter, either
 * directly through provideNavigatorDependencies, as DaggerDeepLinkComponent does, or through get,
 * which resolves each stored Provider first.
 */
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
import javax.inject.Provider;
import environment.EnvironmentConfig;
import app.navigation.Navigator;
import order.OrderService;
import postcode.PostcodeConfiguration;
import preferences.AppPreferences;
import app.deeplink5.DeepLinkRouterController;

public final class NavigatorDependenciesProvider implements Factory<DeepLinkRouterController.Builder> {
   /**
    * Each field holds the Provider for the matching parameter of provideNavigatorDependencies; the
    * fields are read only by get.
    */
   private final Provider<EnvironmentConfig> config;
   private final Provider<Activity> activity;
   private final Provider<Country> country;
   private final Provider<OrderService> orderService;
   private final Provider<CrashLogger> crashLogger;
   private final Provider<DineInFeature> dineInFeature;
   private final Provider<MenuValviVanFeature> menuValviVanFeature;
   private final Provider<LanraliaFeature> lanraliaFeature;
   private final Provider<Navigator> navigator;
   private final Provider<PointsCommand> pointsCommand;
   private final Provider<TelleNiaCommand> telleNiaCommand;
   private final Provider<PostcodeConfiguration> postcodeConfiguration;
   private final Provider<AppPreferences> preferences;
   private final Provider<RewardsCommand> rewardsCommand;
   private final Provider<HomeScreenCommand> homeScreenCommand;

   /**
    * Only assigns the fifteen providers; no value is fetched, so constructing this factory does
    * not depend on any of them being ready.
    */
   public NavigatorDependenciesProvider(Provider<EnvironmentConfig> config, Provider<Activity> activity, Provider<Country> country, Provider<OrderService> orderService, Provider<CrashLogger> crashLogger, Provider<DineInFeature> dineInFeature, Provider<MenuValviVanFeature> menuValviVanFeature, Provider<LanraliaFeature> lanraliaFeature, Provider<Navigator> navigator, Provider<PointsCommand> pointsCommand, Provider<TelleNiaCommand> telleNiaCommand, Provider<PostcodeConfiguration> postcodeConfiguration, Provider<AppPreferences> preferences, Provider<RewardsCommand> rewardsCommand, Provider<HomeScreenCommand> homeScreenCommand) {
      this.config = config;
      this.activity = activity;
      this.country = country;
      this.orderService = orderService;
      this.crashLogger = crashLogger;
      this.dineInFeature = dineInFeature;
      this.menuValviVanFeature = menuValviVanFeature;
      this.lanraliaFeature = lanraliaFeature;
      this.navigator = navigator;
      this.pointsCommand = pointsCommand;
      this.telleNiaCommand = telleNiaCommand;
      this.postcodeConfiguration = postcodeConfiguration;
      this.preferences = preferences;
      this.rewardsCommand = rewardsCommand;
      this.homeScreenCommand = homeScreenCommand;
   }

   /**
    * All fifteen arguments are positional, and several neighbours have related roles (three
    * features, four commands), so a change to the module's parameter order needs the same change
    * here, in get and in DaggerDeepLinkComponent. A null result from the module throws instead of
    * being returned.
    */
   public static DeepLinkRouterController.Builder provideNavigatorDependencies(EnvironmentConfig config, Activity activity, Country country, OrderService orderService, CrashLogger crashLogger, DineInFeature dineInFeature, MenuValviVanFeature menuValviVanFeature, LanraliaFeature lanraliaFeature, Navigator navigator, PointsCommand pointsCommand, TelleNiaCommand telleNiaCommand, PostcodeConfiguration postcodeConfiguration, AppPreferences preferences, RewardsCommand rewardsCommand, HomeScreenCommand homeScreenCommand) {
      return Preconditions.checkNotNullFromProvides(DeepLinkModule.INSTANCE.buildDeepLinkRouter(config, activity, country, orderService, crashLogger, dineInFeature, menuValviVanFeature, lanraliaFeature, navigator, pointsCommand, telleNiaCommand, postcodeConfiguration, preferences, rewardsCommand, homeScreenCommand));
   }

   /**
    * Resolves the providers left to right in parameter order; if one throws, the later ones are
    * never asked and no builder is produced.
    */
   @Override
   public DeepLinkRouterController.Builder get() {
      return provideNavigatorDependencies(config.get(), activity.get(), country.get(), orderService.get(), crashLogger.get(), dineInFeature.get(), menuValviVanFeature.get(), lanraliaFeature.get(), navigator.get(), pointsCommand.get(), telleNiaCommand.get(), postcodeConfiguration.get(), preferences.get(), rewardsCommand.get(), homeScreenCommand.get());
   }
}
