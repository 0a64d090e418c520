/*
 * RecyclerView row for the reviews list's error state. create inflates the error layout without
 * attaching it to the parent, and the holder shows a title and runs the retry callback on every
 * button click.
 */
package app.reviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ErrorViewHolder(
  view: View,
  private val retryCallback: () -> Unit,
) : RecyclerView.ViewHolder(view) {
  private val titleTextView: TextView = view.findViewById(R.id.titleTextView)
  private val actionButton: Button = view.findViewById(R.id.actionButton)

  init {
    // Set once at construction, so a rebind only needs setTitleText.
    actionButton.setOnClickListener { retryCallback() }
  }

  fun setTitleText(titleText: String) {
    titleTextView.text = titleText
  }

  companion object {

    fun create(
      parent: ViewGroup,
      retryCallback: () -> Unit,
    ): ErrorViewHolder {
      val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.item_reviews_error, parent, false)
      return ErrorViewHolder(view, retryCallback)
    }

  }

}
