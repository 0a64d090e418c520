/*
 * Hosts the debug settings screen. It sets the layout, installs the toolbar as the action bar and
 * places a DebugFragment in the content container once. Choosing the home item closes the screen.
 */
package com.renvalio.debug

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import resources.DebugIds
import resources.DebugLayouts

class DebugActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(DebugLayouts.activity_debug)
        setToolbar()

        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // first creation avoids a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(DebugIds.container_content, DebugFragment())
                .commit()
        }
    }

    private fun setToolbar() {
        val toolbar: Toolbar = findViewById(DebugIds.toolbar)
        setSupportActionBar(toolbar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> false
        }
    }
}
