/*
 * Opens search results for Auckland with the assistant-chat feature forced on. It then works the
 * Compose chat as a user would, through semantics nodes found by test tag: open the assistant,
 * wait for the input and the greeting, type a prompt and send it. It ends by waiting until the
 * chat shows the stub server's pizza suggestion. Frames are paused, so each wait in awaitFrames
 * moves the clock a frame and draws the window to lay it out.
 */
package com.renvalio.assistant

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import app.featureflags.AssistantChatFeature
import app.featureflags.testFeatures
import app.serp.SerpDestination
import app.serp.SerpDestination.SerpArgs
import assistanthelper.ChatAssistantFeatureHelper
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitFrames
import com.renvalio.app.click
import com.renvalio.app.pauseFrames
import com.renvalio.app.taggedNodes
import com.renvalio.app.texts
import com.renvalio.serp.screen.ui.SearchResultsActivity
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w411dp-h1400dp")
class AssistantChatTest {

    private val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun aPromptTypedInTheAssistantGetsTheServersRestaurantSuggestions() {
        // Arguments as if the splash had opened the most recent search.
        val auckland = SerpDestination(SerpArgs.LatLong(-36.8485, 174.7633, "1010", isMostRecentSearch = true), fromSplash = true)
        // Paused before the activity is built, so its animated placeholders draw frames only when
        // awaitFrames moves the clock.
        pauseFrames()
        // Only create() runs here, so the feature helper can be replaced before the remaining
        // lifecycle steps run.
        val controller = Robolectric.buildActivity(SearchResultsActivity::class.java, auckland.toIntent(RuntimeEnvironment.getApplication())).create()
        controller.get().chatAssistantFeatureHelper = ChatAssistantFeatureHelper(
            AssistantChatFeature(testFeatures(localFlags = mapOf("assistant_chat" to true), remoteBooleans = mapOf("feature_assistant_chat" to true))),
        )
        // The decor view is the root that every tag search and frame draw below works from.
        val root = controller.start().postCreate(null).resume().visible().get().window.decorView
        // click also reaches the nearest clickable node around or under the tagged one.
        click(awaitFrames("no assistant button", root) { taggedNodes(root, "assistant_chat_button").firstOrNull() })
        val field = awaitFrames("the assistant did not open", root) { taggedNodes(root, "TAG_CHAT_TEXT_INPUT").firstOrNull() }
        awaitFrames("no greeting", root) { taggedNodes(root, "TAG_CHAT_MESSAGE_ASSISTANT").firstOrNull() }
        // The SetText semantics action types the prompt into the field directly.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("I fancy pizza"))
        click(awaitFrames("no send button", root) { taggedNodes(root, "TAG_CHAT_SEND_TEXT_BUTTON").firstOrNull() })
        awaitFrames("no suggestions", root) {
            // texts gathers the container's own text and that of every node under it, so the
            // suggestion may sit at any depth.
            taggedNodes(root, "TAG_CHAT_CONTAINER").firstOrNull()?.takeIf { "Harbour Slice Pizza" in texts(it) }
        }
    }
}
