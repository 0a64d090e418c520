/*
 * Holds ready-made composable lambdas for app bars. One bar has only a title and an up button. One
 * uses a full-width search field as its actions row. One uses a search icon button as its action.
 * Each action row is built from the smaller lambdas defined further down.
 */
package app.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme.JetTheme

internal object AppBarKt {
  val lambda1: @Composable RowScope.() -> Unit = {
  }
  val lambda2: @Composable () -> Unit = {
    JetAppBar(title = "Title",
        navigationIcon = defaultUpButton({}))
  }
  /**
   * The field's value is fixed and its change handler ignores input, so typing never changes the
   * shown text.
   */
  val lambda3: @Composable RowScope.() -> Unit = {
    OutlinedTextField("Search whatever", {},
      modifier = Modifier.fillMaxWidth()
    )
  }
  val lambda4: @Composable () -> Unit = {
    val upButton = defaultUpButton({})
    JetAppBar(title = "Title", actions = lambda3,
        navigationIcon =
          upButton)
  }
  /**
   * A null content description makes accessibility services skip the icon, and its colour comes
   * from the theme's balance3 colour.
   */
  val lambda5: @Composable () -> Unit = {
    Icon(painter = painterResource(R.drawable.ic_pie_functionality_search),
        contentDescription =
          null, tint = JetTheme.colors.balance3)
  }
  /**
   * The click handler is empty, and the icon from lambda5 is the button's only content.
   */
  val lambda6: @Composable RowScope.() -> Unit = {
    IconButton(onClick = {}, content =
      lambda5)
  }
  val lambda7: @Composable () -> Unit = {
    val upButton = defaultUpButton({})
    JetAppBar(title = "Title", actions = lambda6,
        navigationIcon =
          upButton)
  }
}
