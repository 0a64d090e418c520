package injection

import app.core.AppComponent
import com.privomex.tellenia.TelleNiaActivity
import dagger.Component

/**
 * The stamp cards screen's component: bindings from AppComponent, for one TelleNiaActivity.
 */
@Component(
    dependencies = [AppComponent::class]
)
interface StampCardsComponent {
    fun inject(activity: TelleNiaActivity)

    @Component.Builder
    interface Builder {
        fun appComponent(appComponent: AppComponent): Builder
        fun build(): StampCardsComponent
    }
}
