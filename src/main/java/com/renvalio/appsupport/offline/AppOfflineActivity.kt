package com.renvalio.appsupport.offline

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.core.AppComponent
import app.core.getProvided
import app.statuscheck.SkipAppStatusCheck
import com.renvalio.navigation.destinations.appsupport.AppOfflineDestination
import com.renvalio.navigation.destinations.appsupport.AppOfflineDestination.OfflineStatus
import res.R

/**
 * The "app offline" screen (route "app-offline"): the title, message and image of the service
 * status in force, or a general message where the status has none. The app status check skips it,
 * so the status that opened it does not open it again.
 */
class AppOfflineActivity : AppCompatActivity(), SkipAppStatusCheck {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_offline)

        val status = intent.getParcelableExtra<OfflineStatus>(AppOfflineDestination.EXTRA_OFFLINE_STATUS)

        findViewById<TextView>(R.id.app_offline_title).text =
            status?.title?.takeIf { it.isNotBlank() } ?: getString(R.string.app_offline_title)
        findViewById<TextView>(R.id.app_offline_message).text =
            status?.message?.takeIf { it.isNotBlank() } ?: getString(R.string.app_offline_message)

        status?.imageUrl?.takeIf { it.isNotBlank() }?.let { imageUrl ->
            val image = findViewById<ImageView>(R.id.app_offline_image)
            image.visibility = View.VISIBLE
            application.getProvided<AppComponent>().picasso().load(imageUrl).into(image)
        }
    }
}
