/*
 * Dismisses notifications on broadcast: it reads pageId and an optional userId from the intent
 * extras and forwards them to the injected dismisser.
 */
package com.evrilin.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evrilin.EvriLinApplication
import javax.inject.Inject

class PushMessageDismissReceiver : BroadcastReceiver() {

    @Inject lateinit var pushDismisser: PushMessageDismisser

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) return
        val appComponent = context.applicationContext
        // Injection runs only when the application is EvriLinApplication.
        if (appComponent is EvriLinApplication) appComponent.component.inject(this)
        val pageId = intent.getStringExtra("pageId")
        val userId = intent.getStringExtra("userId")
        // Without pageId nothing is dismissed; userId may pass as null.
        if (pageId != null) pushDismisser.dismiss(pageId, userId)
    }
}
