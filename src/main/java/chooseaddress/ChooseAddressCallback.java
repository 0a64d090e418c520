package chooseaddress;

import android.content.Context;
import android.widget.Toast;

/**
 * The address chooser's host: the activity implements the first four; the fragment's loading,
 * close and error calls fall back on them (a closed chooser has saved its address, so it ends as
 * chosen).
 */
public interface ChooseAddressCallback {

    void setProgressVisible(boolean visible);

    void onQueryChanged(String query);

    void onAddressChosen();

    void onCancelled();

    default void setLoading(boolean loading) {
        setProgressVisible(loading);
    }

    default void onClose() {
        onAddressChosen();
    }

    default void showError(String message) {
        if (this instanceof Context && !message.isEmpty()) {
            Toast.makeText((Context) this, message, Toast.LENGTH_LONG).show();
        }
    }

    /** The search icon was tapped: the host has nothing more to show, so nothing happens. */
    default void onSearchIconClicked() {
    }
}
