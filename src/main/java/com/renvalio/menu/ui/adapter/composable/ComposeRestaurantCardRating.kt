/*
 * Wraps the rating composable in a View so that layout or adapter code can set each rating option
 * as a property. Every option is Compose state, so changing one redraws the view. Nothing is drawn
 * until numberOfRatings is not null.
 */
package com.renvalio.menu.ui.adapter.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.semantics.semantics
import app.dialogs.JetRestaurantCardRating
import app.theme.JetTheme
import androidx.compose.ui.semantics.invisibleToUser

class ComposeRestaurantCardRating @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    var numberOfRatings: Int? by mutableStateOf(null)

    var ratingFraction: Float by mutableStateOf(0f)

    var hideNumberOfRatings: Boolean by mutableStateOf(false)

    var maximumRating: Int by mutableStateOf(6)

    var hideMaxRating: Boolean by mutableStateOf(false)

    var hasUnderLine: Boolean by mutableStateOf(false)

    var limitNumberOfRating: Boolean by mutableStateOf(false)

    init {
        // Disposal follows the lifecycle owner of the view tree instead of window detachment. So
        // the composition survives being detached and reattached, as happens when a RecyclerView
        // recycles the view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    override fun Content() {
        numberOfRatings?.let {
            JetTheme {
                JetRestaurantCardRating(
                    modifier = Modifier.semantics {
                        invisibleToUser()
                    },
                    numberOfReviews = it,
                    isUnderlined = hasUnderLine,
                    rating = ratingFraction,
                    maxRating = maximumRating,
                    withoutMaxRating = hideMaxRating,
                    withoutNumberOfReviews = hideNumberOfRatings,
                    color = JetTheme.colors.ratingColor,
                    showMoreThanTwoHundred = limitNumberOfRating
                )
            }
        }
    }
}
