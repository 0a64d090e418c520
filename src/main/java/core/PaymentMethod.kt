package core

import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import com.renvalio.location.R
import java.io.IOException

/**
 * The address chooser's location errors: the permission request it asks the user with, and the
 * network error, which it shows itself.
 */
class PaymentMethod {

    /** The user answers on the system prompt; picking "current location" again reads the answer. */
    fun registerPermissionRequest(owner: LifecycleOwner, registry: ActivityResultRegistry): ActivityResultLauncher<Array<String>> =
        registry.register(KEY, owner, ActivityResultContracts.RequestMultiplePermissions()) { }

    /** Whether [error] was the network's and the user was told. */
    fun handleError(error: Throwable, view: View): Boolean {
        if (error !is IOException) return false
        Toast.makeText(view.context, R.string.toast_network_error, Toast.LENGTH_LONG).show()
        return true
    }

    private companion object {
        const val KEY = "choose_address_location_permission"
    }
}
