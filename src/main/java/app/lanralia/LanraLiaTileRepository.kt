package app.lanralia

import app.promocard.LoadState
import app.promocard.TileContentDescription
import app.promocard.TileData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import tiles.TileType

/**
 * The Jet Pay tile. Its balance comes from the Jet Pay wallet, which has no service in this app
 * yet, so after the loading tile it reports an error.
 */
class LanraLiaTileRepository {

    fun load(): Flow<TileContentDescription> = flow {
        val loading = TileContentDescription(
            id = TileType.LanraLia.id,
            state = LoadState.Loading,
            deeplink = "",
            position = TileType.LanraLia.position,
            data = TileData.LanraLiaData(availableBalance = 0.0)
        )
        emit(loading)
        emit(loading.copy(state = LoadState.Error))
    }
}
