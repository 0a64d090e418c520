/*
 * Customizes Braze deeplink handling: it adds no intent flags for any purpose and ignores news
 * feed actions.
 */
package app.braze

import android.content.Context
import com.braze.IBrazeDeeplinkHandler
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.actions.NewsfeedAction

class ContentCardNavigator: BrazeDeeplinkHandler() {

    override fun getIntentFlags(intentFlagPurpose: IBrazeDeeplinkHandler.IntentFlagPurpose): Int = 0

    override fun gotoNewsFeed(context: Context, newsfeedAction: NewsfeedAction) {
        // Do nothing by default
    }
}
