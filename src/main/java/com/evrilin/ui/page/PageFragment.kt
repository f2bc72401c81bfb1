/*
 * Shows one page as a toolbar with its name, mute icon and avatar, above two tabs over a
 * ViewPager2. The page view model loads the page by the id from the navigation arguments. Each
 * loaded page updates the toolbar, the inbox count and the menu, and subscribes the
 * activity-scoped live chat view model to the page's channel. That shared view model also drives a
 * bar shown while the socket is not connected. Menu actions read the loaded page, so they depend
 * on it having arrived.
 */
package com.evrilin.ui.page

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tinder.scarlet.State
import com.evrilin.R
import com.evrilin.data.db.entity.Page
import com.evrilin.di.DaggerComponentProvider
import com.evrilin.ex.dimenPx
import com.evrilin.ex.gone
import com.evrilin.ex.loadAvatar
import com.evrilin.ex.share
import com.evrilin.ex.visible
import com.evrilin.util.EventObserver

import javax.inject.Inject

/**
 * Tab positions in the pager; setInboxTextWithStyle accepts only these two values.
 */
private const val TAB_POSITION_OPENED = 0

private const val TAB_POSITION_CLOSED = 1

class PageFragment : Fragment() {

  private lateinit var toolbar: androidx.appcompat.widget.Toolbar
  private lateinit var toolbarTitle: TextView
  private lateinit var pageMuteIcon: ImageView
  private lateinit var tabs: TabLayout
  private lateinit var viewPager: ViewPager2

  private lateinit var inboxTab: TabLayout.Tab

  private lateinit var waitingForConnection: View

  /**
   * Holds the last non-null page from the view model; it stays null until the first one arrives,
   * which keeps every menu item hidden.
   */
  private var page: Page? = null

  private val args by navArgs<PageFragmentArgs>()
  private val pageId get() = args.pageId

  @Inject lateinit var factory: ViewModelProvider.Factory
  /**
   * Both view models are created lazily with the injected factory, so neither may be touched
   * before onAttach has run.
   */
  private val vm: PageViewModel by viewModels { factory }
  private val liveChatVm: LiveChatViewModel by activityViewModels { factory }

