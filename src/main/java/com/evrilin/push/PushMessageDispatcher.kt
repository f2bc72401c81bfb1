/*
 * Turns incoming push messages into per-conversation Android notifications grouped by page, and
 * removes them on request. The public calls dispatch, dismiss and dismissAll only send an Op into
 * a channel. One coroutine launched at construction reads these ops and handles them one at a
 * time, in the order they arrive. While the app is in the foreground, chat messages for the page
 * or conversation the user last had open are not shown. Notification ids are the hashCodes of user
 * ids and page ids, and a page summary is posted once a page has more than one conversation.
 */
package com.evrilin.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evrilin.R
import com.evrilin.appinitializers.ForegroundChecker
import com.evrilin.data.prefs.AppPrefs
import com.evrilin.di.app.AppScope
import com.evrilin.ex.checkAllMatched
import com.evrilin.ui.page.LiveChatActivity
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.sendBlocking
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * This is an identity mapping, so a stored conversation id is compared directly against a
 * message's user id.
 */
private fun toConversationId(userId: String): String = userId

@AppScope
class PushMessageDispatcher @Inject constructor(
        private val context: Context,
        private val prefs: AppPrefs,
        fgChecker: ForegroundChecker,
        private val appScope: CoroutineScope
) : PushMessageDismisser {
    @Volatile
    private var fg: Boolean = false

    private val nmc: NotificationManagerCompat = NotificationManagerCompat.from(context)

    //Map[pageId, Map[userId, NotificationDataHolder]]
    private val pageNotifications: MutableMap<String, MutableMap<String, NotificationDataHolder>> = mutableMapOf()
    /**
     * Caches one Person per userId. The name and icon are fixed when the Person is first built, so
     * a later avatar or name change for that user is never picked up.
     */
    private val persons = mutableMapOf<String, Person>()

    /**
     * This channel has no buffer, so each sendBlocking call blocks its caller until the processor
     * coroutine receives the op.
     */
    private val opChannel = Channel<Op>()

    init {
        fgChecker.state().onEach {
            this.fg = it
        }.launchIn(appScope)
        runOpProcessor()
    }

    /**
     * Blocks the calling thread until the processor takes the op. It throws
     * ClosedSendChannelException if the processor has ended and closed the channel.
     */
    fun dispatch(pushMessage: PushMessage) {
        opChannel.sendBlocking(Op.Msg(pushMessage))
    }

    override fun dismiss(pageId: String, userId: String?) {
        // A null userId dismisses the whole page, meaning every conversation of that page plus its
        // summary.
        opChannel.sendBlocking(userId?.let { Op.Dismiss(pageId, userId) } ?: Op.DismissForPage(pageId))
    }

    override fun dismissAll() {
        opChannel.sendBlocking(Op.DismissAll)
    }

    /**
     * Only forgets the tracked conversations. Posted notifications stay, and the channel and
     * processor keep running.
     */
    fun close() {
        pageNotifications.clear()
    }

    private fun runOpProcessor(): Job = appScope.launch {
        try {
            for (op in opChannel) {
                when (op) {
                    is Op.Msg -> handleMessage(op.pushMessage)
                    is Op.Dismiss -> handleDismiss(op.pageId, op.userId)
                    is Op.DismissForPage -> handleDismiss(op.pageId)
                    is Op.DismissAll -> handleDismissAll()
                }
            }
        } catch (e: ClosedSendChannelException) {

        } catch (e: CancellationException) {

        } catch (e: ClosedReceiveChannelException) {

        } finally {
            // Closing in finally means that any send made after the processor stops fails instead
            // of waiting forever.
            opChannel.close()
        }
    }

    private fun handleDismissAll() {
        nmc.cancelAll()
        pageNotifications.clear()
    }

    /**
     * Cancels by the same hashCode ids that showNotification posted with. Example: a page has
     * users a, b and c; dismissing b leaves two conversations, so the summary stays. Dismissing a
     * afterwards leaves one, so the summary is cancelled.
     */
    private fun handleDismiss(pageId: String, userId: String? = null) {
        val pageNotifications = this.pageNotifications[pageId]

        if (userId == null) {
            pageNotifications?.keys?.forEach { pageUserId ->
                nmc.cancel(pageUserId.hashCode())
            }
            pageNotifications?.clear()
            nmc.cancel(pageId.hashCode())
        } else {
            val removed = pageNotifications?.remove(userId)
            if (removed != null) {
                nmc.cancel(userId.hashCode())
                // The group summary goes once fewer than two conversations are left.
                if ((pageNotifications?.size ?: 0) < 2) nmc.cancel(pageId.hashCode())
            }
        }
    }

    private fun handleMessage(pushMessage: PushMessage) {
        // The when is used as an expression through checkAllMatched, so the compiler requires
        // every PushMessage subtype to be covered. Badge messages are deliberately ignored.
        when (pushMessage) {
            is PushMessage.LiveChatMsg -> dispatch(pushMessage, fg, prefs.lastActivePageId, prefs.lastActiveConversationId)
            is PushMessage.Badge -> Unit
            is PushMessage.Unknown -> dispatch(pushMessage)
        }.checkAllMatched
    }

    /**
     * In the background, every message is shown. In the foreground with no open conversation, a
     * message is shown only if it belongs to a page other than the last active one. With an open
     * conversation, a message is shown only if its user differs. Example: the open conversation is
     * "u1" and a message comes from "u2", so it is shown.
     */
    private fun dispatch(msg: PushMessage.LiveChatMsg, fg: Boolean, lastActivePageId: String?, lastActiveConversationId: String?) {
        // The channel is created before any notify uses the page id as its channel. Creating it
        // again with the same id just updates its name on the platform.
        createPageNotificationChannelIfNecessary(msg.pageId, msg.pageName)

        if(!fg) {
            showLiveChatMsgNotification(msg)
            return
        }

        //Live chat is in foreground
        if (lastActiveConversationId == null) {
            if (lastActivePageId != msg.pageId) {
                showLiveChatMsgNotification(msg)
            }
        } else if (lastActiveConversationId != toConversationId(msg.userId)) {
            showLiveChatMsgNotification(msg)
        }


    }

    private fun dispatch(msg: PushMessage.Unknown) {
        Timber.w("Unknown push message received: [$msg]")
    }

    private fun createPageNotificationChannelIfNecessary(pageId: String, pageName: String) {
        // Notification channels exist only from API 26, so older devices skip this step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val channel = NotificationChannel(pageId,
                pageName,
                NotificationManager.IMPORTANCE_DEFAULT)

        channel.setShowBadge(true)

        val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
        notificationManager!!.createNotificationChannel(channel)
    }

    /**
     * Avatar loading is asynchronous, so a message with an avatar is posted later from the Glide
     * callback rather than from the processor coroutine.
     */
    private fun showLiveChatMsgNotification(msg: PushMessage.LiveChatMsg) {
        if(msg.userAva == null) {
            showNotification(msg)
            return
        }

        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                showNotification(msg, bitmap)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}

            // A failed avatar load still shows the message, without the avatar.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                showNotification(msg)
            }
        }
        Glide.with(context)
                .asBitmap()
                .load(msg.userAva)
                .into(target)
    }

    private fun showNotification(msg: PushMessage.LiveChatMsg, userAva: Bitmap? = null) {
        val pageConversations = pageNotifications.getOrPut(msg.pageId) { mutableMapOf() }

        // Removing and then re-inserting the holder moves it to the end of the insertion-ordered
        // map. It also makes isGroupConversation count only the other users. The avatar is used
        // only when a holder is first created.
        val holder = pageConversations.remove(msg.userId) ?: createHolder(msg, userAva)

        // Example: the page holds u1 and a message arrives from u2, so the map still has u1 and
        // this is a group; the title is dropped and a summary is posted. A second message from u1
        // alone leaves the map empty, so the title is the page name.
        val isGroupConversation = pageConversations.isNotEmpty()

        val conversationTitle = if(isGroupConversation) null else msg.pageName

        holder.apply {
            style.addMessage(createStyledMessage(msg))
        }

        pageConversations[msg.userId] = holder

        // Every conversation of the page is re-posted, so all of them pick up the current title,
        // not only the one that changed.
        pageConversations.forEach {(userId, data) ->
            data.style.conversationTitle = conversationTitle
            nmc.notify(userId.hashCode(), data.builder.build())
        }

        if(isGroupConversation) {
            val summaryNotification = buildSummaryNotification(msg)
            nmc.notify(msg.pageId.hashCode(), summaryNotification)
        }
    }

    /**
     * This shares the page channel and group key, so the platform bundles the page's conversation
     * notifications under it.
     */
    private fun buildSummaryNotification(msg: PushMessage.LiveChatMsg) = NotificationCompat.Builder(context, msg.pageId)
            .setSmallIcon(R.drawable.ic_stat_msg_notification)
            .setColor(ContextCompat.getColor(context, R.color.branded_blue_300))
            .setStyle(NotificationCompat.InboxStyle().setSummaryText(msg.pageName))
            .setGroup(msg.pageId)
            .setGroupSummary(true)
            .build()

    private fun createHolder(msg: PushMessage.LiveChatMsg, userAva: Bitmap?): NotificationDataHolder {
        // Admin-notify messages get a suffix in the sender name shown for this conversation.
        val userName = if(msg.notifyAdmin) { "${msg.userName} - Notify Admin" } else { msg.userName }
        val style = createConversationMessageStyle(msg.userId, userName, userAva)
        return NotificationDataHolder(style,
                createConversationBuilder(msg.pageId, msg.userId, style)
        )
    }

    private fun createStyledMessage(msg: PushMessage.LiveChatMsg): NotificationCompat.MessagingStyle.Message {
        // The sender is the cached Person for this user, created when the holder was built.
        return NotificationCompat.MessagingStyle.Message(msg.message, System.currentTimeMillis(), persons[msg.userId])
    }

    private fun createConversationMessageStyle(userId: String, userName: String, userIcon: Bitmap?): NotificationCompat.MessagingStyle {
        return NotificationCompat.MessagingStyle(
                persons.getOrPut(userId){
                    Person.Builder()
                            .setKey(userId)
                            .setName(userName)
                            .setIcon(if(userIcon != null) IconCompat.createWithBitmap(userIcon) else null)
                            .build()
                }).setGroupConversation(false)

    }

    private fun createConversationBuilder(pageId: String, userId: String, style: NotificationCompat.MessagingStyle): NotificationCompat.Builder {
        val intent = Intent(context, LiveChatActivity::class.java)

        // Every conversation shares request code 0 and a content intent without extras, so each
        // tap opens LiveChatActivity the same way.
        val pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val deleteIntent = Intent(context, PushMessageDismissReceiver::class.java).apply {
            putExtra("pageId", pageId)
            putExtra("userId", userId)
        }

        // The per-user request code keeps a separate PendingIntent for each conversation.
        // Otherwise FLAG_UPDATE_CURRENT would overwrite the pageId and userId extras of other
        // conversations.
        val deletePendingIntent = PendingIntent.getBroadcast(context, userId.hashCode(), deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        return NotificationCompat.Builder(context, pageId)
                .setSmallIcon(R.drawable.ic_stat_msg_notification)
                .setColor(ContextCompat.getColor(context, R.color.branded_blue_300))
                .setAutoCancel(true)
                .setStyle(style)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(deletePendingIntent)
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis())
                .setGroup(pageId)
                .setGroupSummary(false)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
    }
}
