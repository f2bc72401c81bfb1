/*
 * Lets code that asks for a plain Context receive one derived from the application object, with
 * the narrowing done by AppModule.provideAppContext.
 */
package com.evrilin.di.app;

import android.content.Context;

import com.evrilin.EvriLinApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes a Context taken from the EvriLinApplication instance. get() re-reads the application
 * provider and calls AppModule again every time.
 */
public final class AppModule_ProvideAppContextFactory implements Factory<Context> {
  /**
   * This provider is typed as EvriLinApplication rather than Context, so the graph must bind the
   * concrete application class for this factory to resolve.
   */
  private final Provider<EvriLinApplication> applicationProvider;

  public AppModule_ProvideAppContextFactory(Provider<EvriLinApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideAppContext(applicationProvider.get());
  }

  public static AppModule_ProvideAppContextFactory create(
      Provider<EvriLinApplication> applicationProvider) {
    return new AppModule_ProvideAppContextFactory(applicationProvider);
  }

  /**
   * Serves callers that already hold an EvriLinApplication. A null from AppModule throws
   * NullPointerException with the message below.
   */
  public static Context provideAppContext(EvriLinApplication application) {
    return Preconditions.checkNotNull(AppModule.provideAppContext(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