  /**
   * Injects the factory before onCreate, where vm.getPage first creates the page view model
   * through that factory.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)

    (requireActivity().application as DaggerComponentProvider)
      .userComponent
      .inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)

    // Starts loading in onCreate, so it runs once per fragment instance rather than once per
    // recreated view.
    vm.getPage(pageId)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.fragment_page, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    tabs = view.findViewById(R.id.tabs)
    toolbar = view.findViewById(R.id.toolbar)
    viewPager = view.findViewById(R.id.viewpager)

    (activity as? AppCompatActivity)?.run {
      setSupportActionBar(toolbar)
      supportActionBar
    }?.apply {
      // The page name goes into the toolbar's own TextView, so the default title is hidden.
      setDisplayShowTitleEnabled(false)
    }

    toolbarTitle = toolbar.findViewById(R.id.tv_page_name)
    pageMuteIcon = toolbar.findViewById(R.id.iv_page_mute)
    // Assumes this fragment is a child of LiveChatFragment; with any other parent the cast throws
    // when the icon is clicked.
    toolbar.setNavigationOnClickListener {
      (parentFragment as LiveChatFragment).onNavigationIconClicked()
    }

    viewPager.adapter = PagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle,
        pageId)

    // attach calls makeTab for each position, and makeTab sets inboxTab; setInboxTextWithStyle
    // needs inboxTab set before it runs.
    TabLayoutMediator(tabs, viewPager) { tab, position -> makeTab(position, tab) }.attach()

    val tabSelectionTracker = TabSelectionTracker {
      setInboxTextWithStyle(it)
    }
    viewPager.registerOnPageChangeCallback(tabSelectionTracker)

    waitingForConnection = view.findViewById(R.id.waiting_for_connect)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.menu_pages, menu)
    super.onCreateOptionsMenu(menu, inflater)

    val pageValue = page
    // Every item stays hidden until a page has loaded. Mute and unmute are mutually exclusive, and
    // share also needs a non-blank link.
    menu.findItem(R.id.action_share_bot_link)?.isVisible =
        pageValue != null && !pageValue.link.isNullOrBlank()
    menu.findItem(R.id.action_mute)?.isVisible =
        pageValue != null && !pageValue.muted
    menu.findItem(R.id.action_unmute)?.isVisible =
        pageValue != null && pageValue.muted
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.action_mute -> vm.mutePage(pageId, true)
      R.id.action_unmute -> vm.mutePage(pageId, false)
      R.id.action_share_bot_link -> {
        // The !! relies on the share item being visible only when a page with a non-blank link
        // exists.
        val link = page!!.link!!
        requireActivity().share(link, "Share bot link")
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    vm.page.observe(viewLifecycleOwner) { pageValue ->
      if (pageValue != null) {
        page = pageValue
        // Runs for every emitted page, so the channel is subscribed again each time the page value
        // changes.
        liveChatVm.subscribeTo(pageValue.channel)
        with(toolbar) {
          toolbarTitle.text = pageValue.name
          if (pageValue.muted) {
            pageMuteIcon.visible()
          } else {
            pageMuteIcon.gone()
          }
          val avatarUrl = pageValue.avatarUrl
          val placeholder = AppCompatResources.getDrawable(
              context, R.drawable.ic_avatar_small_round)

          // The avatar is requested at the navigation icon size and, once ready, replaces the
          // navigation icon. onLoadCleared does nothing, so the last icon stays.
          val requestSize = dimenPx(R.dimen.navigation_icon_size)
          loadAvatar(avatarUrl, object : CustomTarget<Drawable>(requestSize, requestSize) {
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onResourceReady(
              resource: Drawable,
              transition: Transition<in Drawable>?
            ) {
              navigationIcon = resource
            }
          }, placeholderDrawable = placeholder)
        }
        // Refreshes the open thread count for the tab currently shown.
        setInboxTextWithStyle(viewPager.currentItem)

        // Rebuilds the menu so onCreateOptionsMenu sees the new page and its mute state.
        requireActivity().invalidateOptionsMenu()
      }
    }

    // The bar shows while the web socket is not connected, so live updates are not arriving.
    liveChatVm.webSocketState.observe(viewLifecycleOwner) { state ->
      if (state is State.Connected) waitingForConnection.gone() else waitingForConnection.visible()
    }

    // Only failures are reported, as a long Snackbar; success shows nothing here.
    vm.mute.observe(viewLifecycleOwner, EventObserver {
      it
          .onFailure {
            Snackbar.make(
                requireView(),
                "Mute operation failed. Please try again",
                Snackbar.LENGTH_LONG
            ).show()
          }
    })
  }

  private fun makeTab(position: Int, tab: TabLayout.Tab) {
    // The inbox tab is kept in inboxTab so its text can be restyled later; the other position gets
    // the done title.
    val tabTextView = layoutInflater.inflate(R.layout.tab_button, tabs, false) as TextView
    if (position == TAB_POSITION_OPENED) {
      inboxTab = tab
      tabTextView.text = resources.getText(R.string.title_conversations_inbox_dots)
    } else {
      tabTextView.text = resources.getText(R.string.title_conversations_done)
    }
    tab.customView = tabTextView
  }

  private fun setInboxTextWithStyle(position: Int) {
    // Position 0 colors the count with the secondary color and position 1 with neutral_400; any
    // other position throws.
    @ColorInt val colorSpan = when (position) {
      TAB_POSITION_OPENED -> ContextCompat.getColor(
          requireContext(),
          R.color.secondary_color_on_primary
      )
      TAB_POSITION_CLOSED -> ContextCompat.getColor(requireContext(), R.color.neutral_400)
      else -> throw IllegalArgumentException("Wrong position $position")
    }
    val inboxLabel = resources.getText(R.string.title_conversations_inbox)
    val inboxTextView = inboxTab.customView as TextView
    val spannableString = SpannableStringBuilder(inboxLabel)
    val color = ForegroundColorSpan(colorSpan)
    // Only the appended count is colored: for a 5-character label and 12 open threads, the span
    // covers 5 to 7. Before the page loads, the count reads 0.
    val pos = spannableString.length
    spannableString.append(page?.openThreadCount?.toString() ?: "0")
    spannableString.setSpan(color, pos, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    inboxTextView.text = spannableString
  }

  companion object {
    /**
     * Lets callers write PageFragment(args); navArgs later reads this bundle back as args.
     */
    @JvmStatic
    operator fun invoke(args: PageFragmentArgs) = PageFragment()
        .apply { arguments = args.toBundle() }
  }
  
}
