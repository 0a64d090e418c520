package app.promocard

/**
 * What a rewards tile carries besides its link: the stamp-card counts, or nothing for the
 * how-it-works tile.
 */
sealed class TileData {
    data class AccountCreditData(val availableCredit: Double) : TileData()

    data class LanraLiaData(val availableBalance: Double) : TileData()
}

data class TelleNiaRewards(val rewards: Int) : TileData()

data class TelleNiaInProgress(val count: Int) : TileData()

object TrackAddressMatchConfiguration : TileData()
