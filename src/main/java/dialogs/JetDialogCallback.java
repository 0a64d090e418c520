package dialogs;

import android.os.Bundle;

/**
 * Takes what the user did with a dialog, by the dialog's tag: a result (its main action),
 * confirmed, neutral, cancelled, dismissed, or just shown.
 */
public interface JetDialogCallback {

    void onDialogResult(String dialogTag, Bundle resultBundle);

    void onDialogConfirmed(String dialogTag, Bundle resultBundle);

    void onDialogDismissed(String dialogTag, Bundle resultBundle);

    void onDialogShown(String dialogTag, Bundle resultBundle);

    void onDialogNeutral(String dialogTag, Bundle resultBundle);

    void onDialogCancelled(String dialogTag, Bundle resultBundle);
}
