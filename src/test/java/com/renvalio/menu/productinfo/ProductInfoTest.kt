/*
 * Opens the menu activity from a menu deep link for one restaurant against a stub backend on port
 * 9999, shows a product info dialog over it, and waits until the dialog's semantics tree holds
 * both the product's description and a vegetarian label. The stub is started for each test
 * instance and stopped after each test. The activity is torn down in a finally block, so a failed
 * wait still releases it.
 */
package com.renvalio.menu.productinfo

import android.content.Intent
import android.net.Uri
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitFrames
import com.renvalio.app.goOnline
import com.renvalio.app.pauseFrames
import com.renvalio.app.semanticsNodes
import com.renvalio.app.texts
import com.renvalio.menu.productinfo.ui.ProductInfoFragment
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The product info screen that the item selector opens, on the LOCAL server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class)
class ProductInfoTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun productInfoShowsWhatTheServerTellsAboutTheProduct() {
        goOnline()
        pauseFrames()
        val controller = Robolectric.buildActivity(
            MenuActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=harbour-slice-pizza"))
        ).setup()
        try {
            val info = ProductInfoFragment.newInstance("10001", "p-margherita", "Margherita", null, false, "")
            info.show(controller.get().supportFragmentManager, "product_info")
            awaitFrames("the product info showed no description") {
                // The dialog and its window stay null until the fragment has created its dialog,
                // so a null here means the wait keeps going.
                info.dialog?.window?.decorView?.let { window ->
                    semanticsNodes(window).firstOrNull { "Tomato, mozzarella, basil" in texts(it) }
                        ?.takeIf { semanticsNodes(window).any { node -> "Vegetarian" in texts(node) } }
                }
            }
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
