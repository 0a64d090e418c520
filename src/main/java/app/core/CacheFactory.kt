package app.core

import android.app.Application
import android.content.Context
import android.os.storage.StorageManager
import java.io.File
import okhttp3.Cache

class CacheFactory(private val application: Application) {

    /**
     * Creates an [okhttp3.Cache] in the "CommonCache" directory, sized to the device specific
     * cache quota with a minimum of 20MB. This decides how many http responses are cached on the
     * filesystem.
     */
    fun createCache(): Cache {
        val storageManager = application.getSystemService(Context.STORAGE_SERVICE)
                as StorageManager
        val cacheFilenameDirectory = File(application.cacheDir.absolutePath, "CommonCache")
        val storageUuid = storageManager.getUuidForPath(cacheFilenameDirectory)
        // The quota depends on the storage volume holding the directory, so the volume UUID is
        // looked up first.
        val quotaBytes = storageManager.getCacheQuotaBytes(storageUuid)
        // 20971520 bytes = 20MB
        val spaceAvailable = if (quotaBytes > 20971520L) quotaBytes else 20971520L
        return Cache(cacheFilenameDirectory, spaceAvailable)
    }

}
