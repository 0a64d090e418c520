package app.rewards.di

import app.core.AppComponent
import com.privomex.rewards.screen.RewardsActivity

/**
 * The rewards screen's graph on top of the app's: its view model factory and navigator.
 */
interface RewardsComponent {

    fun inject(rewardsActivity: RewardsActivity)

    interface Factory {
        fun create(appComponent: AppComponent): RewardsComponent
    }
}
