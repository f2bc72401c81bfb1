/*
 * Holds the string keys that identify message and event types and groups them into lookup sets.
 * The incoming, outgoing, system and note sets together cover every constant exactly once, so
 * testing them in turn finds a type's direction. TYPES_FB and TYPES_SMS cut across those by
 * channel and share TYPE_MSGOUT_SMS. Every set is a read-only setOf value, so a membership check
 * is a hash lookup and the listed order is kept.
 */
package com.evrilin.data.api.dto

const val TYPE_MSGIN_LC = "msgin"
const val TYPE_MSGIN_LC_SMS = "msgin_sms"

const val TYPE_MSGOUT_LC = "msgout_lc"
const val TYPE_MSGOUT_POSTING = "msgout_posting"
const val TYPE_MSGOUT_ACTION = "msgout_action"
const val TYPE_MSGOUT_KEYWORD = "msgout_keyword"
const val TYPE_MSGOUT_WIDGET = "msgout_widget"
const val TYPE_MSGOUT_SEQUENCE = "msgout_sequence"
const val TYPE_MSGOUT_WELCOME = "msgout_welcome"
const val TYPE_MSGOUT_DEFAULT = "msgout_default"
const val TYPE_MSGOUT_API = "msgout_api"
const val TYPE_MSGOUT_RECEIPT = "msgout_receipt"
const val TYPE_MSGOUT_ECHO = "msgout_echo"
const val TYPE_MSGOUT_FORM = "msgout_form"
const val TYPE_MSGOUT_DELAY = "msgout_delay"
const val TYPE_MSGOUT_REF_CONTENT = "msgout_ref_content"
const val TYPE_MSGOUT_EMAIL = "msgout_email"
const val TYPE_MSGOUT_EXTERNAL_TRIGGER = "msgout_external_trigger"
/**
 * Has no msgout prefix but still counts as outgoing through TYPES_MSGOUT_LC.
 */
const val TYPE_QUESTION = "question"
const val TYPE_MSGOUT_LC_SMS = "msgout_lc_sms"
const val TYPE_MSGOUT_TEXT_SMS = "msgout_text_sms"
const val TYPE_MSGOUT_KEYWORD_SMS = "msgout_keyword_sms"

/**
 * All three click types fall under TYPES_SYSTEM and TYPES_FB, and none is in TYPES_SMS.
 */
const val TYPE_CLICK_ACTION = "click_action"
const val TYPE_CLICK_URL = "click_url"
const val TYPE_CLICK_BUY = "click_buy"

const val TYPE_SEQ_ADDED = "seq_added"
const val TYPE_SEQ_REMOVED = "seq_removed"
const val TYPE_FLOW_SEND_FROM_LC = "flow_send_from_lc"
const val TYPE_TAG_ADDED = "tag_added"
const val TYPE_TAG_REMOVED = "tag_removed"
const val TYPE_WIDGET_ADDED = "widget_added"
const val TYPE_USER_CUF_SET = "user_cuf_set"
const val TYPE_USER_CUF_UNSET = "user_cuf_unset"
const val TYPE_USER_SMART_DELAY_SCHEDULED = "user_smart_delay_scheduled"
const val TYPE_RULE_TRIGGERED = "user_rule_triggered"
const val TYPE_USER_SUBSCRIBED = "user_subscribed"
const val TYPE_USER_UNSUBSCRIBED = "user_unsubscribed"
/**
 * Despite its msgout prefix this type is grouped in TYPES_SYSTEM rather than TYPES_MSGOUT_LC, and
 * it is in both channel sets.
 */
const val TYPE_MSGOUT_SMS = "msgout_sms"
const val TYPE_USER_SEQUENCE_MESSAGE_SCHEDULED = "user_sequence_message_scheduled"
const val TYPE_USER_SEQUENCE_MESSAGE_RESCHEDULED = "user_sequence_message_rescheduled"
/**
 * The wire value ends in _change, not _changed, so compare against the constant rather than a
 * string built from its name.
 */
const val TYPE_USER_SUF_PHONE_CHANGED = "user_suf_phone_change"
const val TYPE_USER_SUF_EMAIL_CHANGED = "user_suf_email_change"

const val TYPE_USER_THREAD_NOTE = "user_thread_note"
const val TYPE_USER_THREAD_NOTE_SMS = "user_thread_note_sms"

val TYPES_MSGIN_LC = setOf(
    TYPE_MSGIN_LC,
    TYPE_MSGIN_LC_SMS,
)

