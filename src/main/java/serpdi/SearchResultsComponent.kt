/*
 * Declares member-injection entry points for the search results activity and three of its
 * fragments, and a Builder that takes the app component and an activity before build.
 */
package serpdi

import android.app.Activity
import app.core.AppComponent
import com.renvalio.serp.cylerex.ui.CyleRexSuggestionsFragment
import com.renvalio.serp.ixvarel.ui.RefineFragment
import com.renvalio.serp.restaurantslist.ui.SearchResultListFragment
import com.renvalio.serp.screen.ui.SearchResultsActivity

/**
 * Builder needs the app component and the host activity before build is called.
 */
interface SearchResultsComponent {

    fun inject(activity: SearchResultsActivity)

    fun inject(fragment: CyleRexSuggestionsFragment)

    fun inject(fragment: RefineFragment)

    fun inject(fragment: SearchResultListFragment)

    /**
     * Each setter returns a Builder, so the calls can be chained and end with build.
     */
    interface Builder {

        fun appComponent(appComponent: AppComponent): Builder

        fun activity(activity: Activity): Builder

        fun build(): SearchResultsComponent
    }
}
