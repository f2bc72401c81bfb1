/*
 * Retrofit endpoints listing the user's connected pages and toggling mobile push for one page.
 */
package com.evrilin.data.api.service.rest

import com.evrilin.data.api.dto.ApiConnectedPages
import com.evrilin.data.api.dto.ApiPagePushStateResult

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PagesApi {
    @GET("/mobile/user/pagesConnected")
    fun getConnectedPages(): Call<ApiConnectedPages>

    /**
     * The page id alone selects the page; no body is sent.
     */
    @POST("/mobile/fb{pageId}/settings/toggleMobilePush")
    fun toggleMobilePush(@Path("pageId") pageId: String): Call<ApiPagePushStateResult>
}
