/*
 * Room data access for Page rows. Batch inserts skip ids already stored, single-column updates
 * change mute state and open thread count, and pages can be looked up or observed by id. A Flow
 * lists the pages with one captionStatus. That list is ordered by muted and then inboxPosition, so
 * unmuted pages, stored as 0, come first.
 */
package com.evrilin.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.IGNORE
import androidx.room.Query
import androidx.room.Transaction
import com.evrilin.data.db.entity.Page
import kotlinx.coroutines.flow.Flow

@Dao
interface PagesDao {

    @Insert(onConflict = IGNORE)
    fun insert(pages: List<Page>)

    @Query("UPDATE Page SET muted = :muted WHERE id = :pageId")
    fun updateMuteState(pageId: Page.Id, muted: Boolean)

    @Query("UPDATE Page SET openThreadCount = :openThreadCount WHERE id = :pageId")
    fun updateOpenThreadCount(pageId: Page.Id, openThreadCount: Int)

    /**
     * Returns null when no page has this id.
     */
    @Query("SELECT * FROM Page WHERE id = :pageId")
    fun findById(pageId: Page.Id): Page?

    @Transaction
    @Query("SELECT * FROM Page WHERE captionStatus = :captionStatus ORDER BY muted, inboxPosition")
    fun observePages(captionStatus: Page.CaptionStatus = Page.CaptionStatus.ACTIVE): Flow<List<Page>>

    /**
     * Emits null while the page is absent and emits again on each change to the Page table.
     */
    @Transaction
    @Query("SELECT * FROM Page WHERE id = :pageId")
    fun observePage(pageId: Page.Id): Flow<Page?>

    /**
     * Removes every page row, whatever its captionStatus or mute state.
     */
    @Query("DELETE FROM Page")
    fun deleteAll()
}
