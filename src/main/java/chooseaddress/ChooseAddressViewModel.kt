/*
 * Looks up the device location for the address chooser and publishes each step through LiveData
 * that the screen observes. requestCurrentLocation first clears the search box's focus and shows
 * loading, then runs the use case in viewModelScope and posts either the location or the error.
 * The launcher given to setPermissionRequest is the only way a permission prompt appears, so the
 * host must set it before asking for the location.
 */
package chooseaddress

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.location.LocationPermissionException
import app.location.permission.GetUserLocationUseCase
import com.renvalio.location.api.model.domain.Location
import kotlinx.coroutines.launch
import result.Result2

/**
 * The address chooser's device location: while it is looked up the search box is disabled and
 * loses focus; a missing permission is asked for (the user then asks for the location again).
 */
class ChooseAddressViewModel(
    private val getUserLocationUseCase: GetUserLocationUseCase,
) : ViewModel() {

    private val loading = MutableLiveData<Boolean>()
    private val clearFocus = MutableLiveData<Boolean>()
    private val location = MutableLiveData<Location>()
    private val locationError = MutableLiveData<Throwable>()
    /**
     * Null until setPermissionRequest is called; until then a missing permission shows no prompt,
     * only the error.
     */
    private var permissionRequest: ActivityResultLauncher<Array<String>>? = null

    fun getLoading(): LiveData<Boolean> = loading

    fun getClearFocus(): LiveData<Boolean> = clearFocus

    fun getLocation(): LiveData<Location> = location

    fun getLocationError(): LiveData<Throwable> = locationError

    fun setPermissionRequest(request: ActivityResultLauncher<Array<String>>) {
        permissionRequest = request
    }

    fun requestCurrentLocation() {
        clearFocus.value = true
        loading.value = true
        viewModelScope.launch {
            val result = getUserLocationUseCase()
            // Loading is cleared before the result is sorted, so it ends false on success and
            // failure alike.
            loading.value = false
            when (result) {
                is Result2.Success -> location.value = result.value
                is Result2.Failure -> {
                    val error = result.error
                    // A permanently denied permission is not asked for again, since the system
                    // would show no prompt.
                    if (error is LocationPermissionException && !error.isPermanentlyDenied) {
                        permissionRequest?.launch(
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        )
                    }
                    // The error is posted even when the prompt was launched, so observers see
                    // every failure.
                    locationError.value = error
                }
            }
        }
    }
}
