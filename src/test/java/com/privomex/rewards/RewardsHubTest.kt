/*
 * Opens the rewards hub for the signed-in user, with Compose drawn natively on a tall screen,
 * against a stub backend whose clock is fixed. It then follows the account credit tile into the
 * vouchers screen. The test reads texts from Compose semantics nodes, clicks the credit tile and
 * builds the started activity from its intent. On the vouchers screen it types a code into the
 * node that accepts SetText, waits for Redeem to become enabled, and then waits for the raised
 * credit.
 */
package com.privomex.rewards

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.navigation.destinations.RewardsDestination
import com.privomex.rewards.screen.RewardsActivity
import com.privomex.vouchers.VouchersActivity
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitFrames
import com.renvalio.app.click
import com.renvalio.app.pauseFrames
import com.renvalio.app.semanticsNodes
import com.renvalio.app.signInAsAroha
import com.renvalio.app.texts
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w411dp-h1400dp")
class RewardsHubTest {

    /**
     * The fixed clock gives the stub the same time on every run, so its time-dependent answers do
     * not vary.
     */
    private val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun rewardsHubShowsTheSignedInUsersCreditAndStampCardsAndItsCreditTakesAGiftCard() {
        signInAsAroha()
        pauseFrames()
        val rewards = Robolectric.buildActivity(RewardsActivity::class.java, RewardsDestination.instance.toIntent(RuntimeEnvironment.getApplication())).setup().get()
        val root = rewards.window.decorView
        // The block yields null until the node texts include Account credit, which keeps
        // awaitFrames waiting. Once they do, it returns the whole list for the check below.
        val shown = awaitFrames("no rewards tiles", root) {
            semanticsNodes(root).flatMap(::texts).takeIf { it.contains("Account credit") }
        }
        assertTrue(shown.containsAll(listOf("Rewards", "Account credit", "$5.00", "My stamp cards", "2 stamp cards in progress")))

        // The match is on a node whose only text is Account credit, so the tile's own node is
        // clicked rather than a parent that merges more texts.
        click(semanticsNodes(root).first { texts(it) == listOf("Account credit") })
        val opened = awaitFrames("the credit tile opened nothing", root) { shadowOf(rewards).nextStartedActivity }
        assertEquals("dispatcher://vouchers", opened.data.toString())
        val vouchers = Robolectric.buildActivity(VouchersActivity::class.java, opened).setup().get()
        val screen = vouchers.window.decorView
        val field = awaitFrames("no credit on the vouchers screen", screen) {
            // Waits until the credit amount is on screen, then picks the first node that accepts
            // SetText as the code field.
            semanticsNodes(screen).takeIf { nodes -> nodes.any { "$5.00" in texts(it) } }?.firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
        }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("GFT7HK2MN4PX"))
        // Redeem is accepted only when its node no longer carries Disabled, so the wait ends only
        // after the typed code has been taken in.
        awaitFrames("the code was not taken", screen) { semanticsNodes(screen).firstOrNull { texts(it) == listOf("Redeem") && it.config.getOrNull(SemanticsProperties.Disabled) == null } }
            .let(::click)
        // Success needs both the message and the new total, the old credit plus the card: $5.00 +
        // $25.00 = $30.00.
        awaitFrames("the gift card was not redeemed", screen) {
            semanticsNodes(screen).flatMap(::texts).takeIf { it.contains("$25.00 has been added to your credit") && it.contains("$30.00") }
        }
    }
}
