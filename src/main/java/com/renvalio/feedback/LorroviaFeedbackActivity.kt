/*
 * Hosts a Lorrovia feedback form: onCreate injects dependencies, sets up the toolbar and progress
 * bar, and registers a dismiss listener with the director. That listener calls loadForm, which
 * passes the form id, custom variables and optional bitmap from the intent to the director. On
 * success, the returned form fragment is placed in the main frame. On failure, the error is
 * logged, a toast is shown and the activity closes.
 */
package com.renvalio.feedback

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lorrovia.sdk.ubform.sdk.form.FormClient
import componentconfig.AppComponentConfig
import app.config.AppConfiguration
import app.crashreport.CrashLogger
import feedbackdi.FeedbackComponent
import feedbackresources.R
import javax.inject.Inject
import startup.gate.rerouteIfNotReady
import lorrovia.LorroviaDirector

/**
 * Loads a Lorrovia feedback form and shows it in this activity.
 */
class LorroviaFeedbackActivity : AppCompatActivity() {

    @Inject
    lateinit var crashLogger : CrashLogger

    @Inject
    lateinit var lorroviaDirector: LorroviaDirector

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var appComponentConfig: AppComponentConfig

    private lateinit var progressBar: ProgressBar

    private fun getCustomVariables(): HashMap<String, Any>? {
        // A safe cast, so a missing extra or one that is not a HashMap gives null rather than
        // throwing.
        return intent.getSerializableExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_UB_CUSTOM_VARIABLES") as? HashMap<String, Any>
    }

    /**
     * Decodes the bitmap whose file path was passed in the intent,
     * or returns null when no path was given.
     */
    private fun getBitmapFromUri(): Bitmap? {
        // A missing extra becomes an empty string, so a missing path and an empty path both lead
        // to the null branch.
        val bitmapUri = intent.getStringExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_UB_BITMAP_URI") ?: ""
        return if (bitmapUri.isNotEmpty()) {
            // The path is read as a file on disk; BitmapFactory.decodeFile returns null when the
            // file cannot be decoded.
            BitmapFactory.decodeFile(bitmapUri, BitmapFactory.Options())
        } else {
            null
        }
    }

    private fun getFormId() : String {
        // The id from the launching intent wins; the configured form id is used only when the
        // extra is absent.
        return intent.getStringExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_UB_FORM_ID") ?: appConfiguration.lorroviaFeedbackFormId
    }

    private fun hideProgressBar() {
        // The bar is hidden only when the config flag is set; otherwise it stays visible while the
        // form loads.
        if (appComponentConfig.isFeedbackProgressHidden()) {
            progressBar.visibility = View.GONE
        }
    }

    private fun loadForm() {
        val formId = getFormId()
        // Both loadForm and showFormLoadError use the same formId value, so the logged error names
        // the id that was actually requested.
        lorroviaDirector.load(
            context = this@LorroviaFeedbackActivity,
            formId = formId,
            customVariables = getCustomVariables(),
            bitmap = getBitmapFromUri(),
            onSuccess = ::formLoadSuccess,
            onFailure = {
                showFormLoadError(formId)
            }, onDismissed = {
                finish()
            }
        )
    }

    private fun showFormLoadError(formId: String) {
        crashLogger.logException(Exception("Lorrovia passive feedback form did not load ($formId)"))
        Toast.makeText(this@LorroviaFeedbackActivity,
            getString(R.string.lorrovia_passive_form_error),
                Toast.LENGTH_LONG).show()
        // Closes the screen after the toast, so a failed load never leaves an empty activity open.
        finish()
    }

    private fun formLoadSuccess(formClient: FormClient) {
        // replace removes any fragment already in main_activity_frame, so a second successful load
        // swaps the form rather than stacking it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_activity_frame, formClient.fragment, "formClientFragment")
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When this reports an interception, onCreate returns before injection, so none of the
        // lateinit fields may be touched on that path.
        val intercepted = rerouteIfNotReady(this@LorroviaFeedbackActivity) {
            super.onCreate(null)
        }

        if (intercepted) {
            return
        }

        // Injection runs before super.onCreate(savedInstanceState), so the injected fields are set
        // before the base class restores saved state.
        FeedbackComponent
            .create(this@LorroviaFeedbackActivity)
            .inject(this@LorroviaFeedbackActivity)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lorrovia_feedback)
        setSupportActionBar(findViewById(R.id.toolbar))

        progressBar = findViewById(R.id.progress)

        val actionBar = supportActionBar
        actionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.app_feedback_title)
        }

        hideProgressBar()
        // The form request comes only from this dismiss callback; onCreate does not call loadForm
        // directly.
        lorroviaDirector.setDismissListener(object : LorroviaDirector.DismissListener {
            override fun onDismissed() {
                loadForm()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow is handled like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
