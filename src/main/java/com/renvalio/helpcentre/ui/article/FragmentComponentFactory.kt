package com.renvalio.helpcentre.ui.article

import injection.HelpCentreComponent as LogEvent

/**
 * Builds the component from the host activity. requireActivity throws if the fragment is not
 * attached.
 */
object FragmentComponentFactory : Function1<FaqArticleListFragment, LogEvent> {
    override fun invoke(fragment: FaqArticleListFragment): LogEvent =
        LogEvent.from(fragment.requireActivity())
}
