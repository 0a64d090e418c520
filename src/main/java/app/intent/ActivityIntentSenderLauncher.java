/*
 * Starts a PendingIntent's IntentSender from the wrapped Activity, so the result returns to that
 * activity under the given request code.
 */
package app.intent;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import app.crashreport.DebugLog;

public class ActivityIntentSenderLauncher implements IntentSenderLauncher {

    private final Activity activity;

    public ActivityIntentSenderLauncher(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean launch(PendingIntent pendingIntent, int requestCode) {
        // A null PendingIntent, or a SendIntentException (which is logged), yields false; true
        // means only that the sender was started, not that it finished.
        if(pendingIntent != null) {
            try {
                // Passes no fill-in intent and zero for the flag mask, flag values and extra
                // flags, so the sender's intent runs unchanged.
                activity.startIntentSenderForResult(
                        pendingIntent.getIntentSender(),
                        requestCode,
                        null,
                        0,
                        0,
                        0);
                return true;
            } catch (IntentSender.SendIntentException e) {
                DebugLog.logThrowable(e);
                return false;
            }
        }
        return false;
    }
}
