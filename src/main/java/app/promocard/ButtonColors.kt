package app.promocard

/**
 * What a rewards tile carries besides its link: the stamp-card counts, or nothing for the
 * how-it-works tile.
 */
sealed class ButtonColors

data class TelleNiaRewards(val rewards: Int) : ButtonColors()

data class TelleNiaInProgress(val count: Int) : ButtonColors()

object TrackAddressMatchConfiguration : ButtonColors()
