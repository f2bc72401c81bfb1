package com.evrilin.data.api.ws.centrifugo.protocol.message

/**
 * Page open thread count changed socket event
 **/
data class PageOpenThreadCountChanged(
    val pageId: String,
    val openThreadCount: Int
) : DataMessage()
