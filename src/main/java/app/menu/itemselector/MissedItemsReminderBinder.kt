/*
 * Hands the click callback to the view's reminder listener and binds nothing else.
 */
package app.menu.itemselector

class MissedItemsReminderBinder {
    fun bind(view: MissedItemsReminderView, clickListener: () -> Unit) {
        view.setRemindClickListener(clickListener)
    }
}
