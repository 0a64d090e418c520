package launcher

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.navigation.Destination

/**
 * A destination opened for a result: once [setDestination] has named the screen, the Navigator
 * starts it through the launcher registered with [registerActivityLauncher], and the result comes
 * back to that registration's callback.
 */
class ActivityLauncher internal constructor(
    private val resultLauncher: ActivityResultLauncher<Intent>,
) : Destination(ROUTE) {

    private var destination: Destination? = null

    fun setDestination(destination: Destination) {
        this.destination = destination
    }

    fun push(destination: Destination) = setDestination(destination)

    fun launch(context: Context) {
        val target = checkNotNull(destination) { "ActivityLauncher launched before setDestination" }
        resultLauncher.launch(target.toIntent(context))
    }

    private companion object {
        const val ROUTE = "activity-launcher"
    }
}

/**
 * Registers [onResult] for the results of the screens the returned launcher opens. Like any
 * activity-result registration, this has to run before the caller is started.
 */
fun registerActivityLauncher(
    caller: ActivityResultCaller,
    onResult: (ActivityResult) -> Unit,
): ActivityLauncher = ActivityLauncher(
    caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onResult(it) },
)
