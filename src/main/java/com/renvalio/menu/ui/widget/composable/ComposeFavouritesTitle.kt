package com.renvalio.menu.ui.widget.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.AbstractComposeView
import app.theme.JetTheme

/**
 * A favourite row's title: the "2 x Burger" line and, under it, the calories and servings text
 * when there is one. An unavailable favourite's title is dimmed.
 */
class ComposeFavouritesTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    private var name by mutableStateOf("")
    private var calories by mutableStateOf("")
    private var dimmed by mutableStateOf(false)

    fun setNameText(text: String) {
        name = text
    }

    fun setCaloriesText(text: String) {
        calories = text
    }

    fun setUnavailable(isUnavailable: Boolean) {
        dimmed = isUnavailable
    }

    @Composable
    override fun Content() = JetTheme {
        Column(modifier = Modifier.alpha(if (dimmed) 0.5f else 1f)) {
            Text(text = name)
            if (calories.isNotEmpty()) {
                Text(text = calories)
            }
        }
    }
}
