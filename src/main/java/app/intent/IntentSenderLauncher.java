/*
 * Launches a PendingIntent under a request code and returns whether the launch went ahead.
 */
package app.intent;

import android.app.PendingIntent;

public interface IntentSenderLauncher {

    boolean launch(PendingIntent pendingIntent, int requestCode);

}
