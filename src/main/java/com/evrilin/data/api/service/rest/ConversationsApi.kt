/*
 * Retrofit endpoints for a page's live chat threads: listing and loading threads, changing status,
 * marking read, assignment, automation pauses and unsubscribing. Every path puts the page id right
 * after a literal fb, so pageId 123 yields /mobile/fb123/liveChat/threads. Each method returns an
 * unexecuted Call that the caller must execute or enqueue.
 */
package com.evrilin.data.api.service.rest

import com.evrilin.data.api.dto.ApiAssignmentInfo
import com.evrilin.data.api.dto.ApiAssignmentWrapper
import com.evrilin.data.api.dto.ApiConversation
import com.evrilin.data.api.dto.ApiConversationChunk
import com.evrilin.data.api.dto.ApiConversationStatus
import com.evrilin.data.api.dto.ApiConversationStatusResult
import com.evrilin.data.api.dto.ApiMarkThreadAsReadResult
import com.evrilin.data.api.dto.ApiPauseAutomationInfo
import com.evrilin.data.api.dto.ApiPauseAutomationResult
import com.evrilin.data.api.dto.ApiSubscriberId

import kotlin.Unit

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ConversationsApi {
    /**
     * Null query arguments are dropped from the URL, so passing only pageId sends no filter,
     * paging or sorting parameters.
     */
    @GET("/mobile/fb{pageId}/liveChat/threads")
    fun getConversations(
        @Path("pageId") pageId: String,
        @Query("limit") limit: Int? = null,
        @Query("limiter") limiter: Long? = null,
        @Query("status") status: String? = null,
        @Query("assigned_user_id") assignedUserId: Long? = null,
        @Query("mention_user_id") mentionUserId: Long? = null,
        @Query("sorting") sorting: String? = null,
    ): Call<ApiConversationChunk>

    /**
     * Loads one thread by subscriber id; the parameter is named userId but goes out as
     * subscriber_id.
     */
    @GET("/mobile/fb{pageId}/liveChat/thread")
    fun getConversation(
        @Path("pageId") pageId: String,
        @Query("subscriber_id") userId: String,
    ): Call<ApiConversation>

    @POST("/mobile/fb{pageId}/liveChat/updateThreadStatus")
    fun changeConversationStatus(
        @Path("pageId") pageId: String,
        @Body status: ApiConversationStatus,
    ): Call<ApiConversationStatusResult>

    /**
     * Marking read is done with a GET, so the request carries only query parameters and no body.
     */
    @GET("/mobile/fb{pageId}/liveChat/markThreadAsRead")
    fun markConversationAsRead(
        @Path("pageId") pageId: String,
        @Query("subscriber_id") userId: String,
    ): Call<ApiMarkThreadAsReadResult>

    @POST("/mobile/fb{pageId}/liveChat/assignment")
    fun assignment(
        @Path("pageId") pageId: String,
        @Body info: ApiAssignmentInfo,
    ): Call<ApiAssignmentWrapper>

    /**
     * The Unit result carries no parsed body; callers see only whether the call succeeded.
     */
    @POST("/mobile/fb{pageId}/liveChat/clearAutomationPause")
    fun clearAutomationPause(
        @Path("pageId") pageId: String,
        @Body subscriberId: ApiSubscriberId,
    ): Call<Unit>

    @POST("/mobile/fb{pageId}/liveChat/setAutomationPauseByInterval")
    fun setPauseAutomationInterval(
        @Path("pageId") pageId: String,
        @Body info: ApiPauseAutomationInfo,
    ): Call<ApiPauseAutomationResult>

    @POST("/mobile/fb{pageId}/subscriber/unsubscribe")
    fun unsubscribe(
        @Path("pageId") pageId: String,
        @Body subscriberId: ApiSubscriberId,
    ): Call<Unit>
}
