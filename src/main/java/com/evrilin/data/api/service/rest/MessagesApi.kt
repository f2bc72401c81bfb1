/*
 * Retrofit endpoints for reading a conversation's live chat messages and sending replies as
 * regular messages or SMS.
 */
package com.evrilin.data.api.service.rest

import com.evrilin.data.api.dto.ApiMessageChunk
import com.evrilin.data.api.dto.ApiMessageToSend

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MessagesApi {
    /**
     * Only subscriber_id and type are required; null limit, limiter and limiter_type are omitted,
     * while hide_automation is always sent, false by default.
     */
    @GET("/mobile/fb{pageId}/liveChat/messages")
    fun getMessages(
        @Path("pageId") pageId: String,
        @Query("subscriber_id") userId: String,
        @Query("type") lcChannel: String,
        @Query("limit") limit: Int? = null,
        @Query("limiter") limiter: Long? = null,
        @Query("limiter_type") limiterType: String? = null,
        @Query("hide_automation") hideAutomation: Boolean = false,
        @Query("filter") filter: String? = null,
    ): Call<ApiMessageChunk>

    @POST("/mobile/fb{pageId}/liveChat/sendMessage")
    fun sendMessage(
        @Path("pageId") pageId: String,
        @Body message: ApiMessageToSend,
    ): Call<ApiMessageChunk>

    /**
     * Same body and result type as sendMessage; only the endpoint differs.
     */
    @POST("/mobile/fb{pageId}/liveChat/sendSms")
    fun sendSms(
        @Path("pageId") pageId: String,
        @Body message: ApiMessageToSend,
    ): Call<ApiMessageChunk>
}
