/*
 * Produces the account credit tile's states as a cold flow: a loading tile first, then one end
 * state copied from it, so the id, position and empty deeplink stay the same. Only a signed-in
 * user's balance is fetched from the rewards repository.
 */
package app.accountcredit

import app.promocard.LoadState
import app.promocard.TileContentDescription
import app.promocard.TileData
import auth.AuthStateProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.RewardsRepository
import result.Result2
import tiles.TileType

class AccountCreditTileRepository internal constructor(
    private val rewardsRepository: RewardsRepository,
    private val authStateProvider: AuthStateProvider,
) {

    /**
     * Emits the loading tile, then the signed-in user's credit balance, or the tile that asks to
     * log in.
     */
    fun load(): Flow<TileContentDescription> = flow {
        val loading = TileContentDescription(
            id = TileType.AccountCredit.id,
            state = LoadState.Loading,
            deeplink = "",
            position = TileType.AccountCredit.position,
            data = TileData.AccountCreditData(availableCredit = 0.0)
        )
        emit(loading)

        // Signed-out users get the login prompt, and the flow ends without a balance request.
        if (!authStateProvider.isLoggedIn()) {
            emit(loading.copy(state = LoadState.RequiresLogin))
            return@flow
        }

        // A failure keeps the loading tile's zero credit; only its state turns to Error.
        val description = when (val balance = rewardsRepository.getAccountBalance()) {
            is Result2.Success -> loading.copy(state = LoadState.Success, data = TileData.AccountCreditData(balance.value))
            is Result2.Failure -> loading.copy(state = LoadState.Error)
        }
        emit(description)
    }
}
