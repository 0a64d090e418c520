package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import app.crashreport.DebugLog
import app.locationlogging.LocationAccuracyStatus
import app.locationlogging.LocationLogger
import app.locationlogging.LocationReport
import app.locationlogging.LocationRequestType
import kirk.events.LogLevel
import result.Result2 as Result
import result.failure
import result.map
import result.success
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.renvalio.location.api.model.domain.Location as DomainLocation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import com.google.android.gms.location.LocationSettingsResponse
/**
 * Wraps the fused location provider and the settings client, turning their callback Tasks into
 * suspending calls that resume with a Result. Success carries a DomainLocation built from latitude
 * and longitude only, and failures, timeouts and rejected fixes are also sent to locationLogger as
 * a LocationReport. The two permission checks are separate methods, and the location queries here
 * do not call them.
 */
class AndroidLocationWrapper(
    private val context: Context,
    private val locationLogger: LocationLogger,
) {

    /**
     * Created once per wrapper from the same context and shared by getLastKnownLocation and
     * getUserLocation.
     */
    private val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

    /**
     * True only when the fine permission is granted at the moment of the call; nothing is cached,
     * so a grant or revoke at runtime shows on the next call.
     */
    fun hasFineLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Checked independently of the fine permission, so the two methods can return different
     * answers.
     */
    fun hasCoarseLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Checks with Google Play Services whether the device's location settings allow getting locations.
     */
    suspend fun checkLocationSettings(): Result<Throwable, Unit> =
        suspendCancellableCoroutine { continuation ->
            LocationServices.getSettingsClient(context)
                .checkLocationSettings(
                    LocationSettingsRequest.Builder()
                        .addLocationRequest(
                            LocationRequest.Builder(
                                LocationRequest.PRIORITY_HIGH_ACCURACY,
                                TimeUnit.SECONDS.toMillis(10),
                            ).build(),
                        )
                        .build(),
                )
                .addOnCompleteListener(SettingsResultListener(continuation))
        }

    /**
     * Asks the provider for its cached fix with a one second limit. A non-null fix goes through
     * reportLocation, which applies the requireGoodLocation filter. A null fix or a failed Task
     * resumes with LocationNotFoundFailure, and the timeout yields TimeoutFailure. Each outcome
     * logs a LocationReport unless reportLocation finds the coroutine already finished.
     */
    suspend fun getLastKnownLocation(requireGoodLocation: Boolean): Result<Throwable, DomainLocation> =
        try {
            // Taken before the request, so the elapsed times logged below cover the whole wait for
            // the Task.
            val queryStart = System.currentTimeMillis()
            val timeoutDuration = TimeUnit.SECONDS.toMillis(1)
            // withTimeout cancels the inner suspension after 1000 ms and throws
            // TimeoutCancellationException, which is caught below. No cancellation hook is
            // registered in this block.
            withTimeout(timeoutDuration) {
                suspendCancellableCoroutine { continuation ->
                    fusedLocationClient.lastLocation
                        .addOnSuccessListener { location ->
                            if (location != null) {
                                // Age is truncated to whole seconds for the log; for example, a
                                // fix 59,999 ms old shows as 59 s.
                                val locationAgeInSeconds =
                                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - location.time)
                                val endTimeMillis = System.currentTimeMillis()
                                // Elapsed milliseconds are narrowed to Int for LocationReport; for
                                // example, a start at 1,000 and an end at 1,250 gives 250.
                                val timeTakenToQueryLocation =
                                    (endTimeMillis - queryStart).toInt()
                                DebugLog.logError(
                                    TAG,
                                    "getLastKnownLocation returned Location: [${location.latitude}, ${location.longitude}], Accuracy: ${location.accuracy}m, Age: ${locationAgeInSeconds}s in ${timeTakenToQueryLocation}ms",
                                )
                                // Hands the choice between success and rejection to
                                // reportLocation, which also does the logging for this case.
                                reportLocation(
                                    continuation,
                                    requireGoodLocation,
                                    location,
                                    LocationRequestType.GET_LAST_KNOWN_LOCATION,
                                    timeTakenToQueryLocation,
                                )
                            } else {
                                val endTimeMillis = System.currentTimeMillis()
                                val timeTakenToQueryLocation =
                                    (endTimeMillis - queryStart).toInt()
                                DebugLog.logWarning(
                                    TAG,
                                    "getLastKnownLocation returned null location in ${timeTakenToQueryLocation}ms",
                                )
                                // A null cached fix is logged as NULL_LOCATION with no accuracy or
                                // age, since there is no Location to read them from.
                                locationLogger.log(
                                    LocationReport(
                                        locationRequestType = LocationRequestType.GET_LAST_KNOWN_LOCATION,
                                        timeElapsedInMillis = timeTakenToQueryLocation,
                                        locationAccuracyStatus = LocationAccuracyStatus.NULL_LOCATION,
                                        exceptionLogLevel = LogLevel.ERROR,
                                    ),
                                )
                                continuation.resume(failure(LocationNotFoundFailure))
                            }
                        }
                        .addOnFailureListener { exception ->
                            val endTimeMillis = System.currentTimeMillis()
                            val timeTakenToQueryLocation =
                                (endTimeMillis - queryStart).toInt()
                            DebugLog.logWarning(
                                TAG,
                                "getLastKnownLocation failed: $exception in ${timeTakenToQueryLocation}ms",
                            )
                            // The Task's exception is kept as the report's cause, but the caller
                            // only sees LocationNotFoundFailure.
                            locationLogger.log(
                                LocationReport(
                                    locationRequestType = LocationRequestType.GET_LAST_KNOWN_LOCATION,
                                    timeElapsedInMillis = timeTakenToQueryLocation,
                                    locationAccuracyStatus = LocationAccuracyStatus.EXCEPTION,
                                    exceptionLogLevel = LogLevel.ERROR,
                                    cause = exception,
                                ),
                            )
                            continuation.resume(failure(LocationNotFoundFailure))
                        }
                }
            }
        } catch (e: TimeoutCancellationException) {
            // Reached when neither listener resumed within the limit; this report carries no
            // elapsed time.
            DebugLog.logWarning(TAG, "getLastKnownLocation TimeoutCancellationException")
            locationLogger.log(
                LocationReport(
                    locationRequestType = LocationRequestType.GET_LAST_KNOWN_LOCATION,
                    locationAccuracyStatus = LocationAccuracyStatus.TIMEOUT,
                    exceptionLogLevel = LogLevel.ERROR,
                ),
            )
            // This is the try expression's value on timeout, so the caller gets a Result instead
            // of the cancellation exception.
            failure(TimeoutFailure)
        }

    /**
     * Requests a fresh high-accuracy fix, letting the provider return one up to a minute old, and
     * waits at most 10 seconds. Outcomes are handled as in getLastKnownLocation. The logged
     * request type depends on requireGoodLocation, and the provider request is cancelled when the
     * coroutine is.
     */
    suspend fun getUserLocation(requireGoodLocation: Boolean): Result<Throwable, DomainLocation> {
        return try {
            // The outer 10 s limit equals the request's own duration below, so whichever ends
            // first decides between a provider result and TimeoutFailure.
            withTimeout(TimeUnit.SECONDS.toMillis(10)) {
                suspendCancellableCoroutine { continuation ->
                    val cancellationToken = CancellationTokenSource()

                    // Chosen once, so the success, null and failure reports of one call all carry
                    // the same type.
                    val locationRequestType = if (requireGoodLocation) {
                        LocationRequestType.GET_CURRENT_LOCATION_GOOD
                    } else {
                        LocationRequestType.GET_CURRENT_LOCATION_ANY
                    }

                    // setMaxUpdateAgeMillis lets a cached fix up to one minute old satisfy the
                    // request, which is the same bound isRecent applies later.
                    val currentLocationRequest =
                        CurrentLocationRequest.Builder()
                            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                            .setDurationMillis(TimeUnit.SECONDS.toMillis(10))
                            .setMaxUpdateAgeMillis(TimeUnit.MINUTES.toMillis(1))
                            .build()

                    DebugLog.logError(TAG, "getCurrentLocation started")
                    // Taken after the builder work, so the logged time covers only the provider
                    // call.
                    val queryStart = System.currentTimeMillis()
                    fusedLocationClient
                        .getCurrentLocation(currentLocationRequest, cancellationToken.token)
                        .addOnSuccessListener { location ->
                            val endTimeMillis = System.currentTimeMillis()
                            val timeTakenToQueryLocation =
                                (endTimeMillis - queryStart).toInt()
                            if (location != null) {
                                val locationAgeInSeconds =
                                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - location.time)
                                DebugLog.logError(
                                    TAG,
                                    "getCurrentLocation success in ${timeTakenToQueryLocation}ms: Location: [${location.latitude}, ${location.longitude}] Accuracy: ${location.accuracy}m Age: ${locationAgeInSeconds}s",
                                )
                                reportLocation(
                                    continuation,
                                    requireGoodLocation,
                                    location,
                                    locationRequestType,
                                    timeTakenToQueryLocation,
                                )
                            } else {
                                DebugLog.logWarning(
                                    TAG,
                                    "getCurrentLocation returned null location in ${timeTakenToQueryLocation}ms",
                                )
                                locationLogger.log(
                                    LocationReport(
                                        locationRequestType = locationRequestType,
                                        timeElapsedInMillis = timeTakenToQueryLocation,
                                        locationAccuracyStatus = LocationAccuracyStatus.NULL_LOCATION,
                                        exceptionLogLevel = LogLevel.ERROR,
                                    ),
                                )
                                continuation.resume(failure(LocationNotFoundFailure))
                            }
                        }
                        .addOnFailureListener { exception ->
                            val endTimeMillis = System.currentTimeMillis()
                            val timeTakenToQueryLocation =
                                (endTimeMillis - queryStart).toInt()
                            DebugLog.logWarning(
                                TAG,
                                "getCurrentLocation failed in ${timeTakenToQueryLocation}ms: $exception",
                            )
                            // As in getLastKnownLocation, the exception is only kept in the
                            // report; the Result carries LocationNotFoundFailure.
                            locationLogger.log(
                                LocationReport(
                                    locationRequestType = locationRequestType,
                                    timeElapsedInMillis = timeTakenToQueryLocation,
                                    locationAccuracyStatus = LocationAccuracyStatus.EXCEPTION,
                                    exceptionLogLevel = LogLevel.ERROR,
                                    cause = exception,
                                ),
                            )
                            continuation.resume(failure(LocationNotFoundFailure))
                        }

                    // Runs on timeout or caller cancellation. Cancelling the token lets the
                    // provider stop work on the pending getCurrentLocation request.
                    continuation.invokeOnCancellation {
                        cancellationToken.cancel()
                        DebugLog.logError(TAG, "getCurrentLocation cancelled")
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            DebugLog.logWarning(TAG, "getCurrentLocation TimeoutCancellationException")
            locationLogger.log(
                LocationReport(
                    locationRequestType = if (requireGoodLocation) {
                        LocationRequestType.GET_CURRENT_LOCATION_GOOD
                    } else {
                        LocationRequestType.GET_CURRENT_LOCATION_ANY
                    },
                    locationAccuracyStatus = LocationAccuracyStatus.TIMEOUT,
                    exceptionLogLevel = LogLevel.ERROR,
                ),
            )
            failure(TimeoutFailure)
        }
    }

    /**
     * Decides the final Result for a non-null fix and logs it. When requireGoodLocation is false,
     * any fix succeeds, even a poor one, and its recent and accurate flags are still logged. When
     * it is true, a fix must be both recent and accurate.
     */
    private fun reportLocation(
        continuation: CancellableContinuation<Result<Throwable, DomainLocation>>,
        requireGoodLocation: Boolean,
        location: Location,
        requestType: LocationRequestType,
        queryTimeInMillis: Int,
    ) {
        // After a timeout or cancellation the coroutine is no longer waiting, so a late fix is
        // neither logged nor delivered.
        if (!continuation.isActive) {
            return
        }

        // Because && short-circuits, isGoodEnough runs only when requireGoodLocation is true, so
        // its debug log appears only then.
        if (requireGoodLocation && !isGoodEnough(location)) {
            val locationAgeInMillis = System.currentTimeMillis() - location.time
            val isAccurate = location.isAccurate()
            val isRecent = location.isRecent()
            // Reaching this branch means at least one of the two checks failed, so the else case
            // means accurate but stale. For example, 150 m accuracy and 2 minutes old gives
            // INACCURATE_AND_STALE, while 30 m and 2 minutes old gives STALE.
            val locationAccuracyStatus =
                when {
                    !location.isRecent() && !location.isAccurate() -> LocationAccuracyStatus.INACCURATE_AND_STALE
                    !location.isAccurate() -> LocationAccuracyStatus.INACCURATE
                    else -> LocationAccuracyStatus.STALE
                }
            locationLogger.log(
                LocationReport(
                    locationRequestType = requestType,
                    accuracy = location.accuracy.toInt(),
                    timeElapsedInMillis = queryTimeInMillis,
                    locationAgeInMillis = locationAgeInMillis,
                    locationIsRecent = isRecent,
                    locationIsAccurate = isAccurate,
                    locationAccuracyStatus = locationAccuracyStatus,
                    exceptionLogLevel = LogLevel.ERROR,
                ),
            )
            // A rejected fix resumes with GetAddressUseCaseController as the failure value, which
            // differs from the LocationNotFoundFailure used for missing fixes.
            continuation.resume(failure(GetAddressUseCaseController))
        } else {
            // toInt truncates the Float accuracy; for example, 12.8 m is logged as 12.
            val accuracy = location.accuracy.toInt()
            val locationAgeInMillis = System.currentTimeMillis() - location.time
            val isAccurate = location.isAccurate()
            val isRecent = location.isRecent()
            locationLogger.log(
                LocationReport(
                    locationRequestType = requestType,
                    accuracy = accuracy,
                    timeElapsedInMillis = queryTimeInMillis,
                    locationAgeInMillis = locationAgeInMillis,
                    locationIsRecent = isRecent,
                    locationIsAccurate = isAccurate,
                ),
            )
            // Only latitude and longitude reach the caller; accuracy, age and the other Location
            // fields are dropped.
            continuation.resume(success(DomainLocation(location.latitude, location.longitude)))
        }
    }

    /**
     * Requires both checks to pass. For example, accuracy 100 m with age 30 s passes, while
     * accuracy 100.5 m fails whatever the age.
     */
    private fun isGoodEnough(location: Location): Boolean {
        val isRecent = location.isRecent()
        val isAccurate = location.isAccurate()
        val isLocationGoodEnough = isRecent && isAccurate
        val locationAgeInSeconds =
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - location.time)
        DebugLog.logError(
            TAG,
            "isLocationGoodEnough ($isLocationGoodEnough): Location: [${location.latitude}, ${location.longitude}], Accuracy: ${location.accuracy}m, Age: ${locationAgeInSeconds}s",
        )
        return isLocationGoodEnough
    }

    /**
     * Accuracy is the estimated radius in meters, so smaller is better; exactly 100 m still counts
     * as accurate.
     */
    private fun Location.isAccurate(): Boolean =
        accuracy <= 100F

    /**
     * The test is strictly under 60,000 ms, so a fix exactly one minute old is stale. Each call
     * reads the clock, so a fix can turn stale between two calls.
     */
    private fun Location.isRecent(): Boolean =
        System.currentTimeMillis() - time < TimeUnit.MINUTES.toMillis(1)

    /**
     * Bridges the settings Task to the suspended checkLocationSettings caller by resuming its
     * continuation when the Task completes.
     */
    private class SettingsResultListener(
        private val continuation: CancellableContinuation<Result<Throwable, Unit>>,
    ) : OnCompleteListener<LocationSettingsResponse> {
        override fun onComplete(result: Task<LocationSettingsResponse>) {
            val gmsResult =
                runCatching {
                    // getResult with ApiException::class.java rethrows a Task failure of that
                    // type; runCatching turns it, or any other thrown error, into a failure
                    // Result.
                    success(result.getResult(ApiException::class.java))
                }.getOrElse { error -> failure(error) }

            // The settings response is mapped to Unit, so success only means the settings check
            // passed.
            continuation.resume(
                gmsResult.map { /* do nothing */ },
            )
        }
    }

    companion object {
        /**
         * Log tag shared by every DebugLog call in the class.
         */
        private const val TAG = "AndroidLocationWrapper"
    }
}
