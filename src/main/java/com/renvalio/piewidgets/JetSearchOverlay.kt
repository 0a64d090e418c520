/*
 * Shows a full-size search overlay built around a SearchView, inflated in init and wired up in
 * onFinishInflate. There are three ways to open it: instantly with a query, instantly focused, or
 * with a circular reveal that grows from a given x while the up button slides back into place.
 * hide() plays the reveal in reverse, using the same center x stored by showAtCenter. The closing
 * flag spans that reverse animation, so callers can tell an open overlay from one that is still
 * visible but closing.
 */
package com.renvalio.piewidgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.SearchView

import keyboard.showKeyboard

import theme.FontWeight
import app.theme.JetTheme

import kotlin.math.max

@SuppressLint("ViewConstructor")
@JetUnstableApi
class JetSearchOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in onFinishInflate. Every show, hide and query method needs that to have run first.
     */
    lateinit var searchView: SearchView
        private set
    private var upButtonClickListener: OnClickListener? = null
    private lateinit var mUpButtonContainerView: View
    private lateinit var mUpButtonView: View
    private lateinit var mCloseButton: ImageView

    /**
     * True from hide() until its animation ends, while the overlay is still VISIBLE.
     */
    private var closing: Boolean = false
    /**
     * Set by showAtCenter and reused by hide, so the circle shrinks toward the same x it grew
     * from.
     */
    private var revealCenterX: Int = 0
    /**
     * The up button container's left margin and left padding, both captured in onFinishInflate.
     * showAtCenter uses their sum as the button's resting x.
     */
    private var upButtonLeftMargin = 0
    private var upButtonPaddingLeft = 0

    init {
        // A clickable view consumes touches, so taps on the overlay's empty area do not reach
        // views beneath it.
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.jet_search_overlay, this)
    }

    @SuppressLint("Recycle")
    override fun onFinishInflate() {
        super.onFinishInflate()

        searchView = findViewById(R.id.search_view)
        // Failures while setting the query text typeface are ignored
        runCatching {
            searchView.findViewById<TextView>(androidx.appcompat.R.id.search_src_text).run {
                typeface = JetTheme.loadTypeface(this@JetSearchOverlay.context, FontWeight.Regular)
            }
        }
        mUpButtonContainerView = findViewById(R.id.back_wrap)
        mUpButtonView = findViewById(R.id.back)

        // The OR keeps the SearchView's existing IME options and adds one more flag.
        searchView.imeOptions = searchView.imeOptions or 0x10000000 // EditorInfo.IME_FLAG_NO_EXTRACT_UI

        mCloseButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn)
        mCloseButton.setImageResource(R.drawable.iconography_jet_close_active)

        mUpButtonContainerView.setOnClickListener(::onUpButtonClicked)

        (mUpButtonContainerView.layoutParams as FrameLayout.LayoutParams).let {
            upButtonLeftMargin = it.leftMargin
        }

        upButtonPaddingLeft = mUpButtonContainerView.paddingLeft
    }

    /**
     * Set icon of the Search's close button.
     */
    fun setCloseButtonIcon(@DrawableRes closeIconRes: Int, @AttrRes closeTintColorRes: Int) {
        mCloseButton.setImageResource(closeIconRes)
        mCloseButton.imageTintList = ColorStateList.valueOf(JetTheme.resolveColor(context, closeTintColorRes))
    }

    /**
     * Set click listener of the search's back button.
     */
    fun setUpButtonClickListener(listener: OnClickListener?) {
        upButtonClickListener = listener
    }

    /**
     * Set click listener of the search's close button.
     */
    fun setCloseButtonClickListener(listener: OnClickListener?) {
        mCloseButton.setOnClickListener(listener)
    }

    /**
     * Show overlay and set text query.
     */
    fun showWithQuery(query: CharSequence?, submit: Boolean) {
        // Expands the search field before requesting focus and setting the query. submit is passed
        // straight to setQuery.
        searchView.isIconified = false
        searchView.onActionViewExpanded()
        searchView.requestFocus()
        searchView.setQuery(query, submit)
        showKeyboard(context)
        (mUpButtonView.background as? Animatable)?.start()
        this.visibility = VISIBLE
    }

    /**
     * Show overlay focused but without query.
     */
    fun showFocused() {
        // Unlike showWithQuery, this neither requests focus, shows the keyboard nor changes the
        // current query.
        searchView.onActionViewExpanded()
        (mUpButtonView.background as? Animatable)?.start()
        this.visibility = VISIBLE
    }

    /**
     * Show overlay at a provided x location, playing a circular reveal animation
     */
    fun showAtCenter(centerX: Int) {
        revealCenterX = centerX
        searchView.onActionViewExpanded()
        searchView.requestFocus()
        // The search view starts transparent and the overlay invisible. The overlay becomes
        // visible just before the reveal starts, and the search view fades in only once the reveal
        // ends.
        searchView.alpha = 0f
        this.visibility = INVISIBLE
        showKeyboard(context)

        createRevealAnimator(show = true).apply {
            duration = 500L
            this@JetSearchOverlay.visibility = VISIBLE
            addListener(object : AnimatorListenerAdapter() {
                @SuppressLint("RtlHardcoded")
                override fun onAnimationEnd(animation: Animator) {
                    searchView.animate().alpha(1f).startDelay = 0
                }
            })
            start()
        }

        val finalTranslationX = 0f
        // The button starts at the reveal center and slides to 0. For example, with centerX 600,
        // margin 16 and padding 12, it starts at 572.
        mUpButtonContainerView.translationX = (revealCenterX - (upButtonLeftMargin + upButtonPaddingLeft)).toFloat()
        val translationAnimation = ObjectAnimator.ofFloat(mUpButtonContainerView, "translationX", finalTranslationX)
        translationAnimation.startDelay = 50
        translationAnimation.duration = 500
        translationAnimation.start()

        (mUpButtonView.background as? Animatable)?.start()
    }

    /**
     * Hide overlay playing a circular reveal animation in reverse.
     */
    fun hide() {
        closing = true
        // clear search focus
        searchView.clearFocus()
        createRevealAnimator(show = false)
            .apply {
                duration = 300L
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Visibility drops only when the animation ends, so isVisibleNow stays
                        // true while closing. The query is then cleared with submit set to true.
                        this@JetSearchOverlay.visibility = INVISIBLE
                        // clear text input
                        searchView.setQuery("", true)
                        closing = false
                    }
                })
                start()
            }
    }

    /**
     * Whether the overlay is currently visible ([View.VISIBLE])
     */
    fun isVisibleNow() = visibility == VISIBLE

    /**
     * False during hide's animation, even though the view is still VISIBLE.
     */
    fun isOpenAndNotClosing() = visibility == VISIBLE && !closing

    fun setQuery(query: CharSequence?, submit: Boolean) {
        searchView.setQuery(query, submit)
    }

    private fun onUpButtonClicked(view: View) {
        // A null listener makes clicks on the up button do nothing.
        upButtonClickListener?.onClick(view)
    }

    /**
     * Create (but do not start) a circular reveal animator. If [show] is true, the circle will grow. The circle
     * will shrink otherwise.
     */
    private fun createRevealAnimator(show: Boolean): Animator =
        if (show) {
            // The radius is max(width, height), centered on the middle row. For example, a
            // 1080×200 view reveals out to a radius of 1080.
            ViewAnimationUtils.createCircularReveal(this, revealCenterX, height / 2, 0f, max(width, height).toFloat())
        } else {
            ViewAnimationUtils.createCircularReveal(this, revealCenterX, height / 2, max(width, height).toFloat(), 0f)
        }
}
