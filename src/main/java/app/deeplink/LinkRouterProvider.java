/*
 * Supplies a GlobalDeepLinkRouter from six inputs, either through the static provideLinkRouter,
 * which DaggerDeepLinkComponent calls directly, or through get, which first resolves each stored
 * Provider and then calls the same method.
 */
package app.deeplink;

import android.app.Activity;

import app.crashreport.CrashLogger;
import com.renvalio.links.GlobalDeepLinkRouter;
import branenex.BraneNexHandler;
import app.navigation.Navigator;
import app.deeplink5.DeepLinkRouterController;
import weblinks.WebLinkHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LinkRouterProvider implements Factory<GlobalDeepLinkRouter> {
    private final Provider<Activity> activity;
    private final Provider<DeepLinkRouterController.Builder> routerControllerBuilder;
    private final Provider<WebLinkHandler> webLinkHandler;
    private final Provider<CrashLogger> crashLogger;
    private final Provider<Navigator> navigator;
    private final Provider<BraneNexHandler> braneNexHandler;

    /**
     * Stores the providers without resolving them; nothing is fetched until get runs.
     */
    public LinkRouterProvider(Provider<Activity> activity, Provider<DeepLinkRouterController.Builder> routerControllerBuilder, Provider<WebLinkHandler> webLinkHandler, Provider<CrashLogger> crashLogger, Provider<Navigator> navigator, Provider<BraneNexHandler> braneNexHandler) {
        this.activity = activity;
        this.routerControllerBuilder = routerControllerBuilder;
        this.webLinkHandler = webLinkHandler;
        this.crashLogger = crashLogger;
        this.navigator = navigator;
        this.braneNexHandler = braneNexHandler;
    }

    /**
     * Delegates to DeepLinkModule.INSTANCE and throws if the module returns null, so callers never
     * receive a null router.
     */
    public static GlobalDeepLinkRouter provideLinkRouter(Activity activity, DeepLinkRouterController.Builder routerControllerBuilder, WebLinkHandler webLinkHandler, CrashLogger crashLogger, Navigator navigator, BraneNexHandler braneNexHandler) {
        return Preconditions.checkNotNullFromProvides(DeepLinkModule.INSTANCE.createDeepLinkRouterController(activity, routerControllerBuilder, webLinkHandler, crashLogger, navigator, braneNexHandler));
    }

    /**
     * Resolves the six providers in parameter order on every call, so providers that build new
     * objects yield a fresh router each time.
     */
    @Override
    public GlobalDeepLinkRouter get() {
        return provideLinkRouter(activity.get(), routerControllerBuilder.get(), webLinkHandler.get(), crashLogger.get(), navigator.get(), braneNexHandler.get());
    }
}
