/*
 * Supplies the fragment's component by resolving HelpCentreComponent from its host activity, so it
 * is valid only while attached.
 */
package com.renvalio.helpcentre.ui.article

import injection.HelpCentreComponent

object FragmentComponentFactory : Function1<FaqArticleListFragment, HelpCentreComponent> {
    override fun invoke(fragment: FaqArticleListFragment): HelpCentreComponent =
        HelpCentreComponent.from(fragment.requireActivity())
}
