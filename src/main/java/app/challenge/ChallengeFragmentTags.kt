/*
 * Exposes the simple class name of ChallengeFragment as a fixed tag string.
 */
package app.challenge

import com.renvalio.authorization.ui.fragments.challenge.ChallengeFragment

object ChallengeFragmentTags {
    val tag: String = ChallengeFragment::class.java.simpleName
}
