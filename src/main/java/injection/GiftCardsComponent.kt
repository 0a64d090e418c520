/*
 * Dagger generates the implementation from this interface, and its builder needs both an
 * AppCompatActivity and an AppComponent before build().
 */
package injection

import androidx.appcompat.app.AppCompatActivity
import app.core.AppComponent
import com.renvalio.giftcards.ui.acivity.GiftCardsActivity
import com.renvalio.giftcards.ui.fragment.redemption.GiftCardsRedemptionFragment
import com.renvalio.giftcards.ui.fragment.success.GiftCardsSuccessFragment
import dagger.BindsInstance
import dagger.Component

/**
 * The gift cards screens' component (redemption and success pages): bindings from AppComponent,
 * for one GiftCardsActivity.
 */
@Component(
    dependencies = [AppComponent::class]
)
interface GiftCardsComponent {
    fun inject(activity: GiftCardsActivity)

    fun inject(fragment: GiftCardsRedemptionFragment)

    fun inject(fragment: GiftCardsSuccessFragment)

    @Component.Builder
    interface Builder {
        // Binds the activity under the type AppCompatActivity, so it is injectable as that type,
        // not as a subclass.
        @BindsInstance
        fun activity(activity: AppCompatActivity): Builder
        // Dagger's generated build() throws IllegalStateException if this dependency was not
        // supplied.
        fun appComponent(appComponent: AppComponent): Builder
        fun build(): GiftCardsComponent
    }
}
