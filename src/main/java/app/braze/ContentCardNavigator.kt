package app.braze

import android.content.Context
import com.appboy.IAppboyNavigator
import com.appboy.ui.AppboyNavigator
import com.appboy.ui.actions.NewsfeedAction

class ContentCardNavigator: AppboyNavigator() {

    /**
     * Adds no extra intent flags, whatever the purpose.
     */
    override fun getIntentFlags(intentFlagPurpose: IAppboyNavigator.IntentFlagPurpose): Int = 0

    /**
     * News feed actions are ignored.
     */
    override fun gotoNewsFeed(context: Context, newsfeedAction: NewsfeedAction) {
        // Do nothing by default
    }
}
