/*
 * Draws one 8dp circle per page in a centred row. Each circle is outlined in the theme's primary
 * colour and filled only at currentIndex. The whole row carries one accessibility description
 * instead of one per dot.
 */
package onboarding.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * The page indicator below the onboarding pager: one dot per page, the current one filled. The
 * current route and position are read out for accessibility.
 */
@Composable
fun OnboardingPageIndicator(
    currentIndex: Int,
    currentRoute: String,
    totalPages: Int,
    modifier: Modifier = Modifier,
) {
    val color = MaterialTheme.colorScheme.primary
    Row(
        modifier = modifier.semantics {
            // currentIndex is zero-based, so it is read out plus one: route consent at index 1 of
            // 4 pages reads "consent 2/4".
            contentDescription = "$currentRoute ${currentIndex + 1}/$totalPages"
        },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An index outside zero until totalPages fills no dot, and a totalPages of zero draws
        // none, while the description is still set.
        repeat(totalPages) { page ->
            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .size(8.dp)
                    .border(1.dp, color, CircleShape)
                    .background(if (page == currentIndex) color else Color.Transparent, CircleShape),
            )
        }
    }
}
