/*
 * Dagger generates DaggerHelpCentreComponent from this interface. The companion's create() and
 * from() build it from an Activity, taking the AppComponent from that Activity's application.
 */
package injection

import android.app.Activity
import app.core.AppComponent
import app.core.getProvided
import com.renvalio.helpcentre.ui.article.ArticleSectionActivity
import com.renvalio.helpcentre.ui.article.ArticleSectionFragment
import com.renvalio.helpcentre.ui.article.ArticleViewerFragment
import com.renvalio.helpcentre.ui.article.FaqArticleListActivity
import com.renvalio.helpcentre.ui.article.FaqArticleListFragment
import com.renvalio.helpcentre.ui.form.HelpFormActivity
import com.renvalio.helpcentre.ui.orderdetails.dialog.HelpOptionSelectorFragment
import dagger.BindsInstance
import dagger.Component

/**
 * The help centre screens' component: bindings from AppComponent plus the hosting Activity.
 */
@Component(
    dependencies = [AppComponent::class]
)
interface HelpCentreComponent {
    fun inject(activity: FaqArticleListActivity)

    fun inject(fragment: FaqArticleListFragment)

    fun inject(fragment: ArticleViewerFragment)

    fun inject(activity: HelpFormActivity)

    /**
     * Dagger picks the members to inject by the parameter type, so this method's different name
     * does not change what it injects.
     */
    fun injectArticleSection(activity: ArticleSectionActivity)

    fun inject(fragment: ArticleSectionFragment)

    fun inject(fragment: HelpOptionSelectorFragment)

    @Component.Builder
    interface Builder {
        // @BindsInstance on the parameter makes the given activity injectable as Activity.
        fun activity(@BindsInstance activity: Activity): Builder
        // The AppComponent is a component dependency, so build() fails with IllegalStateException
        // when it is missing.
        fun container(container: AppComponent): Builder
        fun build(): HelpCentreComponent
    }

    companion object {
        /**
         * Builds a component for [activity] on the application's AppComponent.
         */
        fun create(activity: Activity): HelpCentreComponent =
            DaggerHelpCentreComponent.builder()
                .activity(activity)
                .container(getProvided(activity.application))
                .build()

        /**
         * Behaves the same as create(): a new component is built on each call, and none is cached.
         */
        fun from(activity: Activity): HelpCentreComponent = create(activity)
    }
}
