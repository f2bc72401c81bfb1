/*
 * Shows one conversation as swipeable pages with a tab strip above them. The conversation id comes
 * from the fragment's navigation arguments and is passed to the pager adapter. The mediator then
 * asks makeTab for a custom view for each page position. tabs must be assigned before the mediator
 * attaches, because makeTab inflates its views against it.
 */
package com.evrilin.ui.conversation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evrilin.R
import com.evrilin.data.db.entity.Conversation
import com.evrilin.ex.colorSL
import kotlin.jvm.JvmStatic

class TabbedConversationFragment : Fragment() {

  /**
   * navArgs reads the fragment's arguments bundle lazily, so this only works once arguments are
   * set, as invoke does.
   */
  private val args by navArgs<TabbedConversationFragmentArgs>()
  /**
   * A getter rather than a stored value, so each access goes back through args.
   */
  private val conversationId: Conversation.Id get() = args.conversationId

  private lateinit var tabs: TabLayout

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ) = inflater.inflate(R.layout.fragment_tabbed_conversation, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    tabs = view.findViewById(R.id.tabs)
    val pager: ViewPager2 = view.findViewById(R.id.viewpager)
    // The child fragment manager and the view's lifecycle tie the pages to this fragment's view
    // rather than to the fragment itself.
    pager.adapter = PagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, conversationId)
    TabLayoutMediator(tabs, pager) { tab, position -> makeTab(position, tab) }.attach()
  }

  private fun makeTab(position: Int, tab: TabLayout.Tab) {
    // Position 0 gets the Facebook tab. Every other position, for example 1, gets the SMS tab with
    // the green background.
    val item = if (position == 0) {
      val title = resources.getText(R.string.tab_title_facebook)
      makeTab(R.drawable.ic_bubble_fb, title)
    } else {
      val title = resources.getText(R.string.tab_title_sms)
      makeTab(R.drawable.ic_bubble_sms, title, R.drawable.bg_tab_item_green)
    }
    tab.customView = item
  }

  private fun makeTab(
          icon: Int,
          title: CharSequence,
          @DrawableRes background: Int = 0
  ): View {
    // Inflated with tabs as the parent for layout params but not attached, because the mediator
    // places it through customView.
    val tabButtonView = layoutInflater.inflate(R.layout.tab_button, tabs, false) as TextView
    // Zero is the default and means no override, so the layout's own background is kept.
    if (background != 0) {
      tabButtonView.background = requireContext().getDrawable(background)
    }
    tabButtonView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
    tabButtonView.compoundDrawablePadding =
            resources.getDimensionPixelSize(R.dimen.tab_padding)
    TextViewCompat.setCompoundDrawableTintList(
            tabButtonView,
            requireContext().colorSL(R.color.tab_icon_color)
    )
    tabButtonView.text = title
    return tabButtonView
  }

  companion object {
    @JvmStatic
    operator fun invoke(args: TabbedConversationFragmentArgs): TabbedConversationFragment {
      return TabbedConversationFragment().apply {
        arguments = args.toBundle()
      }
    }
  }
}
