package com.renvalio.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Every Compose semantics node under [root], over all the Compose views it holds. */
fun semanticsNodes(root: View): List<SemanticsNode> {
    val out = mutableListOf<SemanticsNode>()
    fun walk(node: SemanticsNode) {
        out += node
        node.children.forEach(::walk)
    }
    views(root).filterIsInstance<ViewRootForTest>().forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    return out
}

fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

fun taggedNodes(root: View, tag: String) = semanticsNodes(root).filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

/** The texts that [node] and the nodes under it show. */
fun texts(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

/** Clicks [node], or the nearest node around or under it that takes clicks. */
fun click(node: SemanticsNode) {
    fun under(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { under(it) }
    val target = generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        ?: under(node).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
    target.config[SemanticsActions.OnClick].action!!.invoke()
}

/**
 * As [awaitOnMainLooper], with the clock moved on a frame each time, for screens opened after
 * [pauseFrames]; a paused choreographer lays out no views, so [window] is drawn each time to lay it out.
 */
fun <T : Any> awaitFrames(what: String, window: View? = null, poll: () -> T?): T {
    val frame = window?.let { Bitmap.createBitmap(it.width.coerceAtLeast(1), it.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888) }
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        frame?.let { window.draw(Canvas(it)) }
        poll()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError(what)
}
