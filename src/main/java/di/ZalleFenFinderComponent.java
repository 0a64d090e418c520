package di;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.core.AppComponent;
import com.renvalio.activebasketfinder.ui.ZalleFenFinderIndicatorFragment;

/**
 * The active basket finder's graph, one per indicator fragment: the indicator, and the sheet it
 * opens (as a ZalleFenInjector).
 */
public interface ZalleFenFinderComponent extends ZalleFenInjector {

    void inject(ZalleFenFinderIndicatorFragment fragment);

    /**
     * The fragment, its activity and the app component are all required; build() checks them.
     */
    interface Builder {
        Builder fragment(Fragment fragment);

        Builder activity(FragmentActivity activity);

        Builder appComponent(AppComponent appComponent);

        ZalleFenFinderComponent build();
    }
}
