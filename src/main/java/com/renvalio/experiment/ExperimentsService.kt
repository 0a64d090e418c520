package com.renvalio.experiment

import apiexperiments.ApiExperiments
import app.experiments.ExperimentsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The experiment API on the Kong URL: the experiments assigned to the client the request names.
 */
interface ExperimentsService {

    @POST("experiments")
    suspend fun getExperiments(@Body request: ExperimentsRequest): Response<ApiExperiments>
}
