/*
 * Shows no content of its own: it waits for the view model's launch destination, opens the
 * matching activity, then finishes itself with no transition animation. Dagger injection must run
 * before the viewModels delegate is first read, because that delegate's lambda uses the lateinit
 * factory.
 */
package com.evrilin.ui.launch

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.evrilin.di.DaggerComponentProvider
import com.evrilin.ex.checkAllMatched
import com.evrilin.ex.openActivity
import com.evrilin.ui.page.LiveChatActivity
import com.evrilin.ui.selectpage.SelectPageActivity
import com.evrilin.ui.signin.SignInActivity
import com.evrilin.util.EventObserver
import javax.inject.Inject

class LaunchActivity : AppCompatActivity() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private val vm: LaunchViewModel by viewModels { factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as DaggerComponentProvider).component.inject(this)
        // Injection above runs before this so that factory is set by the time vm is first touched
        // on the next line.
        super.onCreate(savedInstanceState)
        observeLaunchDestination()
    }

    private fun observeLaunchDestination() = vm.launchDestination.observe(this, EventObserver {
        openDestination(it)
        // Zero animations make the switch from this screen to the destination invisible.
        overridePendingTransition(0, 0)
        // Finishing removes this activity so Back from the destination does not return here.
        finish()
    })

    /**
     * Used as an expression, this when must handle every LaunchDestination subtype or it will not
     * compile.
     */
    private fun openDestination(destination: LaunchDestination) = when (destination) {
        LaunchDestination.SignIn -> openActivity<SignInActivity>()
        LaunchDestination.SelectPage -> openActivity<SelectPageActivity>()
        is LaunchDestination.OpenPage -> openActivity<LiveChatActivity>()
    }.checkAllMatched

}
