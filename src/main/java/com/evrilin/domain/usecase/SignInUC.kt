/*
 * Signs in with a Facebook profile id and token plus the saved push token, stores the returned
 * credentials in AppPrefs, then requests the user's own profile and stores its name and avatar.
 * The profile request is made only after a successful sign-in, once the credentials are saved, and
 * its outcome never changes what invoke returns.
 */
package com.evrilin.domain.usecase

import com.evrilin.data.api.dto.ApiAuthData
import com.evrilin.data.api.dto.ApiFbAuthData
import com.evrilin.data.api.dto.ApiProfileWrapper
import com.evrilin.data.api.service.rest.AuthApi
import com.evrilin.data.prefs.AppPrefs
import com.evrilin.ex.executeAsResult
import javax.inject.Inject

class SignInUC @Inject constructor(
    private val api: AuthApi,
    private val prefs: AppPrefs
) {
    /**
     * Returns the authorization Result unchanged; on failure nothing is written to prefs and no
     * profile request is made.
     */
    operator fun invoke(fbProfileId: String, fbToken: String): Result<ApiAuthData> {
        // The first parameter of authorize keeps its default value
        return api.authorize(fbAuthData = ApiFbAuthData(fbProfileId, fbToken, prefs.pushToken))
            .executeAsResult()
            .also { authResult ->
                if (authResult.isSuccess) {
                    // getOrThrow cannot throw here because isSuccess was just checked.
                    authResult.getOrThrow().also { apiAuthData ->
                        storeAuthData(apiAuthData)
                    }
                }
            }
            .onSuccess {
                // This runs only when authorization succeeded, after the auth data is stored. Its
                // outcome is dropped.
                api.selfProfile()
                    .executeAsResult()
                    .also { profileResult ->
                        if (profileResult.isSuccess) {
                            profileResult.getOrThrow().also { profileWrapper ->
                                storeSelfProfile(profileWrapper)
                            }
                        }
                    }
            }
    }

    private fun storeSelfProfile(profileWrapper: ApiProfileWrapper) {
        prefs.apply {
            myName = profileWrapper.profile.name
            myAvatarUrl = profileWrapper.profile.avatarUrl
        }
    }

    /**
     * Copies the token and each credential field into prefs, overwriting any values left by an
     * earlier sign-in.
     */
    private fun storeAuthData(authData: ApiAuthData) {
        prefs.apply {
            token = authData.token
            myId = authData.credentials.myId
            serverUrl = authData.credentials.serverUrl
            wsToken = authData.credentials.wsToken
            timestamp = authData.credentials.timestamp
            myChannel = authData.credentials.userChannel
        }
    }
}
