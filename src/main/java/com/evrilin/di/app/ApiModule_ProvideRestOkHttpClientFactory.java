/*
 * Builds the OkHttpClient for Dagger from three interceptor providers: AuthInterceptor,
 * UserAgentInterceptor and HttpLoggingInterceptor. get() resolves each one and passes all three to
 * ApiModule.provideRestOkHttpClient, which decides how they are installed on the client. Only
 * providers are stored, so how often a client is built depends on scoping outside this class.
 */
package com.evrilin.di.app;

import com.evrilin.data.api.interceptor.AuthInterceptor;
import com.evrilin.data.api.interceptor.UserAgentInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiModule_ProvideRestOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public ApiModule_ProvideRestOkHttpClientFactory(Provider<AuthInterceptor> authInterceptorProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are evaluated left to right, so providers are asked in the order auth, user agent,
    // logging. A failure in an earlier one stops the later ones from being called.
    return provideRestOkHttpClient(authInterceptorProvider.get(), userAgentInterceptorProvider.get(), loggingInterceptorProvider.get());
  }

  public static ApiModule_ProvideRestOkHttpClientFactory create(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new ApiModule_ProvideRestOkHttpClientFactory(authInterceptorProvider, userAgentInterceptorProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideRestOkHttpClient(AuthInterceptor authInterceptor,
      UserAgentInterceptor userAgentInterceptor, HttpLoggingInterceptor loggingInterceptor) {
    // A null client from the module becomes a NullPointerException with this message rather than
    // being handed to dependents.
    return Preconditions.checkNotNull(ApiModule.provideRestOkHttpClient(authInterceptor, userAgentInterceptor, loggingInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
