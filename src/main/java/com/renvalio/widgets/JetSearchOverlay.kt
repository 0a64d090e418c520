/*
 * A search overlay that inflates its own layout, then wires the search field, close button and up
 * button once its inflation finishes. showSearch expands and focuses the SearchView, sets the
 * query, opens the keyboard, starts the up button's background animation if it is Animatable, and
 * makes the overlay visible. onFinishInflate must run before showSearch or
 * setCloseButtonClickListener, since both use the lateinit views it assigns.
 */
package com.renvalio.widgets

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import keyboard.showKeyboard
import pieview.JetFont
import pieview.jetTypeface

class JetSearchOverlay @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var searchView: SearchView
        private set

    private lateinit var mUpButtonContainerView: View
    private lateinit var mUpButtonView: View
    private lateinit var mCloseButton: ImageView

    var upButtonClickListener: View.OnClickListener? = null

    private var upButtonLeftMargin: Int = 0
    private var upButtonPaddingLeft: Int = 0

    init {
        // Being clickable makes the overlay consume touches, so taps do not reach views behind it.
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.jet_search_overlay, this)
    }

    /**
     * Does nothing when no listener is set.
     */
    private fun onUpButtonClick(v: View) {
        upButtonClickListener?.onClick(v)
    }

    fun showSearch(query: CharSequence?, submit: Boolean) {
        searchView.run {
            isIconified = false
            onActionViewExpanded()
            requestFocus()
            setQuery(query, submit)
        }

        context.showKeyboard()

        val drawable = mUpButtonView.background
        if (drawable is Animatable) drawable.start()

        visibility = View.VISIBLE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        searchView = findViewById(R.id.search_view)
        // If the inner text view is missing or not a TextView, the font change is skipped and
        // inflation goes on.
        runCatching {
            val searchTextView = searchView.findViewById(androidx.appcompat.R.id.search_src_text) as TextView
            searchTextView.typeface = context.jetTypeface(JetFont.Regular)
        }
        mUpButtonContainerView = findViewById(R.id.back_wrap)
        mUpButtonView = findViewById(R.id.back)
        // Keeps the keyboard from opening its full-screen extracted editor, for example in
        // landscape.
        searchView.imeOptions = searchView.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        mCloseButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn)
        mCloseButton.setImageResource(R.drawable.iconography_jet_close_active)
        mUpButtonContainerView.setOnClickListener(this::onUpButtonClick)
        // The cast throws unless back_wrap's parent gives it FrameLayout layout params.
        val upButtonLayoutParams = mUpButtonContainerView.layoutParams as LayoutParams
        upButtonLeftMargin = upButtonLayoutParams.leftMargin
        upButtonPaddingLeft = mUpButtonContainerView.paddingLeft
    }

    /**
     * Passing null removes the listener.
     */
    fun setCloseButtonClickListener(listener: View.OnClickListener?) {
        mCloseButton.setOnClickListener(listener)
    }
}
