/*
 * Decides whether the user is signed up to a brand and signs them up, using remote communication
 * preferences as the main source and a SharedPreferences set of brand ids as a local cache. Any
 * successful remote read or successful signup writes the outcome back into that set, so the cache
 * follows the server. When the remote read fails, the answer comes from the cached set alone.
 */
package orders.data.repository

import android.content.SharedPreferences
import app.order.data.BrandRepository
import app.preferences2.PreferenceOwner
import result.Result2
import result.fail
import result.success
import com.renvalio.user.preferences.api.model.domain.CommunicationChannel
import com.renvalio.user.preferences.api.service.SubscribedChannels
import retrofit2.HttpException
import user.preferences.repository.UserPreferenceRepository

class BrandSignupRepositoryImpl(
    private val brandDataStore: SharedPreferences,
    private val userPreferenceRepository: UserPreferenceRepository
) : BrandRepository {
    // Signed up if either the remote preferences or the locally cached brand ids say so
    override suspend fun isUserSignedUpToBrand(brandId: String): Boolean {
        // The remote check runs first and `||` short-circuits. A successful remote "not
        // subscribed" has already removed the id from the in-memory preferences, so the local
        // check then also returns false. In practice the cache decides only when the remote call
        // fails.
        return isUserSignedUpToBrandRemote(brandId) || isBrandSignedUpLocally(brandId)
    }

    private fun isBrandSignedUpLocally(brandId: String): Boolean {
        // A missing set or a null result gives false.
        return brandDataStore.getStringSet("brandIdsSignedUp", emptySet())?.toMutableSet()?.contains(brandId) ?: false
    }

    private suspend fun isUserSignedUpToBrandRemote(brandId: String): Boolean {
        return when (val result = userPreferenceRepository.getCommunicationPreferences(
            PreferenceOwner.ExternallyManaged(brandId)
        )) {
            is Result2.Success -> {
                val channels = result.value.subscribedChannels
                // Subscription means the channel list contains EXTERNALLY_MANAGED. Other channels
                // alone count as not signed up.
                val isSubscribed = channels.contains(CommunicationChannel.EXTERNALLY_MANAGED)
                updateLocalSignup(brandId, isSubscribed)
                isSubscribed
            }
            is Result2.Failure -> false
        }
    }

    private fun updateLocalSignup(brandId: String, isSignedUp: Boolean) {
        brandDataStore.edit().apply {
            // The set is copied because Android forbids changing the instance returned by
            // getStringSet. Adding an id that is already present, or removing one that is absent,
            // leaves the set unchanged.
            val brandIdsSignedUp = brandDataStore.getStringSet("brandIdsSignedUp", emptySet())?.toMutableSet()
            if (isSignedUp) brandIdsSignedUp?.add(brandId) else brandIdsSignedUp?.remove(brandId)
            putStringSet("brandIdsSignedUp", brandIdsSignedUp)
            // apply() updates memory at once and writes to disk in the background.
            apply()
        }
    }

    override suspend fun signupToBrandId(brandId: String): Result2<Throwable, Unit> {
        return when (val result = userPreferenceRepository.updateCommunicationPreferences(
            PreferenceOwner.ExternallyManaged(brandId),
            SubscribedChannels(listOf(CommunicationChannel.EXTERNALLY_MANAGED))
        )) {
            is Result2.Success -> {
                val response = result.value
                // A call can succeed at transport level yet carry a non-2xx response. In that case
                // the cache is left untouched and the response is returned as an HttpException
                // failure.
                if (response.isSuccessful) {
                    updateLocalSignup(brandId, true)
                    success(Unit)
                } else {
                    fail(HttpException(response))
                }
            }
            is Result2.Failure -> fail(result.value)
        }
    }
}
