/*
 * Builds one Coil ImageLoader for the process and installs it as Coil's global loader. The loader
 * uses the application context and the shared base OkHttpClient.
 */
package app.bootstrap

import android.app.Application
import android.content.Context
import buildconfig.AppBuildConfig
import coil.Coil
import coil.ImageLoader
import coil.util.DebugLogger
import okhttp3.OkHttpClient
import startup.Initializer

internal class ImageLoaderInitializer(
    private val application: Application,
    private val jetBuildConfig: AppBuildConfig,
    private val baseOkHttpClient: OkHttpClient
) : Initializer {
    override fun initialize() {
        val applicationContext: Context = application.applicationContext
        val loaderBuilder = ImageLoader.Builder(applicationContext).okHttpClient(baseOkHttpClient)
        // Only debug builds attach DebugLogger, so release builds load images without Coil
        // logging.
        if (jetBuildConfig.isDebug) {
            loaderBuilder.logger(DebugLogger())
        }
        // Once this is set, Coil's global loader is this instance, so it uses this OkHttpClient
        // and logger setting.
        Coil.setImageLoader(loaderBuilder.build())
    }
}