val TYPES_MSGOUT_LC = setOf(
    TYPE_MSGOUT_LC,
    TYPE_MSGOUT_POSTING,
    TYPE_MSGOUT_ACTION,
    TYPE_MSGOUT_KEYWORD,
    TYPE_MSGOUT_WIDGET,
    TYPE_MSGOUT_SEQUENCE,
    TYPE_MSGOUT_WELCOME,
    TYPE_MSGOUT_DEFAULT,
    TYPE_MSGOUT_API,
    TYPE_MSGOUT_RECEIPT,
    TYPE_MSGOUT_ECHO,
    TYPE_MSGOUT_FORM,
    TYPE_MSGOUT_DELAY,
    TYPE_MSGOUT_REF_CONTENT,
    TYPE_MSGOUT_EMAIL,
    TYPE_MSGOUT_EXTERNAL_TRIGGER,
    TYPE_QUESTION,
    TYPE_MSGOUT_LC_SMS,
    TYPE_MSGOUT_TEXT_SMS,
    TYPE_MSGOUT_KEYWORD_SMS,
)

val TYPES_SYSTEM = setOf(
    TYPE_CLICK_ACTION,
    TYPE_CLICK_URL,
    TYPE_CLICK_BUY,

    TYPE_SEQ_ADDED,
    TYPE_SEQ_REMOVED,
    TYPE_FLOW_SEND_FROM_LC,
    TYPE_TAG_ADDED,
    TYPE_TAG_REMOVED,
    TYPE_WIDGET_ADDED,
    TYPE_USER_SUBSCRIBED,
    TYPE_USER_UNSUBSCRIBED,
    TYPE_USER_CUF_SET,
    TYPE_USER_CUF_UNSET,
    TYPE_USER_SMART_DELAY_SCHEDULED,
    TYPE_RULE_TRIGGERED,
    TYPE_USER_SEQUENCE_MESSAGE_SCHEDULED,
    TYPE_USER_SEQUENCE_MESSAGE_RESCHEDULED,

    TYPE_USER_SUF_PHONE_CHANGED,
    TYPE_USER_SUF_EMAIL_CHANGED,

    TYPE_MSGOUT_SMS,
)

val TYPES_NOTES = setOf(
    TYPE_USER_THREAD_NOTE,
    TYPE_USER_THREAD_NOTE_SMS,
)

/**
 * Leaves out TYPE_MSGOUT_WIDGET, TYPE_MSGOUT_DEFAULT, TYPE_QUESTION, TYPE_SEQ_ADDED,
 * TYPE_SEQ_REMOVED, both SUF change types, and every _sms-suffixed type except TYPE_MSGOUT_SMS.
 */
val TYPES_FB = setOf(
    TYPE_MSGIN_LC,

    TYPE_MSGOUT_POSTING,
    TYPE_MSGOUT_ACTION,
    TYPE_MSGOUT_KEYWORD,
    TYPE_MSGOUT_SEQUENCE,
    TYPE_MSGOUT_WELCOME,
    TYPE_MSGOUT_API,
    TYPE_MSGOUT_LC,
    TYPE_MSGOUT_FORM,
    TYPE_MSGOUT_DELAY,
    TYPE_MSGOUT_ECHO,
    TYPE_MSGOUT_REF_CONTENT,
    TYPE_MSGOUT_RECEIPT,
    TYPE_MSGOUT_SMS,
    TYPE_MSGOUT_EMAIL,
    TYPE_MSGOUT_EXTERNAL_TRIGGER,

    TYPE_CLICK_ACTION,
    TYPE_CLICK_URL,
    TYPE_CLICK_BUY,

    TYPE_TAG_ADDED,
    TYPE_TAG_REMOVED,
    TYPE_WIDGET_ADDED,
    TYPE_USER_CUF_SET,
    TYPE_USER_CUF_UNSET,
    TYPE_FLOW_SEND_FROM_LC,

    TYPE_USER_THREAD_NOTE,
    TYPE_USER_SMART_DELAY_SCHEDULED,
    TYPE_RULE_TRIGGERED,

    TYPE_USER_SUBSCRIBED,
    TYPE_USER_UNSUBSCRIBED,

    TYPE_USER_SEQUENCE_MESSAGE_SCHEDULED,
    TYPE_USER_SEQUENCE_MESSAGE_RESCHEDULED,
)

/**
 * setOf drops the repeated entries, so this holds six distinct types; because TYPE_MSGOUT_SMS is
 * also in TYPES_FB, testing one channel set alone does not settle its channel.
 */
val TYPES_SMS = setOf(
    TYPE_MSGIN_LC_SMS,

    TYPE_MSGOUT_LC_SMS,

    TYPE_USER_THREAD_NOTE_SMS,
    TYPE_MSGOUT_LC_SMS,
    TYPE_MSGOUT_SMS,
    TYPE_MSGOUT_TEXT_SMS,
    TYPE_MSGOUT_KEYWORD_SMS,

    TYPE_USER_THREAD_NOTE_SMS,
)
