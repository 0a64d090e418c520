package di;

import app.core.AppComponent;
import com.renvalio.settings.ui.activity.SettingsActivity;
import com.renvalio.settings.ui.fragment.SettingsFragment;

/**
 * The legacy settings screen's component: built per SettingsActivity on the application's
 * component, it injects the settings list.
 */
public interface SettingsComponent {

  void inject(SettingsFragment fragment);

  interface Builder {

    Builder activity(SettingsActivity activity);

    Builder parent(AppComponent appComponent);

    SettingsComponent build();
  }
}
