package di;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvalio.home.recentorderfeedback.view.RecentOrderFeedbackDialogFragment;

import app.core.AppComponent;

/**
 * The recent-order feedback prompt's graph, one per dialog fragment.
 */
public interface RecentOrderFeedbackComponent {

    void inject(RecentOrderFeedbackDialogFragment fragment);

    /**
     * The fragment, its activity and the app component are all required; build() checks them.
     */
    interface Builder {
        Builder fragment(Fragment fragment);

        Builder activity(FragmentActivity activity);

        Builder appComponent(AppComponent appComponent);

        RecentOrderFeedbackComponent build();
    }
}
