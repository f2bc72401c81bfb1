/*
 * A closed set of system event payloads, each an immutable data class deriving from Payload
 * through SystemPayload and carrying only the text, nullable values or Long fields its case needs.
 * Because the hierarchy is sealed, a when expression over SystemPayload can cover every case
 * without an else branch.
 */
package com.evrilin.data.db.entity

/**
 * Adding a variant here makes every exhaustive when over SystemPayload need a new branch.
 */
sealed class SystemPayload : Payload() {
    
    data class ClickAction(val caption: String) : SystemPayload()
    
    data class ClickUrl(val url: String) : SystemPayload()

    data class ClickBuy(val caption: String) : SystemPayload()
    
    data class SeqAdded(val name: String) : SystemPayload()
    
    data class SeqRemoved(val name: String) : SystemPayload()
    
    data class FlowSend(val name: String) : SystemPayload()
    
    data class TagAdded(val name: String) : SystemPayload()
    
    data class TagRemoved(val name: String) : SystemPayload()
    
    data class WidgetAdded(val title: String) : SystemPayload()
    
    /**
     * Only flow may be null here, while chns is required.
     */
    data class UserSubscribed(val chns: String, val flow: String?) : SystemPayload()
    
    data class UserUnsubscribed(val actor: String?, val flow: String?) : SystemPayload()
    
    /**
     * Both old and new are nullable, and data class equality compares caption, old and new
     * together.
     */
    data class CufSet(val caption: String, val old: String?, val new: String?) : SystemPayload()
    
    data class CufUnset(val caption: String, val old: String?, val new: String?) : SystemPayload()
    
    /**
     * tsMs is a plain Long with no range check in this class.
     */
    data class SmartDelayScheduled(val flow: String, val tsMs: Long) : SystemPayload()
    
    data class RuleTriggered(val name: String) : SystemPayload()
    
    data class SeqMsgScheduled(val name: String, val tsMs: Long) : SystemPayload()
    
    data class SeqMsgRescheduled(val name: String, val tsMs: Long) : SystemPayload()
    
    data class SufPhoneChanged(val caption: String, val old: String?, val new: String?) : SystemPayload()
    
    data class SufEmailChanged(val caption: String, val old: String?, val new: String?) : SystemPayload()
    
    data class OutSms(val description: String) : SystemPayload()

    /**
     * Holds a single type string and no other data.
     */
    data class Unknown(val type: String) : SystemPayload()
}
