package com.renvalio.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * A user's walk through the app by touch: each tap finds a control by its word, checks that it shows (not 0 px, on the
 * screen, the topmost thing under its centre) and touches its centre; a screen that the tap starts is opened as Android
 * would open it.
 */
class ScreenWalk {
    private class Screen(val controller: ActivityController<out Activity>, val intent: Intent)

    private val screens = mutableListOf<Screen>()
    private val closed = mutableListOf<View>()

    val activity: Activity? get() = screens.lastOrNull()?.controller?.get()

    /** The windows that show now: the open screen's and the dialogs over it, the newest last. */
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        val top = activity?.window?.decorView
        return roots.drop(roots.indexOf(top).coerceAtLeast(0)).filter { it.isShown && it.width > 0 && closed.none { gone -> gone === it } }
    }

    fun open(intent: Intent): Activity {
        val component = intent.component
            ?: ApplicationProvider.getApplicationContext<android.app.Application>().packageManager.resolveActivity(intent, 0)
                ?.activityInfo?.let { android.content.ComponentName(it.packageName, it.name) }
            ?: throw AssertionError("no screen handles $intent")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<Activity>
        screens += Screen(Robolectric.buildActivity(type, Intent(intent).setComponent(component)).setup(), intent)
        settle()
        return activity!!
    }

    /** Presses back: a dialog over the screen closes, else the screen; a screen that ends hands its result back. */
    fun back(): ScreenWalk {
        val top = windows().last()
        if (top !== activity?.window?.decorView) {
            top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        } else {
            activity?.onBackPressed()
        }
        settle()
        closeFinished()
        openStarted()
        return this
    }

    private fun closeFinished() {
        while (screens.lastOrNull()?.controller?.get()?.isFinishing == true) {
            val ended = screens.removeAt(screens.lastIndex)
            val result = shadowOf(ended.controller.get())
            close(ended)
            screens.filter { it.controller.get().isFinishing }.forEach(::close)
            screens.removeAll { it.controller.get().isFinishing }
            activity?.let { previous ->
                runCatching { shadowOf(previous).receiveResult(ended.intent, result.resultCode, result.resultIntent) }
            }
            settle()
        }
    }

    private fun close(screen: Screen) {
        closed += screen.controller.get().window.decorView
        screen.controller.pause().stop().destroy()
    }

    /** Runs the main looper and draws each window, so that what was posted lays out, for [millis]. */
    fun settle(millis: Long = 300) {
        repeat((millis / 20).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            windows().forEach { window -> window.draw(frame) }
            Thread.sleep(10)
        }
    }

    /** What each window is drawn on, the size of the screen. */
    private val frame by lazy {
        val screen = ApplicationProvider.getApplicationContext<android.app.Application>().resources.displayMetrics
        Canvas(Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888))
    }

    /** Waits until a control shows [word]. */
    fun await(word: String, seconds: Int = 10): Target {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            find(word)?.let { return it }
            openStarted()
            if (System.currentTimeMillis() > deadline) throw AssertionError("no control shows \"$word\"\n${dump()}")
            settle(100)
        }
    }

    /** Checks that each of [words] shows on the screen, as [tap] checks a control before it touches it. */
    fun shows(vararg words: String): ScreenWalk {
        words.forEach(::inSight)
        return this
    }

    /** Taps the control that shows [word] and opens the screen that it starts, if any. */
    fun tap(word: String): ScreenWalk {
        val (window, bounds) = inSight(word)
        val x = bounds.exactCenterX()
        val y = bounds.exactCenterY()
        val time = SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
        closeFinished()
        openStarted()
        return this
    }

    /**
     * The control that shows [word], scrolled into sight as a user would: it must not be 0 px, must be on the screen and,
     * a view, show its whole word and be the topmost that takes touches under its centre.
     */
    private fun inSight(word: String): Target {
        val target = await(word)
        val (window, bounds) = target
        val view = target.view
        check(bounds.width() > 0 && bounds.height() > 0 || view != null && view.width > 0 && view.height > 0) { "\"$word\" is 0 px: $bounds" }
        if (view != null && bounds.height() < view.height) {
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            settle()
            val scrolled = boundsIn(window, view)
            if (scrolled != bounds) return inSight(word)
        }
        (view as? TextView)?.layout?.let { layout ->
            check((0 until layout.lineCount).none { layout.getEllipsisCount(it) > 0 }) { "\"$word\" is cut short: ${view.width} px wide" }
        }
        check(Rect(0, 0, window.width, window.height).contains(bounds.centerX(), bounds.centerY())) {
            "\"$word\" is off the screen: $bounds in ${window.width}x${window.height}\n${dump()}"
        }
        if (view != null && (view.isClickable || generateSequence(view.parent) { it.parent }.any { (it as? View)?.isClickable == true })) {
            val top = topmostClickable(window, bounds.centerX(), bounds.centerY())
            check(top != null && (top === view || isAncestor(top, view) || isAncestor(view, top))) {
                "\"$word\" is covered by ${top?.let(::describe)}\n${dump()}"
            }
        }
        return target
    }

    /** Opens the screen that the last one started, if any. */
    fun openStarted() {
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        if (started != null) open(started)
    }

    data class Target(val window: View, val bounds: Rect, val view: View? = null)

    /** The newest window's control that shows [word], as a view or a Compose node. */
    fun find(word: String): Target? {
        val window = windows().lastOrNull() ?: return null
        views(window).lastOrNull { view -> view.isShown && listOf((view as? TextView)?.text, (view as? TextView)?.hint, view.contentDescription).any { it?.toString() == word } }
            ?.let { return Target(window, boundsIn(window, it), it) }
        return semanticsNodes(window).lastOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == word } ||
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == word }
        }?.let { node ->
            val b = node.boundsInWindow
            Target(window, Rect(b.left.toInt(), b.top.toInt(), b.right.toInt(), b.bottom.toInt()))
        }
    }

    private fun boundsIn(window: View, view: View): Rect {
        val at = IntArray(2).also(view::getLocationInWindow)
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height).apply { intersect(visibleRect(view)) }
    }

    /** What of [view] its scrolling and clipping parents leave in sight, in window coordinates. */
    private fun visibleRect(view: View): Rect {
        val r = Rect()
        return if (view.getGlobalVisibleRect(r)) r else Rect()
    }

    private fun topmostClickable(group: View, x: Int, y: Int): View? {
        if (!group.isShown) return null
        val b = Rect().also { if (!group.getGlobalVisibleRect(it)) return null }
        if (!b.contains(x, y)) return null
        if (group is ViewGroup) {
            for (i in group.childCount - 1 downTo 0) topmostClickable(group.getChildAt(i), x, y)?.let { return it }
        }
        return group.takeIf { it.isClickable || it.hasOnClickListeners() }
    }

    private fun isAncestor(parent: View, child: View): Boolean =
        generateSequence(child.parent) { it.parent }.any { it === parent }

    /** Each showing view and Compose node of each window: its class, id, word and place; faults marked. */
    fun dump(): String = buildString {
        for (window in windows()) {
            appendLine("window ${window.width}x${window.height} ${describe(window)}")
            for (view in views(window)) {
                if (!view.isShown) continue
                val depth = generateSequence(view.parent) { it.parent }.count()
                val b = boundsIn(window, view)
                val at = IntArray(2).also(view::getLocationInWindow)
                val fault = when {
                    view.width == 0 || view.height == 0 -> " ZERO"
                    b.isEmpty -> " HIDDEN"
                    at[0] + view.width > window.width + 1 || at[0] < -1 -> " OFF-X"
                    else -> ""
                }
                appendLine("${"  ".repeat(depth.coerceAtMost(30))}${describe(view)} ${at[0]},${at[1]} ${view.width}x${view.height}$fault")
            }
            for (node in semanticsNodes(window)) {
                val words = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                    node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
                val click = node.config.getOrNull(SemanticsActions.OnClick) != null
                if (words.isEmpty() && !click) continue
                val b = node.boundsInWindow
                val fault = if (b.width <= 0f || b.height <= 0f) " ZERO" else if (b.left < -1 || b.right > window.width + 1) " OFF-X" else ""
                appendLine("  node ${words.joinToString("|")}${if (click) " [click]" else ""} ${b.left.toInt()},${b.top.toInt()} ${b.width.toInt()}x${b.height.toInt()}$fault")
            }
        }
    }

    private fun describe(view: View): String {
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("#${view.id}") else ""
        val word = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        return "${view.javaClass.simpleName}${if (id.isEmpty()) "" else "/$id"}$word"
    }
}
