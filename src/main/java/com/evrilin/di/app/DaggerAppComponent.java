/*
 * Builds the app's object graph: a root component made from the application object, plus a sign-in
 * child component and a user child component. The root's initialize wires every shared provider in
 * dependency order. Providers wrapped in DoubleCheck keep one cached instance for the root's
 * lifetime, while unwrapped ones build a new object on every get(). The child components are inner
 * classes, so their providers read the root's fields directly and share its cached objects, but
 * each child instance keeps its own cached repositories. The inject methods fill fields of
 * platform-created objects, and screens receive a ViewModelFactory backed by a class-to-provider
 * map.
 */
package com.evrilin.di.app;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.evrilin.EvriLinApplication;
import com.evrilin.EvriLinApplication_MembersInjector;
import com.evrilin.appinitializers.AppInitializer;
import com.evrilin.appinitializers.AppInitializers;
import com.evrilin.appinitializers.FbSdkInitializer;
import com.evrilin.appinitializers.FbSdkInitializer_Factory;
import com.evrilin.appinitializers.ForegroundChecker;
import com.evrilin.appinitializers.ForegroundChecker_Factory;
import com.evrilin.appinitializers.StrictModeInitializer;
import com.evrilin.appinitializers.StrictModeInitializer_Factory;
import com.evrilin.appinitializers.TimberInitializer;
import com.evrilin.appinitializers.TimberInitializer_Factory;
import com.evrilin.data.api.interceptor.AuthInterceptor;
import com.evrilin.data.api.interceptor.AuthInterceptor_Factory;
import com.evrilin.data.api.interceptor.UserAgentInterceptor_Factory;
import com.evrilin.data.api.service.rest.AuthApi;
import com.evrilin.data.api.service.rest.ConversationsApi;
import com.evrilin.data.api.service.rest.LogoutApi;
import com.evrilin.data.api.service.rest.MessagesApi;
import com.evrilin.data.api.service.rest.PagesApi;
import com.evrilin.data.api.service.ws.WebSocketApi;
import com.evrilin.data.api.service.ws.WebSocketClient;
import com.evrilin.data.api.service.ws.WebSocketCredentials;
import com.evrilin.data.db.AppDatabase;
import com.evrilin.data.prefs.AppSharedPrefs;
import com.evrilin.data.prefs.AppSharedPrefs_Factory;
import com.evrilin.data.repository.page.PageLocalStore;
import com.evrilin.data.repository.page.PageLocalStore_Factory;
import com.evrilin.data.repository.page.PageRemoteStore;
import com.evrilin.data.repository.page.PageRemoteStore_Factory;
import com.evrilin.data.repository.page.PageRepository;
import com.evrilin.data.repository.page.PageRepository_Factory;
import com.evrilin.data.repository.pages.PagesLocalStore;
import com.evrilin.data.repository.pages.PagesLocalStore_Factory;
import com.evrilin.data.repository.pages.PagesRemoteStore;
import com.evrilin.data.repository.pages.PagesRemoteStore_Factory;
import com.evrilin.data.repository.pages.PagesRepository;
import com.evrilin.data.repository.pages.PagesRepository_Factory;
import com.evrilin.di.activity.SignInComponent;
import com.evrilin.di.logged.UserComponent;
import com.evrilin.domain.usecase.AssignToMeUC;
import com.evrilin.domain.usecase.AssignToMeUC_Factory;
import com.evrilin.domain.usecase.ChangeConversationStatusUC;
import com.evrilin.domain.usecase.ChangeConversationStatusUC_Factory;
import com.evrilin.domain.usecase.ClearAllUseCase;
import com.evrilin.domain.usecase.ClearAllUseCase_Factory;
import com.evrilin.domain.usecase.LogoutUseCase;
import com.evrilin.domain.usecase.LogoutUseCase_Factory;
import com.evrilin.domain.usecase.MarkConversationAsReadUC;
import com.evrilin.domain.usecase.MarkConversationAsReadUC_Factory;
import com.evrilin.domain.usecase.MutePageUC;
import com.evrilin.domain.usecase.MutePageUC_Factory;
import com.evrilin.domain.usecase.PauseAutomationUC;
import com.evrilin.domain.usecase.PauseAutomationUC_Factory;
import com.evrilin.domain.usecase.ResumeAutomationUC;
import com.evrilin.domain.usecase.ResumeAutomationUC_Factory;
import com.evrilin.domain.usecase.SelectPageUC;
import com.evrilin.domain.usecase.SelectPageUC_Factory;
import com.evrilin.domain.usecase.SendMessagesUC;
import com.evrilin.domain.usecase.SendMessagesUC_Factory;
import com.evrilin.domain.usecase.SignInCompletedUseCase;
import com.evrilin.domain.usecase.SignInCompletedUseCase_Factory;
import com.evrilin.domain.usecase.SignInUC;
import com.evrilin.domain.usecase.SignInUC_Factory;
import com.evrilin.domain.usecase.UnassignUC;
import com.evrilin.domain.usecase.UnassignUC_Factory;
import com.evrilin.domain.usecase.UnsubscribeUC;
import com.evrilin.domain.usecase.UnsubscribeUC_Factory;
import com.evrilin.domain.usecase.observe.ObserveConversationUC;
import com.evrilin.domain.usecase.observe.ObserveConversationUC_Factory;
import com.evrilin.domain.usecase.observe.ObserveConversationsUC;
import com.evrilin.domain.usecase.observe.ObserveConversationsUC_Factory;
import com.evrilin.domain.usecase.observe.ObserveMessagesUC;
import com.evrilin.domain.usecase.observe.ObserveMessagesUC_Factory;
import com.evrilin.domain.usecase.observe.ObservePageUC;
import com.evrilin.domain.usecase.observe.ObservePageUC_Factory;
import com.evrilin.domain.usecase.observe.ObservePagesUC;
import com.evrilin.domain.usecase.observe.ObservePagesUC_Factory;
import com.evrilin.push.PushMessageDismissReceiver;
import com.evrilin.push.PushMessageDismissReceiver_MembersInjector;
import com.evrilin.push.PushMessageDispatcher;
import com.evrilin.push.PushMessageDispatcher_Factory;
import com.evrilin.push.PushMessageService;
import com.evrilin.push.PushMessageService_MembersInjector;
import com.evrilin.push.PushTokenRegistrator;
import com.evrilin.push.PushTokenRegistrator_Factory;
import com.evrilin.ui.conversation.ConfirmUnsubscribeDialogFragment;
import com.evrilin.ui.conversation.ConfirmUnsubscribeDialogFragment_MembersInjector;
import com.evrilin.ui.conversation.ConversationQuickActionsDialogFragment;
import com.evrilin.ui.conversation.ConversationQuickActionsDialogFragment_MembersInjector;
import com.evrilin.ui.conversation.ConversationTopFragment;
import com.evrilin.ui.conversation.ConversationTopFragment_MembersInjector;
import com.evrilin.ui.conversation.ConversationViewModel;
import com.evrilin.ui.conversation.ConversationViewModel_Factory;
import com.evrilin.ui.conversation.PauseAutomationIntervalsDialog;
import com.evrilin.ui.conversation.PauseAutomationIntervalsDialog_MembersInjector;
import com.evrilin.ui.conversation.TabbedConversationFragment;
import com.evrilin.ui.conversation.fb.FbConversationFragment;
import com.evrilin.ui.conversation.fb.FbConversationFragment_MembersInjector;
import com.evrilin.ui.conversation.fb.FbConversationViewModel;
import com.evrilin.ui.conversation.fb.FbConversationViewModel_Factory;
import com.evrilin.ui.conversation.sms.SmsConversationFragment;
import com.evrilin.ui.conversation.sms.SmsConversationFragment_MembersInjector;
import com.evrilin.ui.conversation.sms.SmsConversationViewModel;
import com.evrilin.ui.conversation.sms.SmsConversationViewModel_Factory;
import com.evrilin.ui.launch.LaunchActivity;
import com.evrilin.ui.launch.LaunchActivity_MembersInjector;
import com.evrilin.ui.launch.LaunchViewModel;
import com.evrilin.ui.launch.LaunchViewModel_Factory;
import com.evrilin.ui.page.ConversationListFragment;
import com.evrilin.ui.page.ConversationListFragment_MembersInjector;
import com.evrilin.ui.page.ConversationListViewModel;
import com.evrilin.ui.page.ConversationListViewModel_Factory;
import com.evrilin.ui.page.LiveChatActivity;
import com.evrilin.ui.page.LiveChatFragment;
import com.evrilin.ui.page.LiveChatFragment_MembersInjector;
import com.evrilin.ui.page.LiveChatViewModel;
import com.evrilin.ui.page.LiveChatViewModel_Factory;
import com.evrilin.ui.page.PageFragment;
import com.evrilin.ui.page.PageFragment_MembersInjector;
import com.evrilin.ui.page.PageViewModel;
import com.evrilin.ui.page.PageViewModel_Factory;
import com.evrilin.ui.selectpage.SelectPageActivity;
import com.evrilin.ui.selectpage.SelectPageActivity_MembersInjector;
import com.evrilin.ui.selectpage.SelectPageViewModel;
import com.evrilin.ui.selectpage.SelectPageViewModel_Factory;
import com.evrilin.ui.signin.SignInActivity;
import com.evrilin.ui.signin.SignInActivity_MembersInjector;
import com.evrilin.ui.signin.SignInViewModel;
import com.evrilin.ui.signin.SignInViewModel_Factory;
import com.evrilin.ui.signout.SignOutDialogFragment;
import com.evrilin.ui.signout.SignOutDialogFragment_MembersInjector;
import com.evrilin.ui.signout.SignOutViewModel;
import com.evrilin.ui.signout.SignOutViewModel_Factory;
import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The raw and unchecked suppressions cover the (Provider) casts below. Those casts hand a provider
 * of one declared type to a factory argument or map slot typed for another; the cast changes only
 * the static type, and get() still returns the same object.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Wraps the application passed to create, and every get() returns that same object. The context
  // provider is built on it, and the web socket API receives it through a raw cast.
  private Provider<EvriLinApplication> applicationProvider;

  // Cached, and shared by prefs, the push dispatcher and the database, so all three are built from
  // one Context object.
  private Provider<Context> provideAppContextProvider;

  // Cached, so every consumer holds the same prefs object, including both child components, which
  // read this field directly. Many consumers receive it through a raw (Provider) cast.
  private Provider<AppSharedPrefs> appSharedPrefsProvider;

  // One of the four members of the initializer set. Because it is cached, repeated calls to
  // getSetOfAppInitializer reuse the same object rather than building a new initializer.
  private Provider<TimberInitializer> timberInitializerProvider;

  private Provider<StrictModeInitializer> strictModeInitializerProvider;

  // ForegroundChecker is both a member of the initializer set and a dependency of the push
  // dispatcher. Because it is cached, both places receive the same instance.
  private Provider<ForegroundChecker> foregroundCheckerProvider;

  // Built from an unscoped endpoint provider, but since this provider is cached, the endpoint
  // factory is consulted only when the first instance is created.
  private Provider<FbSdkInitializer> fbSdkInitializerProvider;

  // Cached registrator, injected only into PushMessageService among the objects shown here.
  private Provider<PushTokenRegistrator> pushTokenRegistratorProvider;

  // Cached scope handed to the push dispatcher, the web socket client and most user-side view
  // models and use cases, so all of them launch work into one scope object.
  private Provider<CoroutineScope> provideProcessLifecycleCoroutineScopeProvider;

  // One cached dispatcher reaches PushMessageService as its dispatcher, PushMessageDismissReceiver
  // and two fragments as a dismisser, and both LogoutUseCase wirings, so any state it keeps is
  // shared across all of them.
  private Provider<PushMessageDispatcher> pushMessageDispatcherProvider;

  // Cached Moshi used by the Retrofit converter factory, the web socket client and
  // PushMessageService, so all of them parse with the same instance.
  private Provider<Moshi> provideMoshiProvider;

  // Unscoped: each get() builds a new use case, and that happens every time
  // launchViewModelProvider.get() runs.
  private Provider<SignInCompletedUseCase> signInCompletedUseCaseProvider;

  // Unscoped. This is the only view model the root can supply on its own, and both child maps
  // reuse this same provider for the LaunchViewModel key.
  private Provider<LaunchViewModel> launchViewModelProvider;

  // Unscoped, so each get() calls the module method again against the cached prefs instead of
  // returning a stored string.
  private Provider<String> provideTokenProvider;

  // Cached, and installed only in the REST client; the web socket client below does not receive
  // it.
  private Provider<AuthInterceptor> authInterceptorProvider;

  // Cached, so the REST client and the web socket client share one logging interceptor.
  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  // The REST client chains auth, user agent and logging interceptors. It is cached, so its
  // construction runs once per root.
  private Provider<OkHttpClient> provideRestOkHttpClientProvider;

  private Provider<Converter.Factory> provideRetrofitConverterFactoryProvider;

  // Cached Retrofit built from the endpoint, the REST client and the converter. All five REST API
  // providers are derived from this one instance.
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<AuthApi> provideSignInApiProvider;

  private Provider<PagesApi> providePagesApiProvider;

  // Cached dispatcher used by both remote stores and by logout.
  private Provider<CoroutineDispatcher> provideApiDispatcherProvider;

  // One cached executor feeds both the database builder and the database dispatcher, so the
  // database and the dispatcher handed to local stores are tied to the same executor.
  private Provider<Executor> provideDatabaseExecutorProvider;

  private Provider<AppDatabase> provideDatabaseProvider;

  private Provider<CoroutineDispatcher> provideDatabaseDispatcherProvider;

  private Provider<LogoutApi> provideLogoutApiProvider;

  // This client receives only the logging interceptor, so web socket traffic carries neither the
  // auth nor the user agent interceptor added to REST calls.
  private Provider<OkHttpClient> provideWebSocketOkHttpClientProvider;

  private Provider<WebSocketApi> provideWebSocketApiProvider;

  // Cached, so the module method reads prefs once. Later changes in prefs do not yield a new
  // credentials object from this provider; the same holds for the cached web socket API.
  private Provider<WebSocketCredentials> provideWebSocketCredentialsProvider;

  // Unscoped: the web socket client and each PageRepository get separate store objects, all built
  // over the same cached database and dispatcher.
  private Provider<PageLocalStore> pageLocalStoreProvider;

  private Provider<CoroutineDispatcher> provideWebSocketDispatcherProvider;

  // Cached client built from six providers; among the objects shown here, only LiveChatViewModel
  // consumes it.
  private Provider<WebSocketClient> provideWebSocketClientProvider;

  private Provider<ConversationsApi> provideConversationsApiProvider;

  private Provider<MessagesApi> provideMessagesApiProvider;

  // Reachable only through Factory.create. initialize assigns every provider field before the
  // constructor returns, so no field is null once create has finished.
  private DaggerAppComponent(EvriLinApplication applicationParam) {

    initialize(applicationParam);

  }

  // Each call returns a new stateless Factory. Each create on it builds a separate graph, so two
  // create calls yield two unrelated sets of cached objects.
  public static AppComponent.Factory factory() {
    return new Factory();
  }

  // Calls get() on four cached providers, so every call returns a set holding the same four
  // objects. The 4 is the expected size and matches the number of add calls.
  private Set<AppInitializer> getSetOfAppInitializer() {
    return SetBuilder.<AppInitializer>newSetBuilder(4).add(timberInitializerProvider.get()).add(strictModeInitializerProvider.get()).add(foregroundCheckerProvider.get()).add(fbSdkInitializerProvider.get()).build();
  }

  // A new AppInitializers object on every call, wrapping the same four initializers.
  private AppInitializers getAppInitializers() {
    return new AppInitializers(getSetOfAppInitializer());
  }

  // Holds a single entry, so a factory built from this map can supply only LaunchViewModel; the
  // sign-in and user screens get their view models from the larger maps in the child components.
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
      ) {
    return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(LaunchViewModel.class, (Provider) launchViewModelProvider);
  }

  // A new factory on every call. Its map stores providers, not instances, so view models are built
  // only when a provider's get() is invoked.
  private ViewModelFactory getViewModelFactory() {
    return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
  }

  // Order matters here. Each create call captures the current value of the provider fields passed
  // to it, so a field must be assigned before any later line reads it. For example,
  // appSharedPrefsProvider can be built only because provideAppContextProvider was assigned one
  // line earlier; swapping those lines would leave the prefs factory holding null.
  @SuppressWarnings("unchecked")
  private void initialize(final EvriLinApplication applicationParam) {
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // DoubleCheck wraps the module factory so the first get() creates the value under a lock and
    // every later get() returns that cached value.
    this.provideAppContextProvider = DoubleCheck.provider(AppModule_ProvideAppContextFactory.create(applicationProvider));
    this.appSharedPrefsProvider = DoubleCheck.provider(AppSharedPrefs_Factory.create(provideAppContextProvider));
    this.timberInitializerProvider = DoubleCheck.provider(TimberInitializer_Factory.create());
    this.strictModeInitializerProvider = DoubleCheck.provider(StrictModeInitializer_Factory.create());
    this.foregroundCheckerProvider = DoubleCheck.provider(ForegroundChecker_Factory.create());
    // The endpoint factory is created inline and not kept in a field; it is created again for
    // Retrofit below, and neither use is cached.
    this.fbSdkInitializerProvider = DoubleCheck.provider(FbSdkInitializer_Factory.create(ApiModule_ProvideApiEndpointFactory.create()));
    // The raw cast lets the prefs provider fill a parameter typed for a different provider type.
    this.pushTokenRegistratorProvider = DoubleCheck.provider(PushTokenRegistrator_Factory.create((Provider) appSharedPrefsProvider));
    this.provideProcessLifecycleCoroutineScopeProvider = DoubleCheck.provider(AppModule_ProvideProcessLifecycleCoroutineScopeFactory.create());
    this.pushMessageDispatcherProvider = DoubleCheck.provider(PushMessageDispatcher_Factory.create(provideAppContextProvider, (Provider) appSharedPrefsProvider, foregroundCheckerProvider, provideProcessLifecycleCoroutineScopeProvider));
    this.provideMoshiProvider = DoubleCheck.provider(ApiModule_ProvideMoshiFactory.create());
    // Unscoped use case over the cached prefs; see the note on its field.
    this.signInCompletedUseCaseProvider = SignInCompletedUseCase_Factory.create((Provider) appSharedPrefsProvider);
    this.launchViewModelProvider = LaunchViewModel_Factory.create(signInCompletedUseCaseProvider);
    // Must be assigned before authInterceptorProvider on the next line, which captures it.
    this.provideTokenProvider = PrefsModule_ProvideTokenFactory.create((Provider) appSharedPrefsProvider);
    this.authInterceptorProvider = DoubleCheck.provider(AuthInterceptor_Factory.create(provideTokenProvider));
    this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider(ApiModule_ProvideHttpLoggingInterceptorFactory.create());
    // The user agent interceptor factory is unscoped, but because the client provider is cached,
    // the client is built once and holds a single user agent interceptor.
    this.provideRestOkHttpClientProvider = DoubleCheck.provider(ApiModule_ProvideRestOkHttpClientFactory.create(authInterceptorProvider, UserAgentInterceptor_Factory.create(), provideHttpLoggingInterceptorProvider));
    this.provideRetrofitConverterFactoryProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitConverterFactoryFactory.create(provideMoshiProvider));
    // Uses the REST client, not the web socket client, so every Retrofit API carries the auth
    // header chain.
    this.provideRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitFactory.create(ApiModule_ProvideApiEndpointFactory.create(), provideRestOkHttpClientProvider, provideRetrofitConverterFactoryProvider));
    this.provideSignInApiProvider = DoubleCheck.provider(ApiModule_ProvideSignInApiFactory.create(provideRetrofitProvider));
    this.providePagesApiProvider = DoubleCheck.provider(ApiModule_ProvidePagesApiFactory.create(provideRetrofitProvider));
    this.provideApiDispatcherProvider = DoubleCheck.provider(ApiModule_ProvideApiDispatcherFactory.create());
    this.provideDatabaseExecutorProvider = DoubleCheck.provider(DatabaseModule_ProvideDatabaseExecutorFactory.create());
    // Needs both the context and the executor, which were assigned earlier.
    this.provideDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideDatabaseFactory.create(provideAppContextProvider, provideDatabaseExecutorProvider));
    this.provideDatabaseDispatcherProvider = DoubleCheck.provider(DatabaseModule_ProvideDatabaseDispatcherFactory.create(provideDatabaseExecutorProvider));
    this.provideLogoutApiProvider = DoubleCheck.provider(ApiModule_ProvideLogoutApiFactory.create(provideRetrofitProvider));
    this.provideWebSocketOkHttpClientProvider = DoubleCheck.provider(ApiModule_ProvideWebSocketOkHttpClientFactory.create(provideHttpLoggingInterceptorProvider));
    // Receives the application through a raw cast, along with the web socket OkHttp client and the
    // prefs.
    this.provideWebSocketApiProvider = DoubleCheck.provider(ApiModule_ProvideWebSocketApiFactory.create((Provider) applicationProvider, provideWebSocketOkHttpClientProvider, (Provider) appSharedPrefsProvider));
    this.provideWebSocketCredentialsProvider = DoubleCheck.provider(ApiModule_ProvideWebSocketCredentialsFactory.create((Provider) appSharedPrefsProvider));
    this.pageLocalStoreProvider = PageLocalStore_Factory.create(provideDatabaseProvider, provideDatabaseDispatcherProvider);
    this.provideWebSocketDispatcherProvider = DoubleCheck.provider(ApiModule_ProvideWebSocketDispatcherFactory.create());
    // Six dependencies, all assigned above. Cached, so all of them are resolved only once, on the
    // first get().
    this.provideWebSocketClientProvider = DoubleCheck.provider(ApiModule_ProvideWebSocketClientFactory.create(provideWebSocketApiProvider, provideWebSocketCredentialsProvider, provideMoshiProvider, pageLocalStoreProvider, provideWebSocketDispatcherProvider, provideProcessLifecycleCoroutineScopeProvider));
    this.provideConversationsApiProvider = DoubleCheck.provider(ApiModule_ProvideConversationsApiFactory.create(provideRetrofitProvider));
    this.provideMessagesApiProvider = DoubleCheck.provider(ApiModule_ProvideMessagesApiFactory.create(provideRetrofitProvider));
  }

  // Each call builds a fresh AppInitializers over the same cached initializer objects.
  @Override
  public void inject(EvriLinApplication app) {
    injectEvriLinApplication(app);
  }

  // All three injected values come from cached providers, so repeated injection hands the service
  // the same objects.
  @Override
  public void inject(PushMessageService pushMessageService) {
    injectPushMessageService(pushMessageService);
  }

  // The factory given here can create only LaunchViewModel.
  @Override
  public void inject(LaunchActivity targetActivity) {
    injectLaunchActivity(targetActivity);
  }

  // Delegates to the private injector, which sets the dismisser field.
  @Override
  public void inject(PushMessageDismissReceiver pushMessageDismissReceiver) {
    injectPushMessageDismissReceiver(pushMessageDismissReceiver);
  }

  // Each call returns a new factory, and each create on it builds a new SignInComponentImpl.
  // Objects cached in the root are still shared.
  @Override
  public SignInComponent.Factory signInComponent() {
    return new SignInComponentFactory();
  }

  // Repositories cached inside UserComponentImpl belong to that child instance, so a second create
  // gives fresh PagesRepository and PageRepository objects, while root-cached objects stay shared.
  @Override
  public UserComponent.Factory userComponent() {
    return new UserComponentFactory();
  }

  @CanIgnoreReturnValue
  private EvriLinApplication injectEvriLinApplication(EvriLinApplication instance) {
    // Assigns the initializer set to the application's field.
    EvriLinApplication_MembersInjector.injectInitializers(instance, getAppInitializers());
    return instance;
  }

  @CanIgnoreReturnValue
  private PushMessageService injectPushMessageService(PushMessageService instance) {
    // Order of these three assignments does not change which objects are injected; each value is a
    // cached root object.
    PushMessageService_MembersInjector.injectTokenRegistrator(instance, pushTokenRegistratorProvider.get());
    PushMessageService_MembersInjector.injectDispatcher(instance, pushMessageDispatcherProvider.get());
    PushMessageService_MembersInjector.injectMoshi(instance, provideMoshiProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private LaunchActivity injectLaunchActivity(LaunchActivity instance) {
    // The injected factory's map holds only LaunchViewModel.
    LaunchActivity_MembersInjector.injectFactory(instance, getViewModelFactory());
    return instance;
  }

  @CanIgnoreReturnValue
  private PushMessageDismissReceiver injectPushMessageDismissReceiver(
      PushMessageDismissReceiver instance) {
    // The same dispatcher instance injected into PushMessageService is set here under the
    // dismisser field.
    PushMessageDismissReceiver_MembersInjector.injectPushDismisser(instance, pushMessageDispatcherProvider.get());
    return instance;
  }

  // Static and stateless; it holds no reference to any graph.
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(EvriLinApplication application) {
      // checkNotNull throws NullPointerException on a null application before the constructor
      // runs, so a graph is never built around a missing application.
      Preconditions.checkNotNull(application);
      return new DaggerAppComponent(application);
    }
  }

  // Inner class, so create can construct an inner SignInComponentImpl tied to this root.
  private final class SignInComponentFactory implements SignInComponent.Factory {
    @Override
    public SignInComponent create() {
      return new SignInComponentImpl();
    }
  }

  // None of its providers is wrapped in DoubleCheck, so each get() here builds new objects;
  // anything cached comes from the root's fields.
  private final class SignInComponentImpl implements SignInComponent {
    private Provider<SignInUC> signInUCProvider;

    private Provider<SignInViewModel> signInViewModelProvider;

    private Provider<ClearAllUseCase> clearAllUseCaseProvider;

    private Provider<LogoutUseCase> logoutUseCaseProvider;

    private Provider<SignOutViewModel> signOutViewModelProvider;

    private SignInComponentImpl() {

      initialize();

    }

    /**
     * The 3 is the expected entry count. Keep it in step with the number of put calls.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      // Entries appear in put order; the LaunchViewModel provider is the root's, reached through
      // DaggerAppComponent.this.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(3).put(LaunchViewModel.class, (Provider) DaggerAppComponent.this.launchViewModelProvider).put(SignInViewModel.class, (Provider) signInViewModelProvider).put(SignOutViewModel.class, (Provider) signOutViewModelProvider).build();
    }

    /**
     * A new factory on every call, over a freshly built map of the same providers.
     */
    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Order matters as in the root: signInUCProvider precedes the sign-in view model, and
     * clearAllUseCaseProvider precedes both the logout use case and the sign-out view model that
     * capture it.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
      // Uses the root's cached sign-in API and prefs.
      this.signInUCProvider = SignInUC_Factory.create(provideSignInApiProvider, (Provider) appSharedPrefsProvider);
      this.signInViewModelProvider = SignInViewModel_Factory.create(signInUCProvider);
      // This wiring is separate from the identical one in UserComponentImpl; the two components
      // hold distinct providers that build distinct use case objects.
      this.clearAllUseCaseProvider = ClearAllUseCase_Factory.create((Provider) appSharedPrefsProvider, provideDatabaseProvider, provideDatabaseDispatcherProvider);
      // Logout combines the logout API, the clear-all use case, the push dispatcher through a raw
      // cast, and the API dispatcher.
      this.logoutUseCaseProvider = LogoutUseCase_Factory.create(provideLogoutApiProvider, clearAllUseCaseProvider, (Provider) pushMessageDispatcherProvider, provideApiDispatcherProvider);
      // The sign-out view model receives both logout and clear-all providers, plus the root's
      // cached scope.
      this.signOutViewModelProvider = SignOutViewModel_Factory.create(logoutUseCaseProvider, clearAllUseCaseProvider, provideProcessLifecycleCoroutineScopeProvider);
    }

    @Override
    public void inject(SignInActivity targetActivity) {
      injectSignInActivity(targetActivity);
    }

    @CanIgnoreReturnValue
    private SignInActivity injectSignInActivity(SignInActivity instance) {
      // The prefs object injected here is the root's cached instance, the same one held by the use
      // cases.
      SignInActivity_MembersInjector.injectPrefs(instance, appSharedPrefsProvider.get());
      SignInActivity_MembersInjector.injectFactory(instance, getViewModelFactory());
      return instance;
    }
  }

  // Inner class, so each UserComponentImpl it creates reads the root's fields.
  private final class UserComponentFactory implements UserComponent.Factory {
    @Override
    public UserComponent create() {
      return new UserComponentImpl();
    }
  }

  // Only its two repositories are cached, and each instance of this class keeps its own pair;
  // every other provider here builds new objects on each get().
  private final class UserComponentImpl implements UserComponent {
    private Provider<SelectPageUC> selectPageUCProvider;

    private Provider<PagesRemoteStore> pagesRemoteStoreProvider;

    private Provider<PagesLocalStore> pagesLocalStoreProvider;

    /**
     * Cached per child instance, and shared by the page-list and single-page observe use cases.
     */
    private Provider<PagesRepository> pagesRepositoryProvider;

    private Provider<ObservePagesUC> observePagesUCProvider;

    private Provider<SelectPageViewModel> selectPageViewModelProvider;

    private Provider<ClearAllUseCase> clearAllUseCaseProvider;

    private Provider<LogoutUseCase> logoutUseCaseProvider;

    private Provider<SignOutViewModel> signOutViewModelProvider;

    private Provider<LiveChatViewModel> liveChatViewModelProvider;

    private Provider<ObservePageUC> observePageUCProvider;

    private Provider<PageRemoteStore> pageRemoteStoreProvider;

    /**
     * Cached per child instance and shared by twelve use cases, from muting and status changes to
     * observing and sending messages, so all of them work through one repository object.
     */
    private Provider<PageRepository> pageRepositoryProvider;

    private Provider<MutePageUC> mutePageUCProvider;

    private Provider<PageViewModel> pageViewModelProvider;

    private Provider<ObserveConversationsUC> observeConversationsUCProvider;

    private Provider<ConversationListViewModel> conversationListViewModelProvider;

    private Provider<ObserveConversationUC> observeConversationUCProvider;

    private Provider<ChangeConversationStatusUC> changeConversationStatusUCProvider;

    /**
     * Passed to three view model providers, but because it is unscoped, each view model receives
     * its own use case instance.
     */
    private Provider<MarkConversationAsReadUC> markConversationAsReadUCProvider;

    private Provider<PauseAutomationUC> pauseAutomationUCProvider;

    private Provider<ResumeAutomationUC> resumeAutomationUCProvider;

    private Provider<AssignToMeUC> assignToMeUCProvider;

    private Provider<UnassignUC> unassignUCProvider;

    private Provider<UnsubscribeUC> unsubscribeUCProvider;

    private Provider<ConversationViewModel> conversationViewModelProvider;

    private Provider<ObserveMessagesUC> observeMessagesUCProvider;

    private Provider<SendMessagesUC> sendMessagesUCProvider;

    private Provider<FbConversationViewModel> fbConversationViewModelProvider;

    private Provider<SmsConversationViewModel> smsConversationViewModelProvider;

    private UserComponentImpl() {

      initialize();

    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      // Nine entries, matching the nine put calls; the LaunchViewModel provider is the root's.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(9).put(LaunchViewModel.class, (Provider) DaggerAppComponent.this.launchViewModelProvider).put(SelectPageViewModel.class, (Provider) selectPageViewModelProvider).put(SignOutViewModel.class, (Provider) signOutViewModelProvider).put(LiveChatViewModel.class, (Provider) liveChatViewModelProvider).put(PageViewModel.class, (Provider) pageViewModelProvider).put(ConversationListViewModel.class, (Provider) conversationListViewModelProvider).put(ConversationViewModel.class, (Provider) conversationViewModelProvider).put(FbConversationViewModel.class, (Provider) fbConversationViewModelProvider).put(SmsConversationViewModel.class, (Provider) smsConversationViewModelProvider).build();
    }

    /**
     * A new factory on every call; the view models it creates come from the shared providers in
     * the map.
     */
    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Used by both the page-selection and live chat view models; unscoped, so each view model
      // gets its own instance.
      this.selectPageUCProvider = SelectPageUC_Factory.create((Provider) appSharedPrefsProvider);
      this.pagesRemoteStoreProvider = PagesRemoteStore_Factory.create(providePagesApiProvider, provideApiDispatcherProvider);
      this.pagesLocalStoreProvider = PagesLocalStore_Factory.create(provideDatabaseProvider, provideDatabaseDispatcherProvider);
      // DoubleCheck makes this repository a single object for the lifetime of this child instance.
      this.pagesRepositoryProvider = DoubleCheck.provider(PagesRepository_Factory.create(pagesRemoteStoreProvider, pagesLocalStoreProvider));
      this.observePagesUCProvider = ObservePagesUC_Factory.create(pagesRepositoryProvider);
      this.selectPageViewModelProvider = SelectPageViewModel_Factory.create(selectPageUCProvider, observePagesUCProvider, provideProcessLifecycleCoroutineScopeProvider);
      this.clearAllUseCaseProvider = ClearAllUseCase_Factory.create((Provider) appSharedPrefsProvider, provideDatabaseProvider, provideDatabaseDispatcherProvider);
      this.logoutUseCaseProvider = LogoutUseCase_Factory.create(provideLogoutApiProvider, clearAllUseCaseProvider, (Provider) pushMessageDispatcherProvider, provideApiDispatcherProvider);
      this.signOutViewModelProvider = SignOutViewModel_Factory.create(logoutUseCaseProvider, clearAllUseCaseProvider, provideProcessLifecycleCoroutineScopeProvider);
      // The only user-side consumer of the root's cached web socket client.
      this.liveChatViewModelProvider = LiveChatViewModel_Factory.create(provideWebSocketClientProvider, selectPageUCProvider, observePagesUCProvider, provideProcessLifecycleCoroutineScopeProvider);
      this.observePageUCProvider = ObservePageUC_Factory.create(pagesRepositoryProvider);
      // Combines three REST APIs with the API dispatcher.
      this.pageRemoteStoreProvider = PageRemoteStore_Factory.create(providePagesApiProvider, provideConversationsApiProvider, provideMessagesApiProvider, provideApiDispatcherProvider);
      // Uses the root's unscoped local store provider, so this repository gets its own store
      // object.
      this.pageRepositoryProvider = DoubleCheck.provider(PageRepository_Factory.create(pageRemoteStoreProvider, pageLocalStoreProvider));
      this.mutePageUCProvider = MutePageUC_Factory.create(pageRepositoryProvider);
      this.pageViewModelProvider = PageViewModel_Factory.create(observePageUCProvider, mutePageUCProvider, provideProcessLifecycleCoroutineScopeProvider);
      this.observeConversationsUCProvider = ObserveConversationsUC_Factory.create(pageRepositoryProvider);
      this.conversationListViewModelProvider = ConversationListViewModel_Factory.create(observeConversationsUCProvider);
      this.observeConversationUCProvider = ObserveConversationUC_Factory.create(pageRepositoryProvider);
      this.changeConversationStatusUCProvider = ChangeConversationStatusUC_Factory.create(pageRepositoryProvider);
      this.markConversationAsReadUCProvider = MarkConversationAsReadUC_Factory.create(pageRepositoryProvider);
      this.pauseAutomationUCProvider = PauseAutomationUC_Factory.create(pageRepositoryProvider);
      this.resumeAutomationUCProvider = ResumeAutomationUC_Factory.create(pageRepositoryProvider);
      // Unlike the other repository-backed use cases, this one also receives the prefs.
      this.assignToMeUCProvider = AssignToMeUC_Factory.create((Provider) appSharedPrefsProvider, pageRepositoryProvider);
      this.unassignUCProvider = UnassignUC_Factory.create(pageRepositoryProvider);
      this.unsubscribeUCProvider = UnsubscribeUC_Factory.create(pageRepositoryProvider);
      // Nine dependencies, all assigned on the lines above.
      this.conversationViewModelProvider = ConversationViewModel_Factory.create(observeConversationUCProvider, changeConversationStatusUCProvider, markConversationAsReadUCProvider, pauseAutomationUCProvider, resumeAutomationUCProvider, assignToMeUCProvider, unassignUCProvider, unsubscribeUCProvider, provideProcessLifecycleCoroutineScopeProvider);
      this.observeMessagesUCProvider = ObserveMessagesUC_Factory.create(pageRepositoryProvider);
      // Receives the shared scope as well as the repository.
      this.sendMessagesUCProvider = SendMessagesUC_Factory.create(pageRepositoryProvider, provideProcessLifecycleCoroutineScopeProvider);
      this.fbConversationViewModelProvider = FbConversationViewModel_Factory.create(observeMessagesUCProvider, sendMessagesUCProvider, markConversationAsReadUCProvider, provideProcessLifecycleCoroutineScopeProvider);
      // Wired identically to the Facebook conversation view model, from the same three use case
      // providers and scope.
      this.smsConversationViewModelProvider = SmsConversationViewModel_Factory.create(observeMessagesUCProvider, sendMessagesUCProvider, markConversationAsReadUCProvider, provideProcessLifecycleCoroutineScopeProvider);
    }

    @Override
    public void inject(SelectPageActivity targetActivity) {
      // Delegates to the injector below, which sets prefs and the factory.
      injectSelectPageActivity(targetActivity);
    }

    @Override
    public void inject(LiveChatActivity targetActivity) {
      // Nothing to inject.
    }

    @Override
    public void inject(LiveChatFragment targetFragment) {
      // Sets prefs and a factory whose map includes LiveChatViewModel.
      injectLiveChatFragment(targetFragment);
    }

    @Override
    public void inject(PageFragment targetFragment) {
      injectPageFragment(targetFragment);
    }

    @Override
    public void inject(ConversationListFragment targetFragment) {
      // Sets the shared dismisser and the factory.
      injectConversationListFragment(targetFragment);
    }

    @Override
    public void inject(FbConversationFragment targetFragment) {
      injectFbConversationFragment(targetFragment);
    }

    @Override
    public void inject(SmsConversationFragment targetFragment) {
      injectSmsConversationFragment(targetFragment);
    }

    @Override
    public void inject(SignOutDialogFragment targetFragment) {
      // The factory here comes from this child's map, whose SignOutViewModel provider differs from
      // the sign-in component's.
      injectSignOutDialogFragment(targetFragment);
    }

    @Override
    public void inject(TabbedConversationFragment targetFragment) {
      // Nothing to inject.
    }

    @Override
    public void inject(ConversationTopFragment targetFragment) {
      injectConversationTopFragment(targetFragment);
    }

    @Override
    public void inject(
        ConversationQuickActionsDialogFragment targetDialogFragment) {
      injectConversationQuickActionsDialogFragment(targetDialogFragment);
    }

    @Override
    public void inject(ConfirmUnsubscribeDialogFragment targetDialogFragment) {
      injectConfirmUnsubscribeDialogFragment(targetDialogFragment);
    }

    @Override
    public void inject(PauseAutomationIntervalsDialog targetDialog) {
      // Delegates to the injector below, which sets only the factory.
      injectPauseAutomationIntervalsDialog(targetDialog);
    }

    @CanIgnoreReturnValue
    private SelectPageActivity injectSelectPageActivity(SelectPageActivity instance) {
      // The prefs object is the root's cached instance.
      SelectPageActivity_MembersInjector.injectPrefs(instance, appSharedPrefsProvider.get());
      SelectPageActivity_MembersInjector.injectFactory(instance, getViewModelFactory());
      return instance;
    }

    @CanIgnoreReturnValue
    private LiveChatFragment injectLiveChatFragment(LiveChatFragment instance) {
      LiveChatFragment_MembersInjector.injectPrefs(instance, appSharedPrefsProvider.get());
      LiveChatFragment_MembersInjector.injectFactory(instance, getViewModelFactory());
      return instance;
    }

    @CanIgnoreReturnValue
    private PageFragment injectPageFragment(PageFragment instance) {
      PageFragment_MembersInjector.injectFactory(instance, getViewModelFactory());
      return instance;
    }

    @CanIgnoreReturnValue
    private ConversationListFragment injectConversationListFragment(
        ConversationListFragment instance) {
      // The dismisser is the root's cached push dispatcher, the same object held by
      // PushMessageService.
      ConversationListFragment_MembersInjector.injectPushMessageDismisser(instance, pushMessageDispatcherProvider.get());
      ConversationListFragment_MembersInjector.injectFactory(instance, getViewModelFactory());
      return instance;
    }

    @CanIgnoreReturnValue
    private FbConversationFragment injectFbConversationFragment(FbConversationFragment instance) {
      FbConversationFragment_MembersInjector.injectPrefs(instance, appSharedPrefsProvider.get());
      FbConversationFragment_MembersInjector.injectFactory(instance, getViewModelFactory());
      return instance;
    }

    @CanIgnoreReturnValue
    private SmsConversationFragment injectSmsConversationFragment(SmsConversationFragment instance) {
      SmsConversationFragment_MembersInjector.injectPrefs(instance, appSharedPrefsProvider.get());
      SmsConversationFragment_MembersInjector.injectFactory(instance, getViewModelFactory());
      return instance;
    }

    @CanIgnoreReturnValue
    private SignOutDialogFragment injectSignOutDialogFragment(SignOutDialogFragment instance) {
      SignOutDialogFragment_MembersInjector.injectFactory(instance, getViewModelFactory());
      return instance;
    }

    @CanIgnoreReturnValue
    private ConversationTopFragment injectConversationTopFragment(ConversationTopFragment instance) {
      // This fragment gets three values: prefs, a factory and the shared push dispatcher as its
      // dismisser.
      ConversationTopFragment_MembersInjector.injectPrefs(instance, appSharedPrefsProvider.get());
      ConversationTopFragment_MembersInjector.injectFactory(instance, getViewModelFactory());
      ConversationTopFragment_MembersInjector.injectPushMessageDismisser(instance, pushMessageDispatcherProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ConversationQuickActionsDialogFragment injectConversationQuickActionsDialogFragment(
        ConversationQuickActionsDialogFragment instance) {
      ConversationQuickActionsDialogFragment_MembersInjector.injectPrefs(instance, appSharedPrefsProvider.get());
      // The factory is built from this child's nine-entry map.
      ConversationQuickActionsDialogFragment_MembersInjector.injectFactory(instance, getViewModelFactory());
      return instance;
    }

    @CanIgnoreReturnValue
    private ConfirmUnsubscribeDialogFragment injectConfirmUnsubscribeDialogFragment(
        ConfirmUnsubscribeDialogFragment instance) {
      // Only the factory is injected; any other state this fragment needs does not come from this
      // component.
      ConfirmUnsubscribeDialogFragment_MembersInjector.injectFactory(instance, getViewModelFactory());
      return instance;
    }

    @CanIgnoreReturnValue
    private PauseAutomationIntervalsDialog injectPauseAutomationIntervalsDialog(
        PauseAutomationIntervalsDialog instance) {
      // Same pattern as the other dialog injectors: a new factory over this child's shared
      // providers.
      PauseAutomationIntervalsDialog_MembersInjector.injectFactory(instance, getViewModelFactory());
      return instance;
    }
  }
}
