/*
 * Shows the review declaration only when the REVIEWS_DECLARATION flag is on; otherwise bind leaves
 * the view untouched.
 */
package app.reviews

import feature.flags2.FeatureFlag
import app.featureflags.FeatureFlagManager

class ReviewDeclarationPresenter(
    private val featureFlagManager: FeatureFlagManager,
) {

    fun bind(view: ReviewDeclarationView) {
        if (featureFlagManager.isEnabled(FeatureFlag.REVIEWS_DECLARATION)) {
            view.showDeclaration()
        }
    }
}
