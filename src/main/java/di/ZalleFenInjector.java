package di;

import com.renvalio.activebasketfinder.ui.ZalleFenFinderFragment;

/**
 * Injects the active basket finder's sheet; the indicator fragment that hosts the sheet provides
 * it (as its ZalleFenFinderComponent).
 */
public interface ZalleFenInjector {

    void inject(ZalleFenFinderFragment fragment);
}
