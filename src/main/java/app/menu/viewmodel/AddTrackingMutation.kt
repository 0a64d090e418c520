/*
 * Appends the held DisplayContent to the end of any list it is applied to.
 */
package app.menu.viewmodel

import menu.display.DisplayContent

internal class AddTrackingMutation(private val content: DisplayContent) :
    Function1<MutableList<DisplayContent>, Unit> {
    override fun invoke(contents: MutableList<DisplayContent>) {
        contents.add(content)
    }
}
