/*
 * Launches the language activity from its deep-link intent and takes the same view model the
 * screen uses, through the screen's own factory. It waits for the list of languages to fill,
 * selects German, then reads the platform's application locales.
 */
package app.language.ui

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.language.ui.LanguageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The language screen, opened by its route: choosing a row sets the app's language on the platform. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class LanguageScreenTest {

    @Test
    fun choosingALanguageSetsTheAppLocale() {
        val screen = Robolectric.buildActivity(LanguageActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://language"))).setup().get()
        // Using the activity as the store owner returns the view model instance the screen already
        // holds, not a fresh one.
        val viewModel = ViewModelProvider(screen, screen.viewModelFactory)[LanguageViewModel::class.java]
        // The list fills asynchronously. takeIf turns an empty list into null, so the wait does
        // not end on a list that has not loaded.
        val rows = awaitOnMainLooper("the language screen listed no languages") {
            viewModel.state.value.displayList.items.takeIf { it.isNotEmpty() }
        }
        val german = rows.first { it is DisplayLanguage.German }

        viewModel.selectLanguage(german)

        // Selecting German sets the application locales to the single tag de-DE.
        assertEquals("de-DE", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }
}
