/*
 * Retrofit endpoints for exchanging Facebook auth data for app auth data and loading the signed-in
 * user's profile.
 */
package com.evrilin.data.api.service.rest

import com.evrilin.data.api.dto.ApiAuthData
import com.evrilin.data.api.dto.ApiFbAuthData
import com.evrilin.data.api.dto.ApiProfileWrapper

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthApi {
    /**
     * X-Platform defaults to android when Kotlin callers omit it.
     */
    @POST("/mobile/auth/authorize")
    fun authorize(
        @Header("X-Platform") platform: String = "android",
        @Body fbAuthData: ApiFbAuthData,
    ): Call<ApiAuthData>

    @GET("/mobile/user/selfProfile")
    fun selfProfile(): Call<ApiProfileWrapper>
}
