/*
 * Loads an asset file under a folder as one UTF-8 string, closing the reader and stream
 * afterwards.
 */
package app.allowlist

import android.content.res.Resources

class AssetTextReader {
    fun readText(
        resources: Resources,
        relativePath: String,
        fileName: String,
    ): String =
        resources.assets.open("$relativePath/$fileName").use { inputStream ->
            inputStream.bufferedReader(Charsets.UTF_8).use { reader ->
                reader.readText()
            }
        }
}
