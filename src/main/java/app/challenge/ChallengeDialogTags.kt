/*
 * Exposes the simple class name of ChallengeDialog as a fixed tag string.
 */
package app.challenge

import com.renvalio.authorization.ui.fragments.challenge.ChallengeDialog

object ChallengeDialogTags {
    val tag: String = ChallengeDialog::class.java.simpleName
}
