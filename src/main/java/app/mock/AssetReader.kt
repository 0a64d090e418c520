/*
 * Reads a whole asset file as UTF-8 text; the public extension only forwards to the private
 * reader.
 */
package app.mock

import android.content.res.AssetManager
import java.io.InputStreamReader

fun AssetManager.readAsset(flieName: String): String {
    return readAssetText(this, flieName)
}

private fun readAssetText(assetManager: AssetManager, filename: String): String {
    val inputStream = assetManager.open(filename)
    // use closes the reader and its stream even when reading throws.
    return InputStreamReader(inputStream, Charsets.UTF_8).buffered().use { it.readText() }
}
