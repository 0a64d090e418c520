/*
 * Implements a location search field that can switch between an editable text input and a
 * read-only address line, and forwards clicks, IME actions and text changes to a
 * LocationInputListener. The layout is inflated in init, but most behaviour needs setup() to run
 * first, since it stores the configuration and feature handler and then binds listeners.
 * Programmatic text changes and state restores pause the SearchTextWatcher so the listener only
 * hears about user edits. validateLocation() ties validation to the UI: it shows a popup for
 * invalid input, may highlight the faulty substring and shakes the search button when the input is
 * valid.
 */
package com.renvalio.location.widget.input

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.textfield.TextInputEditText
import com.renvalio.location.R
import com.renvalio.location.validation.ValidationMessageView
import validation.AddressLocationValidator
import validation.LocationValidator
import validation.PostcodeLocationValidator
import validation.SearchHighlightSpan
import validation.ValidationResult
import locationinput.LocationInputListener
import locationinput.ValidationPopup
import locationconfig.LocationInputConfiguration
import viewutils.DimensionConverter
import viewutils.hideKeyboard
import viewutils.setHidden
import viewutils.setVisible
import viewutils.shake
import textutils.endOf
import addresssearch.LocationSearchAddressFeatureHandler

open class LocationInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the edit text's own saved state plus the clear-button flag, because the edit text has
     * its own saving turned off in init. The parcel order is the parcelable first and then an int,
     * and reading must follow the same order.
     */
    class SavedState : View.BaseSavedState {

        var editTextState: Parcelable? = null
        var clearButtonEnabled = false

        constructor(superState: Parcelable?) : super(superState)

        private constructor(inputState: Parcel) : super(inputState) {
            editTextState = inputState.readParcelable(TextView.SavedState::class.java.classLoader)
            // The flag is stored as 1 or 0. Any other int reads back as false.
            clearButtonEnabled = inputState.readInt() == 1
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)

            out.writeParcelable(editTextState, 0)
            out.writeInt(if (clearButtonEnabled) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(inputState: Parcel) = SavedState(inputState)

                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }

    /**
     * Forwards text changes to the view and its listener unless suppressed. The view sets
     * suppressed around setText and restore calls so those programmatic changes are not reported
     * as user input.
     */
    class SearchTextWatcher(
        private val inputView: LocationInputView,
        private var listener: LocationInputListener
    ) : TextWatcher {

        private var suppressed: Boolean = false

        fun setSuppressed(suppressed: Boolean) {
            this.suppressed = suppressed
        }

        /**
         * The watcher is built while the view's listener is still NO_OP, so
         * setOnLocationInputViewListener must also pass the new listener here.
         */
        fun setListener(listener: LocationInputListener) {
            this.listener = listener
        }

        override fun beforeTextChanged(sequence: CharSequence, start: Int, before: Int, after: Int) {

        }

        override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, after: Int) {
            if (suppressed) return

            // dismisses any validation message once the text length changes
            inputView.updateTextLength()
        }

        override fun afterTextChanged(text: Editable) {
            if (suppressed) return

            // Only afterTextChanged notifies the listener, with the full text, once the edit has
            // been applied.
            inputView.updateClearButton()
            listener.onSearchTextChanged(text.toString())
        }
    }

    private var listener: LocationInputListener = LocationInputListener.NO_OP
    /**
     * This is declared after listener so it captures the initial NO_OP value. It receives `this`
     * while the view is still being constructed and only uses it later, when text changes.
     */
    private val textWatcher = SearchTextWatcher(this, listener)
    /**
     * Must be set through setLocationValidator before validateLocation is called, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var locationValidator: LocationValidator
    private lateinit var locationSearchAddressFeatureHandler: LocationSearchAddressFeatureHandler
    /**
     * Together with the feature handler above, this is set only in setup(). Most listener paths
     * and applyConfiguration read it, so setup must run before user interaction.
     */
    private lateinit var configuration: LocationInputConfiguration
    /**
     * Holds the last text length seen by updateTextLength, which it uses to decide whether to
     * dismiss the validation popup.
     */
    private var lastTextLength: Int = 0
    private var clearButtonEnabled: Boolean = false
    private val locationEditText: TextInputEditText by lazy {
        findViewById<TextInputEditText>(R.id.location_input_edit_text)
    }
    private val headerTextView: TextView by lazy {
        findViewById<TextView>(R.id.location_header)
    }
    private val clearButton: ImageButton by lazy {
        findViewById<ImageButton>(R.id.location_clear_button)
    }
    private val geoLocateButton: View by lazy {
        findViewById<View>(R.id.location_geo_lookup)
    }
    private val searchButton: View by lazy {
        findViewById<View>(R.id.location_search_button)
    }
    private val geoLocationProgress: ProgressBar by lazy {
        findViewById<ProgressBar>(R.id.location_progress)
    }
    private val geoContainer: FrameLayout by lazy {
        findViewById<FrameLayout>(R.id.location_geo_lookup_container)
    }
    private val constraintLayout: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.constraint_container)
    }
    /**
     * This is nullable because the inflated layout may not contain a drawer button. In that case
     * no drawer listener is bound.
     */
    private val openDrawerButton: ImageButton? by lazy {
        findViewById<ImageButton>(R.id.location_input_drawer_button)
    }
    private val locationSearchAddressTextView: TextView by lazy {
        findViewById<TextView>(R.id.location_search_address_text_view)
    }
    private val validationPopup: ValidationPopup

    init {
        // the edit text state is saved and restored by this view itself
        val inflater = LayoutInflater.from(context)
        // The inflation must come before any lazy findViewById above is resolved, and before
        // constraintLayout is used for the popup below. layoutResource is read here, during
        // superclass construction, so an override must not depend on the subclass's own fields.
        inflater.inflate(layoutResource, this, true)
        locationEditText.isSaveEnabled = false

        validationPopup = ValidationPopup(
            inflater.inflate(R.layout.view_error, this, false) as ValidationMessageView,
            constraintLayout
        )
    }

    /**
     * Existing filters are kept and the configured ones are appended after them. For example,
     * maxLength 8 adds LengthFilter(8), while 0 or a negative value adds no length limit.
     */
    private fun applyConfiguration() {
        updateHeaderMode()
        setVisible(geoLocateButton, configuration.isGeoLocationEnabled)

        // keep the existing filters
        val filterList = ArrayList<InputFilter>()
        filterList.addAll(locationEditText.filters)

        if (configuration.isAllCaps) {
            filterList.add(InputFilter.AllCaps())
        }

        if (configuration.maxLength > 0) {
            filterList.add(InputFilter.LengthFilter(configuration.maxLength))
        }

        // applying the array back..
        locationEditText.filters = filterList.toTypedArray()

        if (configuration.isEditable) {
            // setup editing for editing mode
            locationEditText.requestFocus()
            locationEditText.isFocusable = true
            locationEditText.isFocusableInTouchMode = true
            locationEditText.isCursorVisible = true

            if (configuration.isNumeric) {
                locationEditText.inputType = InputType.TYPE_CLASS_NUMBER
            } else {
                // The text mode combines the text class with the no-suggestions and
                // capital-characters flags and the visible-password variation. The numeric mode
                // replaces all of that with the plain number class.
                locationEditText.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                        InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
        } else {
            // stop editing
            locationEditText.clearFocus()
            // With no key listener the field cannot be typed into. handleTouch also consumes the
            // touch-up so the edit text does not treat it as its own click.
            locationEditText.keyListener = null
            locationEditText.isFocusable = false
            locationEditText.isFocusableInTouchMode = false
            locationEditText.isCursorVisible = false
        }
    }

    /**
     * When address search is enabled, only the address text view is shown. The header text and
     * hint are applied only in edit mode.
     */
    protected open fun updateHeaderMode() {
        if (locationSearchAddressFeatureHandler.isAddressSearchEnabled()) {
            showAddressMode()
        } else {
            showEditMode()
        }
    }

    /**
     * Selects the layout inflated in init. Subclasses may override it to use a different layout.
     */
    internal open val layoutResource: Int
        get() = R.layout.layout_location_input_view_slim

    internal open val animatedHint: Boolean
        get() = true

    protected open fun dismissError() {
        validationPopup.dismiss()
    }

    /**
     * Shrinks the header to 75% toward its top-left pivot and moves it to 16dp by 7dp, converted
     * to pixels. On the first run it also slides the edit text up from 7dp while fading it in,
     * then focuses it.
     */
    private fun animateHint() {
        if (!animatedHint) return

        // Prepare the view animation
        val dimensionConverter = DimensionConverter()
        val dx = dimensionConverter.toPx(16f, resources)
        val dy = dimensionConverter.toPx(7f, resources)
        headerTextView.pivotX = 0f
        headerTextView.pivotY = 0f

        // Animate the user hint down
        headerTextView.animate()
            .setInterpolator(DecelerateInterpolator(1.5f))
            .setDuration(350)
            .scaleX(0.75f)
            .scaleY(0.75f)
            .x(dx)
            .y(dy)
            .start()

        // the header is already scaled down
        if (headerTextView.scaleX == 0.75f) return

        locationEditText.alpha = 0f
        locationEditText.y = dy
        locationEditText.visibility = VISIBLE
        locationEditText
            .animate()
            .setInterpolator(OvershootInterpolator(1.5f))
            .setDuration(350)
            .setStartDelay(100)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    locationEditText.requestFocus()
                }
            })
            .y(0f)
            .alpha(1f)
            .start()
    }

    fun updateClearButton() {
        if (!clearButtonEnabled) {
            return
        }

        val text = locationEditText.text

        // The button is hidden when the text is null or empty and shown otherwise. Nothing happens
        // unless the clear button was enabled by the configuration or by restored state.
        setHidden(clearButton, text == null || text.isEmpty())
    }

    /**
     * Called by the watcher on every text change and by setLocation. An edit that keeps the length
     * equal to lastTextLength leaves the popup in place.
     */
    fun updateTextLength() {
        val text = locationEditText.text

        // only a change of the text length dismisses the validation message
        if (text == null || lastTextLength != text.length) {
            dismissError()

            lastTextLength = text.endOf()
        }
    }

    private fun notifyViewClick(view: View) {
        dismissError()
        listener.onViewClicked(view)
    }

    /**
     * Every touch dismisses the error, but only the up event notifies the listener. Down and move
     * events return false so the edit text still handles them. On up, true is returned only for
     * non-editable fields, so an editable field's own click listener can still fire
     * onEditTextClicked.
     */
    private fun handleTouch(event: MotionEvent, view: View): Boolean {
        // any interaction dismisses any error messages
        dismissError()

        return when (event.action) {
            MotionEvent.ACTION_UP -> {
                listener.onViewClicked(view)
                !configuration.isEditable
            }
            else -> {
                false
            }
        }
    }

    /**
     * Geo lookup is offered only when this check returns ConnectionResult.SUCCESS, combined with
     * the configuration in shouldShowGeoLocate.
     */
    private fun isPlayServicesAvailable(): Boolean {
        // determine if we have any google services
        return GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    /**
     * Both getters trim whitespace before the text is passed to validation.
     */
    private val location: String
        get() = locationEditText.text.toString().trim()

    private val locationAddressSearch: String
        get() = locationSearchAddressTextView.text.toString().trim()

    private fun bindEditorAction() {
        locationEditText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                event?.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                // A hardware Enter delivers both a down and an up event. Searching only on down
                // (or when there is no event, for IME actions) runs one search per press, while
                // both events are still consumed by returning true.
                if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                    // The search button is passed as the clicked view so the listener sees the
                    // same source as a tap on the button.
                    listener.onSearchClicked(searchButton)
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * The geo container is hidden without Play services even when configuration enables geo
     * location. applyConfiguration shows the button itself based on configuration alone.
     */
    private fun shouldShowGeoLocate(): Boolean {
        return isPlayServicesAvailable() && configuration.isGeoLocationEnabled
    }

    private fun showEditMode() {
        headerTextView.visibility = VISIBLE
        locationEditText.visibility = VISIBLE
        locationSearchAddressTextView.visibility = GONE
        headerTextView.text = configuration.header
        locationEditText.hint = configuration.hint
    }

    private fun showAddressMode() {
        headerTextView.visibility = GONE
        locationEditText.visibility = GONE
        locationSearchAddressTextView.visibility = VISIBLE
    }

    protected open fun showValidationMessage(messageCode: Int) {
        // The popup is told whether address search is enabled so it can show the message for the
        // current mode.
        validationPopup.show(messageCode, locationSearchAddressFeatureHandler.isAddressSearchEnabled())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animateHint()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // keep the popup as wide as the container
        validationPopup.setWidth(constraintLayout.width)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Any state not produced by onSaveInstanceState fails this cast with ClassCastException.
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        // Restoring the text fires the watcher, so it is suppressed here to keep the listener from
        // seeing a search change and to skip the length bookkeeping.
        textWatcher.setSuppressed(true)
        locationEditText.onRestoreInstanceState(savedState.editTextState)
        textWatcher.setSuppressed(false)

        clearButtonEnabled = savedState.clearButtonEnabled
        updateClearButton()
    }

    override fun onSaveInstanceState(): Parcelable? {
        val savedState = SavedState(super.onSaveInstanceState())
        savedState.editTextState = locationEditText.onSaveInstanceState()
        savedState.clearButtonEnabled = clearButtonEnabled
        return savedState
    }

    fun setup(
        configuration: LocationInputConfiguration,
        locationSearchAddressFeatureHandler: LocationSearchAddressFeatureHandler
    ) {
        // The button starts hidden, and updateClearButton below shows it only if it is enabled and
        // the field has text.
        clearButton.visibility = View.GONE
        // Both fields must be assigned before applyConfiguration, because updateHeaderMode and the
        // configuration checks read them.
        this.configuration = configuration
        this.locationSearchAddressFeatureHandler = locationSearchAddressFeatureHandler
        clearButtonEnabled = configuration.isClearButtonEnabled
        this.locationSearchAddressFeatureHandler.attach(this)

        applyConfiguration()
        bindEditorAction()
        bindListeners()
        updateClearButton()
        setVisible(geoContainer, shouldShowGeoLocate())
    }

    @SuppressLint("ClickableViewAccessibility")
    protected open fun bindListeners() {
        geoLocateButton.setOnClickListener { view ->
            dismissError()
            listener.onLocationClicked(view)
        }

        locationEditText.setOnClickListener { view ->
            dismissError()
            listener.onEditTextClicked(view)
        }

        searchButton.setOnClickListener { view ->
            dismissError()
            listener.onSearchClicked(view)
        }

        locationEditText.setOnTouchListener { view, event ->
            handleTouch(event, view)
        }

        locationSearchAddressTextView.setOnClickListener { v ->
            notifyViewClick(v)
        }

        clearButton.setOnClickListener { v ->
            listener.onClearClicked(v)
            locationEditText.setText("")
            updateClearButton()
            dismissError()
        }

        constraintLayout.setOnClickListener { view ->
            if (configuration.isEditable) {
                hideKeyboard(context)
            } else {
                notifyViewClick(view)
            }
        }

        openDrawerButton?.setOnClickListener { view ->
            listener.onDrawerClicked(view)
        }

        locationEditText.addTextChangedListener(textWatcher)
    }

    /**
     * Passing true swaps the geo button for the progress bar, and false swaps them back. The call
     * has no effect when geo location is disabled.
     */
    fun setGeoLocationProgress(hide: Boolean) {
        if (!configuration.isGeoLocationEnabled) return
        setHidden(geoLocateButton, hide)
        setVisible(geoLocationProgress, hide)
    }

    fun setLocation(location: String) {
        // An empty value leaves the address text view unchanged, while the edit text is still
        // cleared below.
        if (location.isNotEmpty()) {
            // bind text to address search
            locationSearchAddressTextView.text = location
        }

        if (locationEditText.text.toString() == location) {
            return
        }

        // apply any text if value has changed
        textWatcher.setSuppressed(true)
        locationEditText.setText(location)
        textWatcher.setSuppressed(false)

        updateTextLength()
        // Puts the cursor at the end of the new text.
        Selection.setSelection(locationEditText.text, locationEditText.text.endOf())
        updateClearButton()

        if (location.isNotEmpty()) {
            animateHint()
        }
    }

    fun setLocationValidator(locationValidator: LocationValidator) {
        this.locationValidator = locationValidator
    }

    fun setOnLocationInputViewListener(listener: LocationInputListener) {
        this.listener = listener
        textWatcher.setListener(listener)
    }

    /**
     * The feature handler chooses which of the two trimmed texts to validate. For an invalid
     * result, an AddressLocationValidator shows the popup and highlights errorText, a
     * PostcodeLocationValidator shows only the popup, and any other validator type shows nothing.
     * A valid result shakes the search button, and the result is returned either way.
     */
    fun validateLocation(): ValidationResult {
        val query = locationValidator.validate(
            locationSearchAddressFeatureHandler.resolveSearchText(locationAddressSearch, location)
        )
        if (!query.isValid) {
            if (locationValidator is AddressLocationValidator) {
                showValidationMessage(query.errorCode)
                highlightSearchText(query.errorText)
            } else if (locationValidator is PostcodeLocationValidator) {
                showValidationMessage(query.errorCode)
            }
        }

        if (query.isValid) {
            shake(searchButton)
        }

        return query
    }

    /**
     * A null or blank term removes every SearchHighlightSpan. Otherwise only the first occurrence
     * is marked and the cursor is moved after it. For example, with the text "12 HIGH ST" and the
     * term "HIGH", the offset is 3, the span covers 3 to 7 and the cursor is placed at 7. A term
     * that is not found changes nothing.
     */
    private fun highlightSearchText(searchTerm: String?) {
        if (searchTerm.isNullOrBlank()) {
            val content = locationEditText.text as SpannableStringBuilder
            val spans = content.getSpans(0, content.length, SearchHighlightSpan::class.java)
            for (span in spans) {
                content.removeSpan(span)
            }
        } else {
            val content = locationEditText.text
            val offset = content.toString().indexOf(searchTerm)
            if (offset >= 0) {
                content?.setSpan(
                    SearchHighlightSpan(), offset, offset + searchTerm.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                locationEditText.setSelection(offset + searchTerm.length)
            }
        }
    }
}
