/*
 * Lets a binder attach the no-argument reminder click callback.
 */
package app.menu.itemselector

interface MissedItemsReminderView {
    fun setRemindClickListener(listener: () -> Unit)
}
