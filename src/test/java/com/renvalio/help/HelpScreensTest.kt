/*
 * Each test opens a help screen from a dispatcher route or a destination intent while a backend
 * stub runs on port 9999, and stops the stub in @After. Data from the stub is awaited with
 * awaitOnMainLooper until a view, a Compose semantics node or a view model state holds it. Tests
 * on paused frames use awaitFrames instead. Navigation is checked by popping the application's
 * next started intent and either comparing its URI or replaying it into the next activity. Tests
 * about orders first sign in and go online, then reach order help through HelpDestination or by
 * tapping through the orders screen.
 */
package com.renvalio.help

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.help.destination.HelpArticleDestination
import app.help.destination.HelpDestination
import app.help.destination.HelpFormContactDestination
import app.helpcentre.article.ArticleState
import app.helpcentre.article.ArticleViewerViewModel
import app.helpcentre.article.FaqArticleListViewModel
import app.helpcentre.faq.FaqArticleListState
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.app.awaitFrames
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.app.click
import com.renvalio.app.pauseFrames
import com.renvalio.app.taggedNodes
import com.renvalio.app.goOnline
import com.renvalio.app.signInAsAroha
import com.renvalio.app.semanticsNodes
import com.renvalio.app.texts
import com.renvalio.app.views
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.helpcentre.ui.article.ArticleSectionActivity
import com.renvalio.helpcentre.ui.article.ArticleViewerActivity
import com.renvalio.helpcentre.ui.article.ArticleViewerFragment
import com.renvalio.helpcentre.ui.article.FaqArticleListActivity
import com.renvalio.helpcentre.ui.form.HelpFormActivity
import helpform.HelpFormViewModel
import helpformmodel.FormInput
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity
import com.renvalio.helpcentre.ui.order.valnoren.ConsumerHelpApiFlowFragment
import com.renvalio.help.livechat.LivechatActivity
import com.renvalio.legal.ui.LegalActivity
import com.renvalio.orders.ui.main.OrdersActivity
import androidx.compose.ui.semantics.SemanticsActions
import zendesk.chat.Chat
import com.renvalio.legal.ui.LegalItemActivity
import legal.LegalItem
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import state.FormEvent

