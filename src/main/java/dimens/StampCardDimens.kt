package dimens

import androidx.compose.ui.unit.dp

/** The least height of a stamp card or reward on the stamp cards list. */
val StampCardMinHeight = 120.dp
