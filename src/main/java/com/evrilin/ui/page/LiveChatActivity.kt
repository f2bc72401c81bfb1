/*
 * Hosts the live chat navigation graph. On first creation it builds a NavHostFragment for
 * live_chat_graph, passes the intent extras as start arguments and places it in live_chat_content.
 */
package com.evrilin.ui.page

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.evrilin.R

class LiveChatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_chat)

        // After recreation the fragment manager restores the existing host, so creating another
        // would duplicate it.
        if (savedInstanceState == null) {
            val navHostFragment = NavHostFragment.create(
                R.navigation.live_chat_graph,
                intent.extras
            )

            // Making the host the primary navigation fragment lets it handle back presses through
            // its nav controller.
            supportFragmentManager.beginTransaction()
                .replace(R.id.live_chat_content, navHostFragment)
                .setPrimaryNavigationFragment(navHostFragment)
                .commit()
        }
    }

}
