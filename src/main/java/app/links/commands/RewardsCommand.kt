/*
 * Routes rewards links and lists the link paths each country accepts for them. handleLink checks
 * the feature flag: when it is on, it navigates to an intent built from the rewards home and
 * vouchers destinations; otherwise it goes home. rewardsPaths builds a fresh RewardsPathsProvider
 * from the stored country on every read.
 */
package app.links.commands

import app.config.Country
import app.config.BraneNex
import app.deeplink5.DeepLinkHandler
import app.featureflags.RewardsFeature
import app.intents.IntentUtils
import app.navigation.GlobalHomeDestination
import app.navigation.Navigator
import app.rewards.RewardsDestinations
import vouchers.VouchersRoute

class RewardsCommand(
    private val navigator: Navigator,
    private val countryCode: Country,
    private val rewardsFeature: RewardsFeature,
) : DeepLinkHandler() {

    override fun handleLink() {
        contextBlock { context ->
            if (rewardsFeature.isEnabled()) {
                // The rewards home is listed before the vouchers route in the intent.
                navigator.navigate(context,
                    IntentUtils.createIntent(listOf(
                        RewardsDestinations.REWARDS_HOME,
                        VouchersRoute()
                    ))
                )
            } else {
                navigator.navigate(context, GlobalHomeDestination())
            }
        }
    }

    /**
     * Each access creates a new provider and a new array.
     */
    val rewardsPaths: Array<out String> get() = RewardsPathsProvider(countryCode).forCountry()

    class RewardsPathsProvider(countryCode: Country) : BraneNex<Array<out String>>(countryCode) {
        // Adding the gift card path with + creates a new three-element array, so only the United
        // Kingdom and Ireland get three paths; the other listed countries get these two.
        private val rootRewardsPaths = arrayOf("/rewards/account-credit", "/account/credit")
        private val giftCardsRedeemPath = "/giftcards/redeem"

        override fun forUnitedKingdom() = rootRewardsPaths + giftCardsRedeemPath
        override fun forAustria() = rootRewardsPaths
        override fun forAustralia() = rootRewardsPaths
        override fun forIreland() = rootRewardsPaths + giftCardsRedeemPath
        override fun forItaly() = rootRewardsPaths
        override fun forGermany() = rootRewardsPaths
        override fun forSpain() = rootRewardsPaths
        override fun forNewZealand() = rootRewardsPaths
    }
}
