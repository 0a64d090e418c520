/*
 * Converts tile descriptions into display Items. Each TileData subtype selects its own Item class.
 * Every Item copies the shared id, position and deeplink, plus the state looked up in stateMap.
 * Some subtypes also carry one type-specific value, such as rewards, count, availableCredit or
 * availableBalance. The finished list is sorted by position, whatever order the input came in.
 */
package tiles

import app.promocard.Item
import app.promocard.TelleNiaRewards as RewardsData
import app.promocard.TelleNiaInProgress as InProgressData
import app.promocard.TrackAddressMatchConfiguration as GeneralInfoData
import app.promocard.TileContentDescription
import app.promocard.TileData
import app.promocard.stateMap

/**
 * The state lookup uses stateMap.getValue, which throws NoSuchElementException for a state missing
 * from stateMap unless that map was given a default.
 */
fun mapTileContentDescriptionsToDisplays(descriptions: List<TileContentDescription>): List<Item> =
    descriptions.map { description ->
        when (val data = description.data) {
            is RewardsData -> {
                // The rewards value of the data becomes completedCount, while in-progress data
                // maps its count to progress.
                Item.StatusItem.RewardsItem(
                    id = description.id,
                    position = description.position,
                    state = stateMap.getValue(description.state),
                    deeplink = description.deeplink,
                    completedCount = data.rewards
                )
            }

            is InProgressData -> Item.StatusItem.InProgressItem(
                id = description.id,
                position = description.position,
                state = stateMap.getValue(description.state),
                deeplink = description.deeplink,
                progress = data.count
            )

            is GeneralInfoData -> Item.StatusItem.GeneralInfoItem(
                id = description.id,
                position = description.position,
                state = stateMap.getValue(description.state),
                deeplink = description.deeplink
            )

            is TileData.AccountCreditData -> Item.AccountCreditItem(
                id = description.id,
                position = description.position,
                state = stateMap.getValue(description.state),
                deeplink = description.deeplink,
                availableCredit = data.availableCredit
            )

            is TileData.LanraLiaData -> Item.LanraLiaItem(
                id = description.id,
                position = description.position,
                state = stateMap.getValue(description.state),
                deeplink = description.deeplink,
                availableBalance = data.availableBalance
            )
        }
    }.sortedBy {
        // sortedBy is stable, so items with equal positions keep their input order; positions [2,
        // 0, 1] come out as [0, 1, 2].
        it.position
    }
