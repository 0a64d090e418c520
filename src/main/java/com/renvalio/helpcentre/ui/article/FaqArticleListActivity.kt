/*
 * Hosts the FAQ article list layout behind a readiness check. If rerouteIfNotReady returns true,
 * the activity stops after a bare super.onCreate(null) without injection. Otherwise it injects
 * activityTracker before super.onCreate and then sets the content view.
 */
package com.renvalio.helpcentre.ui.article

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import injection.HelpCentreComponent
import activitytracking.ActivityTracker
import helpcentre.R
import startup.gate.rerouteIfNotReady
import javax.inject.Inject

class FaqArticleListActivity : AppCompatActivity() {

    @JvmField
    @Inject
    var activityTracker: ActivityTracker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (rerouteIfNotReady({ super.onCreate(null) })) return
        HelpCentreComponent.create(this).inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq_article_list)
    }
}
