/*
 * Shows the help article screen: it checks the startup gate before any setup, and its up arrow
 * closes it.
 */
package com.renvalio.helpcentre.ui.article

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.renvalio.helpcentre.R
import startup.gate.rerouteIfNotReady

/**
 * Hosts [ArticleViewerFragment] (route "help_article"), which reads the article id from this
 * activity's intent.
 */
class ArticleViewerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // On true, the rest of setup is skipped; the gate gets a super.onCreate that drops saved
        // state.
        if (rerouteIfNotReady({ super.onCreate(null) })) return
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_viewer)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes this activity rather than navigating up.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