/** The help screens, each opened by its route in the app started on the LOCAL server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class)
class HelpScreensTest {

    /**
     * The stub starts when JUnit builds each test instance, before any activity asks the backend
     * for data.
     */
    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun helpScreenShowsTheAppVersion() {
        val help = Robolectric.buildActivity(HelpActivity::class.java, route("uk-info-help")).setup().get()

        val version = help.findViewById<TextView>(R.id.text_app_version)
        // The version text is filled after setup(), so the wait retries until it is not empty.
        awaitOnMainLooper("the help screen showed no version") { version.text.takeIf { it.isNotEmpty() } }
        assertEquals("Version 1.0.0", version.text.toString())
    }

    @Test
    fun legalButtonLeadsToThePrivacyPageOfTheServer() {
        val help = Robolectric.buildActivity(HelpActivity::class.java, route("uk-info-help")).setup().get()

        help.findViewById<TextView>(R.id.button_legal).performClick()
        // nextStartedActivity reads the application's shadow, so intents started by any activity
        // show up there, oldest first.
        val legal = Robolectric.buildActivity(LegalActivity::class.java, nextStartedActivity()).setup().get()
        // The privacy item's onClick is called directly from the built item list, so no list view
        // has to be laid out or tapped.
        legal.legalScreenContent.buildLegalItems().first { it is LegalItem.PrivacyPolicyItem }.onClick()
        val page = Robolectric.buildActivity(LegalItemActivity::class.java, nextStartedActivity()).setup().get()

        // lastLoadedUrl is the last URL given to loadUrl, so this checks that the page comes from
        // the stub's host and port.
        assertEquals("http://localhost:9999/privacypolicy", shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun faqListLoadsTheLocaleArticlesByCategory() {
        val faq = Robolectric.buildActivity(FaqArticleListActivity::class.java, route("help_faq_list")).setup().get()
        // ViewModelProvider with the activity as owner returns the same instance that the
        // activity's screen uses.
        val viewModel = ViewModelProvider(faq)[FaqArticleListViewModel::class.java]

        val articles = awaitOnMainLooper("the FAQ list loaded no articles") {
            (viewModel.state.value as? FaqArticleListState.Success)?.articles
        }
        // The sizes follow the map's iteration order, so both the number of articles per category
        // and the category order must match.
        assertEquals(listOf(3, 2, 2), articles.values.map { it.size })
    }

    @Test
    fun helpScreensOnlineSupportOpensTheHelpCentreWithTheServerTopics() {
        val help = Robolectric.buildActivity(HelpActivity::class.java, route("uk-info-help")).setup().get()
        help.findViewById<TextView>(R.id.text_online_support).performClick()
        val centre = Robolectric.buildActivity(HelpCentreActivity::class.java, nextStartedActivity()).setup().get()

        val topics = awaitOnMainLooper("the help centre showed no topics") {
            // takeIf keeps the wait going until at least one topic button has been added to the
            // container.
            centre.findViewById<ViewGroup>(R.id.faqActionContainer).children.filterIsInstance<Button>().toList().takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf("My order", "Payments and refunds", "My account"), topics.map { it.text.toString() })
        topics.first().performClick()

        // Tapping the first topic starts a route whose sectionId query is "orders".
        assertEquals(Uri.parse("dispatcher://help_faq_list?sectionId=orders"), nextStartedActivity().data)
    }

    @Test
    fun articleSectionListsTheArticlesOfItsOlderSectionIdAndOpensTheOneTapped() {
        val context = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()
        val intent = Intent(context, ArticleSectionActivity::class.java)
            .putExtra("com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_SECTION_ID", 360000200L)
        val section = Robolectric.buildActivity(ArticleSectionActivity::class.java, intent).setup().get()

        assertEquals("Payments and refunds", section.title.toString())
        val list = section.findViewById<RecyclerView>(R.id.rv_article_section)
        val rows = awaitOnMainLooper("the section listed no articles") {
            // Every TextView inside the list is collected, so the exact comparison below also
            // fails if a row gets a second text.
            views(list).filterIsInstance<TextView>().takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf("Which payment methods can I use?", "When will I get my refund?"), rows.map { it.text.toString() })
        rows.last().performClick()
        assertEquals(Uri.parse("dispatcher://help_article?articleId=360011"), nextStartedActivity().data)
    }

    @Test
    fun articleShowsItsBodyAndTheServersActions() {
        val context = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()
        val article = Robolectric.buildActivity(ArticleViewerActivity::class.java, HelpArticleDestination("cancel-order").toIntent(context)).setup().get()
        // The view model is scoped to ArticleViewerFragment, not to the activity, so the fragment
        // is used as the owner.
        val viewModel = ViewModelProvider(article.supportFragmentManager.fragments.filterIsInstance<ArticleViewerFragment>().first())[ArticleViewerViewModel::class.java]

        assertEquals("How do I cancel an order?", awaitOnMainLooper("the article did not load") { (viewModel.articleState.value as? ArticleState.Success)?.article }.title)
        val body = awaitOnMainLooper("the article body was not shown") {
            // lastLoadDataWithBaseURL holds the HTML last given to loadDataWithBaseURL and stays
            // null until that call, which keeps the wait going.
            views(article.window.decorView).filterIsInstance<WebView>().firstOrNull()?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
        }
        assertTrue(body.contains("Cancel order"))
        awaitOnMainLooper("the article showed no actions") {
            // The texts of all semantics nodes are pooled, and the wait ends only once both action
            // titles are present.
            semanticsNodes(article.window.decorView).flatMap(::texts).takeIf { it.containsAll(listOf("Email us", "Read about refunds")) }
        }
    }

    @Test
    fun articlesActionsOpenTheLinkedArticleAndTheContactForm() {
        val context = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()
        val article = Robolectric.buildActivity(ArticleViewerActivity::class.java, HelpArticleDestination("cancel-order").toIntent(context)).setup().get()
        // The nodes are fetched again on each call, so the second action is found in the tree as
        // it is after the first click; lastOrNull takes the last match in semanticsNodes' order.
        fun action(title: String) = awaitOnMainLooper("the article showed no \"$title\"") {
            semanticsNodes(article.window.decorView).lastOrNull { title in texts(it) }
        }

        click(action("Read about refunds"))
        assertEquals(Uri.parse("dispatcher://help_article?articleId=360011"), nextStartedActivity().data)
        click(action("Email us"))
        // Only the host is compared, so any query parameters on the contact form route do not
        // affect this test.
        assertEquals("help_form_contact", nextStartedActivity().data?.host)
    }

    @Test
    fun contactFormIsSentAndTheServerAnswersWithATicket() {
        val context = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()
        val intent = HelpFormContactDestination(contactReason = "Missing item", contactReasonId = "missing", origin = "helpcentre_article").toIntent(context)
        val form = Robolectric.buildActivity(HelpFormActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(form)[HelpFormViewModel::class.java]
        // Submitting before the form reports Loaded could race its loading, so the test waits for
        // that event first.
        awaitOnMainLooper("the form did not load") { viewModel.formEventLiveData.value as? FormEvent.Loaded }

        viewModel.submitRequest(FormInput(name = "Aroha", email = "aroha@example.co.nz", phone = "", message = "My drink was missing"))

        // The wait ends on FormEvent.Error, and the message must carry the ticket reference
        // HC-1001 from the stub.
        val answer = awaitOnMainLooper("the server did not answer") { viewModel.formEventLiveData.value as? FormEvent.Error }
        assertTrue(answer.message.orEmpty().contains("HC-1001"))
    }

    @Test
    fun orderDetailsOpenTheOrdersHelpWithItsActions() {
        signInAsAroha()
        goOnline()
        // Frames are paused before the orders screen is built, so the waits below use awaitFrames
        // to move frames forward themselves.
        pauseFrames()
        val orders = Robolectric.buildActivity(OrdersActivity::class.java, route("orders")).setup()
        val window = orders.get().window.decorView
        click(awaitFrames("the list showed no orders", window) {
            semanticsNodes(window).firstOrNull { node -> texts(node).any { it.contains("Ponsonby Dumpling House") } }
        })
        val details = awaitFrames("the order's details did not open", window) { taggedNodes(window, "order_details_content_list").firstOrNull() }
        // Invoking ScrollBy with a large y scrolls the details list far down, so the help entry
        // near its end is composed and can be found by tag.
        details.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 10_000f)
        click(awaitFrames("the details offered no help", window) { taggedNodes(window, "order_details_help_center").firstOrNull() })

        val centre = Robolectric.buildActivity(HelpCentreActivity::class.java, nextStartedActivity()).setup().get()
        val actions = awaitFrames("order help showed no actions", centre.window.decorView) {
            // Only shown TextViews are kept, and the wait ends once the list contains "Where is my
            // order?".
            views(centre.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
                .takeIf { it.contains("Where is my order?") }
        }
        assertTrue(actions.contains("Something is missing from my order"))
        // The restaurant name comes from the order that was tapped in the orders list.
        assertEquals("Ponsonby Dumpling House", centre.findViewById<TextView>(R.id.labelRestaurantName).text.toString())
    }

    @Test
    fun missingItemsFlowRefundsTheTickedLine() {
        signInAsAroha()
        goOnline()
        val context = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()
        val centre = Robolectric.buildActivity(HelpCentreActivity::class.java, HelpDestination(orderId = "o-900001").toIntent(context)).setup().get()
        awaitOnMainLooper("order help showed no flow action") {
            views(centre.window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == "Items were missing from my order" }
        }.performClick()

        val sheet = awaitOnMainLooper("the flow sheet did not open") {
            // The flow fragment is a child of a top-level fragment, so the search goes one level
            // into each child FragmentManager.
            centre.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<ConsumerHelpApiFlowFragment>().firstOrNull()?.dialog
        }
        val lines = awaitOnMainLooper("the flow showed no order lines") {
            // The order lines are shown as CheckBoxes, and the wait retries until at least one
            // exists.
            views(sheet.window!!.decorView).filterIsInstance<CheckBox>().takeIf { it.isNotEmpty() }
        }
        // Only the first line is ticked, so the refund message must name that line's item and
        // amount.
        lines.first().isChecked = true
        views(sheet.window!!.decorView).filterIsInstance<Button>().first { it.text.toString() == "Continue" }.performClick()

        val answer = awaitOnMainLooper("the flow did not answer") {
            views(sheet.window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() }.firstOrNull { it.startsWith("We've refunded") }
        }
        assertEquals("We've refunded NZD 32.00 for Pork & Chive Dumplings to your original payment method.", answer)
    }

    @Test
    fun missingItemsFlowsModalOpensOverTheSheetAndItsButtonOpensTheArticle() {
        signInAsAroha()
        goOnline()
        val context = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()
        val centre = Robolectric.buildActivity(HelpCentreActivity::class.java, HelpDestination(orderId = "o-900001").toIntent(context)).setup().get()
        awaitOnMainLooper("order help showed no flow action") {
            views(centre.window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == "Items were missing from my order" }
        }.performClick()
        val sheet = awaitOnMainLooper("the flow sheet did not open") {
            centre.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<ConsumerHelpApiFlowFragment>().firstOrNull()
        }
        fun button(window: android.view.Window, title: String) = awaitOnMainLooper("no \"$title\"") {
            views(window.decorView).filterIsInstance<Button>().firstOrNull { it.text.toString() == title }
        }
        // requireDialog throws if the flow fragment is not showing as a dialog, so the button is
        // looked up in the sheet's own window.
        button(sheet.requireDialog().window!!, "What can I claim for?").performClick()

        val modal = awaitOnMainLooper("the step's modal did not open") {
            // The step's modal is another ConsumerHelpApiFlowFragment, nested in the sheet's child
            // FragmentManager.
            sheet.childFragmentManager.fragments.filterIsInstance<ConsumerHelpApiFlowFragment>().firstOrNull()?.dialog
        }
        button(modal.window!!, "When will I get my refund?").performClick()
        assertEquals(Uri.parse("dispatcher://help_article?articleId=360011"), nextStartedActivity().data)
    }

    @Test
    fun orderHelpsChatConnectsAndGivesTheAgentTheOrder() {
        signInAsAroha()
        goOnline()
        val context = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()
        val centre = Robolectric.buildActivity(HelpCentreActivity::class.java, HelpDestination(orderId = "o-900001").toIntent(context)).setup().get()
        awaitOnMainLooper("order help offered no chat") {
            views(centre.window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == "Chat with us" }
        }.performClick()

        val chat = Robolectric.buildActivity(LivechatActivity::class.java, nextStartedActivity()).setup().get()
        // The first child of the content view is cast to TextView, so a different layout fails
        // here with ClassCastException.
        awaitOnMainLooper("the chat did not connect") {
            (chat.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text.toString()
                .takeIf { it == "Connected. An agent will be with you shortly." }
        }
        assertTrue(awaitOnMainLooper("the agent got no order notes") {
            // providers()!! throws if the chat SDK has no providers; the wait ends once the
            // visitor note mentions the order id, and the note must also name the restaurant.
            Chat.INSTANCE.providers()!!.profileProvider().visitorNote.takeIf { it.contains("o-900001") }
        }.contains("Ponsonby Dumpling House"))
    }

    @Test
    fun orderHelpsModalButtonShowsItsModalWhoseButtonOpensTheArticle() {
        signInAsAroha()
        goOnline()
        val context = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()
        val centre = Robolectric.buildActivity(HelpCentreActivity::class.java, HelpDestination(orderId = "o-900001").toIntent(context)).setup().get()
        awaitOnMainLooper("order help offered no modal") {
            views(centre.window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == "My order is late" }
        }.performClick()

        val modal = awaitOnMainLooper("the modal did not open") {
            centre.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<ConsumerHelpApiFlowFragment>().firstOrNull()?.dialog
        }
        assertTrue(awaitOnMainLooper("the modal showed no text") {
            // The wait ends once the modal shows its title, then checks that it also shows the
            // body text.
            views(modal.window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() }.takeIf { "Is your order late?" in it }
        }.contains("See where your order is."))
        views(modal.window!!.decorView).filterIsInstance<Button>().first { it.text.toString() == "Where is my order?" }.performClick()
        assertEquals(Uri.parse("dispatcher://help_article?articleId=360001"), nextStartedActivity().data)
    }

    @Test
    fun helpWithoutAnOrderIsAboutTheLatestOrder() {
        signInAsAroha()
        goOnline()
        val context = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()
        val centre = Robolectric.buildActivity(HelpCentreActivity::class.java, HelpDestination().toIntent(context)).setup().get()
        val name = centre.findViewById<TextView>(R.id.labelRestaurantName)
        // The HelpDestination has no order id, so the restaurant name shown must come from the
        // latest order of the signed-in user.
        awaitOnMainLooper("help showed no latest order") { name.text.toString().takeIf { it == "Ponsonby Dumpling House" } }
    }

    /**
     * A platform null from the shadow becomes a NullPointerException at this non-null return when
     * nothing was started.
     */
    private fun nextStartedActivity(): Intent =
        shadowOf(ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()).nextStartedActivity

    private fun route(host: String) = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://$host"))
}
