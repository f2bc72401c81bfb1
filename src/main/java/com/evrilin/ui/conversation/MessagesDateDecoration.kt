/*
 * Draws a centred date label above each message where the adapter reports a date change.
 * getItemOffsets reserves space above those items, equal to the label height plus padding on both
 * sides, and onDrawOver paints the label into that space. Both passes get the label from
 * getOrCreateDateHeaderLayout, so the space measured and the label drawn always come from the same
 * cached StaticLayout. The text style, colour and padding are read once from theme attributes in
 * init.
 */
package com.evrilin.ui.conversation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import androidx.core.graphics.withTranslation
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import hirondelle.date4j.DateTime
import com.evrilin.R
import java.util.Locale
import java.util.TimeZone
import kotlin.math.ceil

class MessagesDateDecoration(
        val context: Context,
        val adapter: DateAdapter
) : RecyclerView.ItemDecoration() {

    /**
     * Filled in place for each header child in onDrawOver, so no Rect is allocated per frame.
     */
    private val bounds = Rect()

    /**
     * Keyed by the message time, not by adapter position, which shifts as messages come and go.
     * Nothing is ever removed here, so each label is built once and reused.
     */
    private val timestampToDateLayoutMap = mutableMapOf<Long, StaticLayout>()

    private val paint: TextPaint
    private val params: DateLayoutParams
    private val padding: Int

    init {
        // Values missing from the style fall back to 0 or Color.TRANSPARENT, which gives no
        // padding and an invisible label; the TypedArray must stay open until the last read and be
        // recycled after it.
        val a = context.obtainStyledAttributes(
                R.style.Widget_MessageList_DateHeaders,
                R.styleable.MessageListDateHeader
        )

        // Built from the text appearance resource id (0 when unset) and supplies the text size,
        // typeface and line multiplier used by the paint and the StaticLayout.
        params = DateLayoutParams(
                context,
                a.getResourceId(R.styleable.MessageListDateHeader_dateHeaderAppearance, 0)
        )

        paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = a.getColor(R.styleable.MessageListDateHeader_dateHeaderColor, Color.TRANSPARENT)
            textSize = params.textSize
            typeface = params.typeface
        }

        padding = a.getDimensionPixelSize(R.styleable.MessageListDateHeader_dateHeaderPadding, 0)
        a.recycle()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        if (adapter.dateChanged(position)) {
            val layout = getOrCreateDateHeaderLayout(position)
            // For example, a 40 px label with 8 px padding reserves 56 px, and onDrawOver then
            // draws it from 8 px below the top of that gap.
            outRect.top += layout.height + padding * 2
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        val itemCount = parent.adapter?.itemCount ?: 0
        // With no attached children or an empty adapter there is nothing to decorate.
        if (childCount <= 0 || itemCount <= 0) {
            return
        }

        for (i in 0 until childCount) {
            val child = parent.get(i)
            val position = parent.getChildAdapterPosition(child)

            // Children being animated out report NO_POSITION and have no item to look up.
            if (position == RecyclerView.NO_POSITION) {
                continue
            }

            if (!adapter.dateChanged(position)) {
                continue
            }

            // These bounds include the offset added in getItemOffsets, so bounds.top is the top of
            // the reserved gap rather than of the child itself.
            parent.getDecoratedBoundsWithMargins(child, bounds)
            val layout = getOrCreateDateHeaderLayout(position)

            val y = bounds.top
            // The label is not drawn once the child's top reaches the list's top edge, or when the
            // gap starts below the list.
            if (child.top <= 0 || y >= parent.height) continue

            // Centres the label horizontally; for example, in a 1080 px list a 200 px label starts
            // at x = 440.
            val x = parent.width / 2f - layout.width / 2f
            val dy = y + padding
            canvas.withTranslation(x, dy.toFloat()) {
                layout.draw(canvas)
            }
        }
    }

    private fun getOrCreateDateHeaderLayout(position: Int): StaticLayout {
        // The cache key, so `getItem` runs even when the layout is already cached.
        val timestampMs = adapter.getItem(position).timestampMs
        return timestampToDateLayoutMap.getOrPut(timestampMs) {
            createDateHeader(timestampMs)
        }
    }

    private fun createDateHeader(timestamp: Long): StaticLayout {
        // The label uses the device's default time zone and a US locale for the month name, so the
        // day shown depends on that zone.
        val dateTime = DateTime.forInstant(timestamp, TimeZone.getDefault())
        val dateLabel = dateTime.format("D MMM YYYY", Locale.US)

        // The layout is as wide as the text, rounded up, which keeps it to one line and makes
        // `layout.width` usable for centring.
        val textWidth = ceil(paint.measureText(dateLabel, 0, dateLabel.length)).toInt()
        val text = SpannableStringBuilder(dateLabel)

        return StaticLayout(
                text,
                paint,
                textWidth,
                Layout.Alignment.ALIGN_CENTER,
                params.lineMultiplier,
                1f,
                false
        )
    }
}
