/*
 * Handles location errors for one activity. observeLocationErrors stores the activity and feeds
 * each emission of the permission flow into errorState. The other methods use the stored activity
 * to show error dialogs, finish with a result, open links or restart. Each of those does nothing,
 * or returns null, when no activity is stored: before observeLocationErrors is called, or after
 * clearActivity.
 */
package peldabex

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.livedata.SingleLiveEvent
import locationerror.LocationErrorResult
import app.location.permission.LocationActivityResultHelper
import app.location.permission.LocationErrorHandler
import app.location.permission.LocationPermissionFlowProvider
import locationerror.LocationErrorAction
import locationerror.LocationErrorCause
import locationtracking.LocationEventTracker
import restart.RestartDispatcher

internal class PeldaBexActivityViewModel(
  private val handleLocationErrorUseCase: LocationErrorHandler,
  private val observeLocationErrorUseCase: LocationPermissionFlowProvider,
  private val locationActivityResultHelper: LocationActivityResultHelper,
  private val restartDispatcher: RestartDispatcher,
  private val locationEventTracker: LocationEventTracker
) : ViewModel() {
  private var activity: AppCompatActivity? = null
  private val errorState = MutableLiveData<SingleLiveEvent<Boolean>>()
  private fun AppCompatActivity.handleLocationErrorWithDialog(error: Throwable):
    Boolean {
    // A fixed set of cause and action values is handed to the error handler, whose Boolean result
    // is returned to handleLocationErrorResult.
    val stringConfig =
      LocationErrorHandler.LocationErrorsBoomStrings(
        locationRationalCause = LocationErrorCause.LOCATION_RATIONALE,
        locationRationalAction = LocationErrorAction.SETTINGS,
        searchCause = LocationErrorCause.LOCATION_PRECISE_PERMISSION_REQUIRED_SEARCH,
        requireMapCause = LocationErrorCause.LOCATION_PRECISE_PERMISSION_REQUIRED_MAP,
        allowPreciseLocationAction = LocationErrorAction.ALLOW_PRECISE_LOCATION,
        cancelAction = LocationErrorAction.CANCEL
      )
    return handleLocationErrorUseCase.handleLocationError(
      locationActivityResultHelper = locationActivityResultHelper,
      activity = this,
      error = error,
      locationErrorsBoomStrings = stringConfig
    )
  }

  fun finishWithResult(isOk: Boolean) =
    activity?.let {
      // True gives RESULT_OK and false gives RESULT_CANCELED; with no stored activity the call
      // returns null and nothing is finished.
      it.setResult(if (isOk) Activity.RESULT_OK else Activity.RESULT_CANCELED)
      it.finish()
    }

  fun getErrorState(): LiveData<SingleLiveEvent<Boolean>> = errorState

  fun observeLocationErrors(activity: AppCompatActivity) {
    this.activity = activity
    viewModelScope.launch {
      val activityResultRegistry = activity.activityResultRegistry
      observeLocationErrorUseCase.createPermissionFlow(
        activity,
        activity,
        activityResultRegistry,
        locationActivityResultHelper
      ).collect {
        // Only the first value of each emission is kept; assigning value directly works because
        // viewModelScope runs on the main thread.
        errorState.value = SingleLiveEvent(it.first)
      }
    }
  }

  fun handleLocationErrorResult(error: Throwable): LocationErrorResult? {
    // Returns null when no activity is stored; otherwise pairs the original error with the
    // handler's Boolean.
    activity?.let {
      return LocationErrorResult(
        isHandledByLocationErrorHandlerClass = it.handleLocationErrorWithDialog(
          error),
        error = error)
    } ?: return null
  }

  fun openLink(link: String) =
    activity?.let {
      // The link is parsed as given, with no check, and opened through an ACTION_VIEW intent.
      val uri = Uri.parse(link)
      it.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

  fun restart() =
    activity?.let {
      // The restart is tracked before it is dispatched, and neither happens without a stored
      // activity.
      locationEventTracker.trackRestart()
      restartDispatcher.restart(it)
    }

  fun clearActivity() {
    activity = null
  }
}
