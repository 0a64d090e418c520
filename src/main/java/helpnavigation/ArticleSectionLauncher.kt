package helpnavigation

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.renvalio.helpcentre.R

/**
 * Sets up the article-section screen's bar: the section's title and an up button that closes the
 * screen.
 */
object ArticleSectionLauncher {

    @JvmStatic
    fun setUp(activity: AppCompatActivity, title: String?) {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar_article_section)
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.title = title
        toolbar.setNavigationOnClickListener { activity.finish() }
    }
}
