/*
 * One Retrofit POST that ends the session and returns the logout state.
 */
package com.evrilin.data.api.service.rest

import com.evrilin.data.api.dto.ApiLogoutState

import retrofit2.Call
import retrofit2.http.POST

interface LogoutApi {
    @POST("/mobile/auth/logout")
    fun logout(): Call<ApiLogoutState>
}
