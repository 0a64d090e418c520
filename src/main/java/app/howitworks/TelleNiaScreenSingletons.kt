/*
 * Builds a sample screen from shared composable lambdas. screenOverlayLambda hands TelleNiaScreen
 * a 20-row lazy list as its main content and a vertically scrollable, coloured composable as its
 * footer. Its back and help callbacks do nothing. Each lambda is a val on an object, so it is
 * created once, and lazyColumnLambda reuses itemsLambda for every row.
 */
package app.howitworks

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import m1.m1_2
import m1.v3_2
import offers.TelleNiaRewardStrings
import app.theme.AppTheme

internal object TelleNiaScreenSingletons {
  val backButtonLambda: @Composable () -> Unit =
     {
       m1_2.a(
         painter = painterResource(id = DrawableIds.iconography_jet_legacy_arrow_long_left),
         contentDescription = stringResource(id = TelleNiaRewardStrings.offers_stamp_up_button_cd),
         tint = AppTheme.colors.iconColor,
      )
    }
  
  val itemsLambda: @Composable LazyItemScope.(Int) -> Unit =
    { i ->
      v3_2.c(
      text ="Item $i",
      modifier = t_2.h(t_2.i(Modifier, 48.dp))
    ) }
  
  val lazyColumnLambda: @Composable () -> Unit =
     {
      LazyColumn {
        // Twenty rows, indices 0 to 19, so the labels run from Item 0 to Item 19.
        items(20, itemContent = itemsLambda)
      }
    }
  
  /**
   * The footer scrolls vertically with its own remembered scroll state, which is kept apart from
   * the lazy list's scrolling.
   */
  val columnLambda: @Composable () -> Unit = {
      f_2.a(
       t_2.f(Modifier)
         .scrollable(rememberScrollState(), Orientation.Vertical)
         .background(Color.d),
) }
  
  val screenOverlayLambda: @Composable () -> Unit = { TelleNiaScreen(
    telleNia = lazyColumnLambda,
    footer = columnLambda,
    onBackClicked = {  },
    onGetHelpClicked = {  },
  ) }
}
