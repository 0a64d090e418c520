package app.braze

import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener

/**
 * The in-app message manager's listener: each in-app message is displayed, clicked and dismissed
 * as Braze does by default.
 */
class AccountStoreHolder : IInAppMessageManagerListener
