/*
 * Scroll listener for a horizontal category list: it draws a gradient foreground while items
 * remain past the last visible one, and clears the foreground once the end is shown.
 */
package com.renvalio.menu.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import drawables.R

private class CategoryGradientScrollListener(private val view: RecyclerView) : RecyclerView.OnScrollListener() {

    @SuppressLint("NewApi")
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The cast throws if the list uses any layout manager other than LinearLayoutManager.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val itemCount = layoutManager.itemCount

        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // Example: last visible index 9 of 10 items gives 10 >= 10, so it is right-most. An empty
        // list (index -1, count 0) also counts as right-most.
        val isRightMost = (lastVisibleItem + 1) >= itemCount
        recyclerView.foreground = when {
            isRightMost -> ColorDrawable(Color.TRANSPARENT)
            else -> ResourcesCompat.getDrawable(
                view.resources,
                R.drawable.horizontal_category_gradient,
                view.context.theme
            )
        }
    }
}
