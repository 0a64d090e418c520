package app.splash

import android.content.Context
import android.content.Intent
import app.navigation.Destination

class SplashIntentModifier : Destination("splash") {

    override fun configureIntent(context: Context, intent: Intent) {
        // Starts splash in a new task with existing activities cleared; CLEAR_TASK only takes
        // effect together with NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
