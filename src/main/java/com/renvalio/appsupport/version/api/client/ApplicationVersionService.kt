/*
 * A Retrofit endpoint that fetches VersionInformation for a file name under /android/, resolved
 * from the host root.
 */
package com.renvalio.appsupport.version.api.client

import retrofit2.http.GET
import retrofit2.http.Path
import versioninfo.VersionInformation

interface ApplicationVersionService {

    @GET("/android/{fileName}")
    suspend fun getInformation(@Path(value = "fileName") fileName: String): VersionInformation

}
