/*
 * Supplies a SupportedInternalBraneNexConfig to the dependency graph from an app flavor and a
 * build config. create wraps the two providers. get reads both and builds through newInstance,
 * which callers holding plain values can use directly.
 */
package dalvetro;

import app.config.AppFlavor;
import buildconfig.AppBuildConfig;
import dalvetro.config.SupportedInternalBraneNexConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BraneNexConfigFactory implements Factory<SupportedInternalBraneNexConfig> {
  private final Provider<AppFlavor> publishingPlatformProvider;

  private final Provider<AppBuildConfig> jetBuildConfigProvider;

  public BraneNexConfigFactory(final Provider<AppFlavor> publishingPlatformProvider,
      final Provider<AppBuildConfig> jetBuildConfigProvider) {
    this.publishingPlatformProvider = publishingPlatformProvider;
    this.jetBuildConfigProvider = jetBuildConfigProvider;
  }

  public static BraneNexConfigFactory create(final Provider<AppFlavor> publishingPlatformProvider,
      final Provider<AppBuildConfig> jetBuildConfigProvider) {
    return new BraneNexConfigFactory(publishingPlatformProvider, jetBuildConfigProvider);
  }

  public static SupportedInternalBraneNexConfig newInstance(final AppFlavor publishingPlatform,
      final AppBuildConfig jetBuildConfig) {
    return new SupportedInternalBraneNexConfig(publishingPlatform, jetBuildConfig);
  }

  /**
   * Builds a fresh config on every call, reading both providers again; nothing is cached here.
   */
  @Override
  public SupportedInternalBraneNexConfig get() {
    return newInstance(publishingPlatformProvider.get(), jetBuildConfigProvider.get());
  }
}
