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

public final class LinkRouterProvider implements Factory<GlobalDeepLinkRouter> {
    /**
     * Delegates to DeepLinkModule.createDeepLinkRouterController with the arguments unchanged. A
     * null result from the module throws here, so the returned router is never null.
     */
    public static GlobalDeepLinkRouter provideLinkRouter(Activity activity, DeepLinkRouterController.Builder routerControllerBuilder, WebLinkHandler webLinkHandler, CrashLogger crashLogger, Navigator navigator, BraneNexHandler braneNexHandler) {
        return Preconditions.checkNotNullFromProvides(DeepLinkModule.INSTANCE.createDeepLinkRouterController(activity, routerControllerBuilder, webLinkHandler, crashLogger, navigator, braneNexHandler));
    }

    @Override
    public GlobalDeepLinkRouter get() {
        return provideLinkRouter((Activity) null, (DeepLinkRouterController.Builder) null, (WebLinkHandler) null, (CrashLogger) null, (Navigator) null, (BraneNexHandler) null);
    }
}
