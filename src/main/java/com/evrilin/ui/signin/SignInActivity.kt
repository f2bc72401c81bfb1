/*
 * Runs Facebook sign-in: a checkbox enables the login button, FbAuthManager emits login results as
 * a flow, and SignInViewModel turns them into a state LiveData that picks what the screen shows. A
 * Facebook success passes the user id and token to the view model, and an SDK error shows a
 * snackbar. When the sign-in state reaches success, the activity opens SelectPageActivity and
 * finishes. Unauthorized clears stored data through SignOutViewModel and restarts this activity,
 * while connection and other errors show the empty view with a retry button.
 */
package com.evrilin.ui.signin

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.google.android.material.snackbar.Snackbar
import com.evrilin.R
import com.evrilin.data.api.ApiError
import com.evrilin.data.prefs.AppPrefs
import com.evrilin.di.DaggerComponentProvider
import com.evrilin.ex.gone
import com.evrilin.ex.visible
import com.evrilin.ui.selectpage.SelectPageActivity
import com.evrilin.ui.signout.SignOutViewModel
import com.evrilin.widget.EmptyView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.io.IOException
import javax.inject.Inject

class SignInActivity : AppCompatActivity() {

  @Inject lateinit var factory: ViewModelProvider.Factory
  @Inject lateinit var prefs: AppPrefs

  private lateinit var dataView: View
  private lateinit var loadingView: ProgressBar
  private lateinit var emptyView: EmptyView

  private lateinit var fbAuthManager: FbAuthManager

  private val vm: SignInViewModel by viewModels { factory }
  private val signOutVm: SignOutViewModel by viewModels { factory }

  override fun onCreate(savedInstanceState: Bundle?) {
    (application as DaggerComponentProvider).signInComponent.inject(this)
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_sign_in)

    // Views are bound before initFacebook assigns fbAuthManager; the button listener reads it only
    // when tapped, after onCreate returns.
    onCreateViews()
    initFacebook()
    observeSignInResult()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Every activity result goes to fbAuthManager first, ahead of the default handling.
    fbAuthManager.onActivityResult(requestCode, resultCode, data)
    super.onActivityResult(requestCode, resultCode, data)
  }

  private fun onCreateViews() {
    dataView = findViewById(R.id.content_data)
    loadingView = findViewById(R.id.content_loading)
    emptyView = findViewById(R.id.content_error)
    val tvAgreementTitle = findViewById<TextView>(R.id.tv_agreement_title)
    val btnFbSignIn = findViewById<Button>(R.id.btn_fb_sign_in)
    val cbAgree = findViewById<CheckBox>(R.id.cb_agree)

    btnFbSignIn.setOnClickListener {
      // Only the public_profile permission is requested.
      fbAuthManager.login(this, listOf("public_profile"))
    }
    // The button is enabled only while the agreement box is checked.
    cbAgree.setOnCheckedChangeListener { _, isChecked ->
      btnFbSignIn.isEnabled = isChecked
    }
    tvAgreementTitle.apply {
      // The layout text is parsed as HTML so its links can be tapped through LinkMovementMethod,
      // and a tap elsewhere on the title toggles the checkbox.
      text = HtmlCompat.fromHtml(text.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)
      movementMethod = LinkMovementMethod.getInstance()
      setOnClickListener {
        cbAgree.isChecked = !cbAgree.isChecked
      }
    }
  }

  private fun initFacebook() {
    fbAuthManager = FbAuthManager()
    // Collection is tied to lifecycleScope and stops when the activity is destroyed. Only the
    // callback registration runs on Default; results are handled on the main thread.
    fbAuthManager.loginResult()
      .flowOn(Dispatchers.Default)
      .onEach { handleFacebookAuthResult(it) }
      .launchIn(lifecycleScope)
  }

  private fun handleFacebookAuthResult(result: FbAuthResult) {
    // A cancelled login is ignored and leaves the screen as it was.
    when (result) {
      is FbAuthResult.Success -> onFacebookSuccess(result.token)
      is FbAuthResult.Error -> onFacebookError(result.error)
      is FbAuthResult.Cancel -> Unit
    }
  }

  private fun onFacebookSuccess(accessToken: AccessToken) {
    // The outcome of this call reaches the screen through vm.state, not as a return value.
    vm.signIn(accessToken.userId, accessToken.token)
  }

  private fun onFacebookError(error: FacebookException) {
    // The snackbar text is the exception's toString, anchored to the sign-in button.
    Snackbar
      .make(dataView, "$error", Snackbar.LENGTH_LONG)
      .also { it.setAnchorView(R.id.btn_fb_sign_in) }
      .show()
  }

  private fun observeSignInResult() {
    vm.state.observe(this) {
      // Null states are skipped, so the views keep their last rendering.
      it?.let { renderUiState(it) }
    }
  }

  private fun renderUiState(state: UiState) {
    when (state) {
      is UiState.InProgress -> renderInProgressState()
      is UiState.Success -> doOnSuccessState()
      is UiState.Error -> renderErrorState(state)
    }
  }

  private fun renderInProgressState() {
    dataView.gone()
    loadingView.visible()
    emptyView.gone()
  }

  private fun doOnSuccessState() {
    val intent = Intent(this, SelectPageActivity::class.java)
    startActivity(intent)
    // Finishing removes sign-in from the back stack, so Back from the page picker does not return
    // here.
    finish()
  }

  private fun renderErrorState(state: UiState.Error) {
    dataView.gone()
    loadingView.gone()
    // Unauthorized is matched by equality, while connection failures are matched by any
    // IOException subtype.
    when (state.ex) {
      ApiError.Unauthorized -> {
        // Session is no longer valid: wipe stored data and restart sign-in
        signOutVm.clearAll()
        emptyView.gone()
        val intent = Intent(this, SignInActivity::class.java)
        startActivity(intent)
        finish()
      }
      is IOException -> {
        // Both retry buttons call vm.retrySignIn, which is expected to emit InProgress again and
        // hide the empty view.
        emptyView.visible()
        emptyView.bind(
          R.drawable.ic_no_connection,
          "No internet connection",
          "Please check your internet connection and try again",
          "Try again",
          { vm.retrySignIn() }
        )
      }
      else -> {
        emptyView.visible()
        emptyView.bind(
          R.drawable.ic_tech_work,
          "Oops!",
          "Something went wrong. Please try again",
          "Try again",
          { vm.retrySignIn() }
        )
      }
    }
  }
}
