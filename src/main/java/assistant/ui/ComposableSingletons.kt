/*
 * Holds Compose lambdas as shared single instances: a fixed-width spacer, a fixed message text,
 * and a recommendations result built from sampleResponse that uses that message.
 */
package assistant.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable lambdas used by the recommendations search result UI, held once as singletons.
 */
internal object ComposableSingletons {
  /**
   * Adds 8 dp of horizontal space inside a lazy list item scope.
   */
  val itemSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.width(8.dp))
  }

  val messageLambda: @Composable b1.h_2.() -> Unit = {
    Text(text = "Here are your recommendations")
  }

  /**
   * Both callbacks ignore their arguments, so taps on items or "see all" do nothing.
   */
  val recommendationListLambda: @Composable () -> Unit = {
    RecommendationsSearchResultMessage(
        onItemClick = { _, _ -> },
        onSeeAll = { _, _, _ -> },
        response = sampleResponse,
        message = messageLambda
    )
  }
}
