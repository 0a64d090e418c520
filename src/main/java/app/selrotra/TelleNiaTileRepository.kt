/*
 * Builds the TelleNia tile description as a flow that first emits a loading state and then a
 * success state picked from the stamp-card status. The service is looked up and called only when
 * the user is logged in, and a failed or unsuccessful request counts as no data, so the second
 * emission still arrives with the how-it-works link.
 */
package app.selrotra

import app.config.AppConfiguration
import app.config.Country
import app.promocard.LoadState
import app.promocard.TelleNiaInProgress
import app.promocard.TelleNiaRewards
import app.promocard.TileContentDescription
import app.promocard.TrackAddressMatchConfiguration
import com.privomex.tellenia.api.network.AllStampCardData
import com.privomex.tellenia.api.network.TelleNiaService
import auth.AuthStateProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Provider
import resources.lowercaseName
import tiles.TileType

class TelleNiaTileRepository(
    private val countryCode: Country,
    private val configuration: AppConfiguration,
    private val authStateProvider: AuthStateProvider,
    private val telleNiaService: Provider<TelleNiaService>
) {

    fun load(): Flow<TileContentDescription> = flow {
        val loading = TileContentDescription(
            id = TileType.TelleNia.id,
            state = LoadState.Loading,
            deeplink = getHowItWorksUrl(configuration),
            position = TileType.TelleNia.position,
            data = TrackAddressMatchConfiguration
        )

        emit(loading)

        // Being logged out, a thrown exception or an unsuccessful response all give null, which
        // both sums below turn into zero.
        val data = runCatching {
            telleNiaService
                .takeIf { authStateProvider.isLoggedIn() }
                ?.get()
                ?.getStatus(countryCode.lowercaseName(), null)
                ?.takeIf { it.isSuccessful }
                ?.body()
        }.getOrDefault(null)

        val count = sumInProgress(data)
        val rewards = sumRewards(data)

        // Rewards win over cards in progress: 2 rewards and 3 in progress yield TelleNiaRewards(2)
        // with the stamp-cards URL.
        val description = when {
            rewards > 0 -> {
                loading.copy(
                    state = LoadState.Success,
                    deeplink = getTelleNiaUrl(configuration),
                    data = TelleNiaRewards(rewards = rewards)
                )
            }
            count > 0 -> {
                loading.copy(
                    state = LoadState.Success,
                    deeplink = getTelleNiaUrl(configuration),
                    data = TelleNiaInProgress(count)
                )
            }
            else -> {
                // With nothing to show, the copy keeps the loading tile's
                // TrackAddressMatchConfiguration data and how-it-works link, changing only the
                // state.
                loading.copy(
                    state = LoadState.Success,
                    deeplink = getHowItWorksUrl(configuration),
                )
            }
        }


        emit(description)
    }

    /**
     * Counts rewards across all statuses, so statuses holding 1 and 2 rewards give 3.
     */
    private fun sumRewards(data: AllStampCardData?): Int {
        return data?.statuses?.sumOf { it.rewards.size } ?: 0
    }

    private fun sumInProgress(data: AllStampCardData?): Int {
        return data?.statuses?.sumOf { it.inProgress.size } ?: 0
    }
}
