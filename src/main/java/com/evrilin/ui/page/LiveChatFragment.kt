/*
 * Hosts a live chat screen built around a start-side drawer. On creation it reads the last active
 * page id from prefs. With no stored id, it sends the user to page selection and finishes the
 * activity; otherwise it embeds a PageFragment for that page. The drawer lists pages from an
 * activity-scoped view model. Tapping an inactive page asks the view model to switch, and the
 * activePage stream then swaps the embedded fragment, moves the highlight and closes the drawer.
 * While the drawer is open, Back closes it first.
 */
package com.evrilin.ui.page

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.core.view.updatePadding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commitNow
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.evrilin.R
import com.evrilin.data.db.entity.Page
import com.evrilin.data.prefs.AppPrefs
import com.evrilin.di.DaggerComponentProvider
import com.evrilin.ex.openActivity
import com.evrilin.ui.selectpage.SelectPageActivity
import com.evrilin.ui.signout.SignOutDialogFragment
import com.evrilin.util.EventObserver
import javax.inject.Inject

class LiveChatFragment : Fragment() {

    @Inject lateinit var factory: ViewModelProvider.Factory
    @Inject lateinit var prefs: AppPrefs

    /**
     * Activity-scoped, so the view model is shared with the host activity. It is built lazily with
     * the injected factory, so it must not be touched before onAttach has injected.
     */
    private val vm by activityViewModels<LiveChatViewModel> { factory }
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var drawerList: RecyclerView

    private lateinit var drawerAdapter: PageNavigationAdapter

    /**
     * Starts disabled, so Back keeps its default behaviour until the drawer listener enables it on
     * open.
     */
    private val backPressedCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(false) {
                override fun handleOnBackPressed() = drawerLayout.closeIfOpened()
            }

    /**
     * Read from prefs on every access rather than cached, and may be null when no page has been
     * chosen yet.
     */
    private val pageId get() = prefs.lastActivePageId

    /**
     * Injection happens here because onAttach runs before onCreate, which is the first place prefs
     * is read.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as DaggerComponentProvider)
            .userComponent
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A local copy lets the null check smart-cast, since the property getter could return a
        // different value on each read.
        val pageId = pageId
        if (pageId == null) {
            // The return skips showPageFragment, so no page content is created for a screen that
            // is being closed.
            openActivity<SelectPageActivity>()
            requireActivity().finish()
            return
        }
        showPageFragment(Page.Id(pageId))
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_live_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        drawerLayout = view.findViewById(R.id.drawer_layout)
        drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {

            override fun onDrawerClosed(drawerView: View) {
                backPressedCallback.isEnabled = false
            }

            override fun onDrawerOpened(drawerView: View) {
                backPressedCallback.isEnabled = true
            }
        })
        // Only the navigation container is padded by the top system inset, which keeps its list
        // below the status bar. The insets are returned unconsumed.
        drawerLayout.setOnApplyWindowInsetsListener { drawer, insets ->
            val sideNavContainer = drawer.findViewById<View>(R.id.navigationDrawer)
            sideNavContainer.updatePadding(top = insets.systemWindowInsetTop)
            insets
        }
        drawerList = view.findViewById(R.id.side_navigation_list)
        drawerAdapter =
                PageNavigationAdapter(
                        {
                            // The sign-out confirmation is a child dialog under a fixed tag.
                            SignOutDialogFragment().show(childFragmentManager, DIALOG_CONFIRM_SIGN_OUT)
                        },
                        { page, isActive ->
                            if (!isActive) {
                                vm.setActivePage(page)
                            }
                        }
                )
        drawerList.adapter = drawerAdapter

        // Tied to this fragment's lifecycle, so the callback is dropped when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    private fun showPageFragment(pageId: Page.Id) {
            // commitNow applies the replace synchronously, so the container holds the new
            // PageFragment when this returns. Each call discards the previous page fragment.
            childFragmentManager.commitNow {
                replace(R.id.fragment_container,
                        PageFragment(PageFragmentArgs(pageId)))
            }
    }

    /**
     * Observers start here because the view and drawerAdapter already exist. Using
     * viewLifecycleOwner ends them when the view is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        observePages()
        observeActivePage()
    }

    fun onNavigationIconClicked() {
        drawerLayout.openDrawer(GravityCompat.START)
    }

    private fun observePages() {
        vm.state.observe(viewLifecycleOwner, Observer { pages ->
            if (pages != null) {
                // Items are set only when a stored page id exists, because that id marks the
                // active entry. A null list is ignored.
                pageId?.let { drawerAdapter.setItems(pages, Page.Id(it)) }
            }
        })
    }

    private fun observeActivePage() {
        // For each emitted id, the content swap, the highlight update and the drawer close happen
        // together, keeping all three in step.
        vm.activePage.observe(viewLifecycleOwner, EventObserver {pageId ->
            showPageFragment(pageId)
            drawerAdapter.setActivePage(pageId)
            drawerLayout.closeIfOpened()
        })
    }

    companion object {
        const val DIALOG_CONFIRM_SIGN_OUT = "dialog_confirm_sign_out"
    }
}

// Closes the start drawer if it is currently open.
fun DrawerLayout.closeIfOpened() {
    if (isDrawerOpen(GravityCompat.START)) {
        closeDrawer(GravityCompat.START)
    }
}
