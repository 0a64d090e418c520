package form.pages

import androidx.fragment.app.FragmentManager
import com.lorrovia.sdk.ubform.sdk.page.model.PageModel

/**
 * Contract a form host implements to show pages by position and react to page changes, loading and
 * completion.
 */
internal interface PageListener {

    /**
     * Show the page at passed position on the screen.
     */
    fun showPage(fragmentManager: FragmentManager, position: Int)

    /**
     * Callback used when the user changes page.
     */
    fun onPageChanged(position: Int)

    /**
     * Callback used when pages are completed.
     */
    fun onPagesComplete()

    /**
     * Callback used when the current page is loaded.
     */
    fun onPageLoaded(pageModel: PageModel)
}
