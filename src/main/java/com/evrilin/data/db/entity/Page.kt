/*
 * Room entity for a page, parcelable for passing between Android components. The nested Id wraps a
 * private string that is exposed only through asStringId, which also supplies the default alias.
 * The nested enums pair each status with a lowercase string value.
 */
package com.evrilin.data.db.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

@Entity
@Parcelize
data class Page(
        @PrimaryKey val id: Id,
        val name: String,
        val alias: String = id.asStringId(),
        val link: String? = null,
        val captionStatus: CaptionStatus = CaptionStatus.ACTIVE,
        val proStatus: ProStatus = ProStatus.FREE,
        val avatarUrl: String? = null,
        val openThreadCount: Int = 0,
        val muted: Boolean = false,
        val channel: String,
        val inboxPosition: Int = 0,
) : Parcelable {

    @Parcelize
    data class Id(
            private val value: String,
    ) : EntityId, Parcelable {

        override fun asStringId(): String = value

    }

    /**
     * For example, CaptionStatus.DISABLED has the value "disabled". New pages default to ACTIVE
     * captions and FREE pro status.
     */
    enum class CaptionStatus(
            val value: String,
    ) {
        ACTIVE("active"),
        DISABLED("disabled"),
        ERROR("error"),
        ;
    }

    enum class ProStatus(
            val value: String,
    ) {
        PRO("pro"),
        FREE("free"),
        EXPIRED("expired"),
        ;
    }
}
