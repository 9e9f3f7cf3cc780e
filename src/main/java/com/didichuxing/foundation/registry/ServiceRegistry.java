/*
 * Keeps a process-wide table from service interface classes to the provider classes that implement
 * them, and from each provider class to a Callable that builds one instance. The static
 * initializer fills both LinkedHashMaps once, when the class is first initialized, by calling
 * register for every pairing; register is private, so nothing else adds entries. Callers ask
 * getImplementations for a service's providers, in the order they were registered, then pass each
 * provider class to the package-private create, which runs its factory. All three methods
 * synchronize on the class, so lookups and the table fill never interleave.
 */
package com.didichuxing.foundation.registry;

import com.didi.aoe.bankocr.BankOcrComponent;
import com.didi.aoe.core.AoeComponent;
import com.didi.base.core.ComponentMarker;
import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.commoninterfacelib.web.IPlatformWebPageActionRegister;
import com.didi.didipay.pay.service.DidiPayServiceImpl;
import com.didi.didipay.pay.service.IDidiPayService;
import com.didi.map.sdk.assistant.c.Logger;
import com.didi.nav.driving.sdk.api.DrivingNavDelegate;
import com.didi.nav.sdk.common.api.NavCommonDelegate;
import com.didi.nav.sdk.common.log.AssistantLogger;
import com.didi.pay.net.CashierInterception;
import com.didi.pay.web.CMBWebIntent;
import com.didi.pay.web.CouponWebIntent;
import com.didi.pay.web.EnterpriseWebIntent;
import com.didi.pay.web.WebActivityIntent;
import com.didi.sdk.apollo.ApolloModule;
import com.didi.sdk.audiorecorder.RecorderConfig;
import com.didi.sdk.component.push.PushComponent;
import com.didi.sdk.data.ModuleProvider;
import com.didi.sdk.omega.OmegaModule;
import com.didi.sdk.push.Dns;
import com.didi.sdk.push.ISetting;
import com.didi.sdk.push.LogEventHandler;
import com.didi.sdk.push.LogUploadHandler;
import com.didi.sdk.push.PushAuxiliaryController;
import com.didi.sdk.push.PushConnectionListener;
import com.didi.sdk.push.PushConnectionMonitor;
import com.didi.sdk.push.PushDriverSetting;
import com.didi.sdk.push.PushInitedListener;
import com.didi.sdk.push.PushReConnectionHandler;
import com.didi.sdk.push.PushReceiveListener;
import com.didi.sdk.push.SocketHttpDns;
import com.didi.sdk.push.dpush.DiDiPushComponent;
import com.didi.sdk.push.log.LogEventListener;
import com.didi.sdk.push.proxy.LogupBindListener;
import com.didi.sdk.push.ui.LogEventStateHandler;
import com.didi.security.wireless.adapter.SignInterceptor;
import com.didi.unifylogin.api.ILoginActionApi;
import com.didi.unifylogin.api.ILoginConfigApi;
import com.didi.unifylogin.api.ILoginFunctionApi;
import com.didi.unifylogin.api.ILoginListener;
import com.didi.unifylogin.api.ILoginStoreApi;
import com.didi.unifylogin.api.LoginActionApi;
import com.didi.unifylogin.api.LoginConfigApi;
import com.didi.unifylogin.api.LoginFunctionApi;
import com.didi.unifylogin.api.LoginListenerApi;
import com.didi.unifylogin.api.LoginStoreApi;
import com.didi.unifylogin.base.net.LoginNetInterceptor;
import com.didi.universal.pay.biz.hybird.UniversalCouponsIntent;
import com.didi.universal.pay.biz.hybird.UniversalEnterprisePayIntent;
import com.didi.universal.pay.sdk.method.bankPay.BankPayIntent;
import com.didi.universal.pay.sdk.web.UniversalPayWebActionRegister;
import com.didichuxing.diface.component.DiFaceComponent;
import com.didichuxing.driver.sdk.ExtendedApplicationLifecycleListener;
import com.didichuxing.driver.sdk.LifecycleListener;
import com.didichuxing.driver.sdk.app.ActivityLifecycleListener;
import com.didichuxing.driver.sdk.app.AppStateNotifier;
import com.didichuxing.driver.sdk.app.DeviceInfoProvider;
import com.didichuxing.driver.sdk.app.IntentProvider;
import com.didichuxing.driver.sdk.app.MapPickerLauncher;
import com.didichuxing.driver.sdk.app.NotificationServiceProvider;
import com.didichuxing.driver.sdk.app.NumberProtector;
import com.didichuxing.driver.sdk.app.OnlineStatusSetter;
import com.didichuxing.driver.sdk.app.OrderIntentHandler;
import com.didichuxing.driver.sdk.app.RouteIntentProvider;
import com.didichuxing.driver.sdk.app.SessionInfo;
import com.didichuxing.driver.sdk.app.StatsProvider;
import com.didichuxing.driver.sdk.app.StringInfoProvider;
import com.didichuxing.driver.sdk.hybrid.FusionApplicationLifecycleListener;
import com.didichuxing.driver.sdk.push.ApplicationLifecycleListenerImpl;
import com.didichuxing.driver.sdk.push.PushMessageReceiver;
import com.didichuxing.driver.sdk.push.PushSettings;
import com.didichuxing.foundation.net.rpc.http.HttpRequestTransformer;
import com.didichuxing.foundation.net.rpc.http.HttpResponseTransformer;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClientFactory;
import com.didichuxing.foundation.rpc.RpcClientFactory;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.util.Transformer;
import com.garvidor.didi.config.CountryCodeConfig;
import com.garvidor.didi.config.DriverInfoAdapter;
import com.garvidor.didi.config.ServiceUrls;
import com.garvidor.didi.gsui.NavigationRouter;
import com.garvidor.didi.gsui.audiorecorder.environment.AudioRecordEnvironment;
import com.garvidor.didi.gsui.base.DriverApplicationDelegate;
import com.garvidor.didi.gsui.main.homepage.component.controlpanelcomp.intervene.EndOffInterveneSetter;
import com.garvidor.didi.gsui.nav.DrivingNavDelegateImpl;
import com.garvidor.didi.gsui.nav.NavCommonDelegateImpl;
import com.garvidor.didi.gsui.orderflow.common.util.OrderIntentHandlerImpl;
import com.garvidor.didi.imstyle.ImStyleProvider;
import com.garvidor.didi.login.LoginLifecycleListener;
import com.garvidor.didi.map.MapPickerLauncherImpl;
import com.garvidor.didi.push2.PushNotificationProvider;
import com.garvidor.didi.numprotect.NumProtectProvider;
import com.garvidor.didi.tnet.HttpComParamReqInterceptor;
import com.garvidor.didi.tnet.HttpHeaderReqInterceptor;
import com.garvidor.didi.tnet.HttpReqInterceptor;
import com.garvidor.didi.util.update.UpgradeInitializer;
import com.garvidor.didi.webview.WebViewIntentFactory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * 服务注册表
 */
public abstract class ServiceRegistry {

    /**
     * Service interface to the provider classes registered for it. LinkedHashMap plus
     * LinkedHashSet keep both the services and each service's providers in registration order,
     * which is the order getImplementations hands back. It is read and written only inside the
     * class's synchronized methods.
     */
    private static final Map<Class<?>, Set<Class<?>>> implementations = new LinkedHashMap<>();

    /**
     * Provider class to the factory that builds it. It is keyed by provider, not by service, so a
     * provider registered under two services has a single entry here: LogUploadHandler is
     * registered under LogEventListener and then LogupBindListener, and the second register call
     * replaces the first factory with its own.
     */
    private static final Map<Class<?>, Callable<?>> factories = new LinkedHashMap<>();

    /**
     * The bound P extends S makes the compiler reject a provider that does not implement the
     * service, and Callable<P> ties the factory's product to that provider. Holding the class lock
     * keeps the get, add and put on implementations from interleaving with a lookup on another
     * thread.
     */
    private static synchronized <S, P extends S> void register(
            Class<S> serviceClass, Class<P> providerClass, Callable<P> factory) {
        Set<Class<?>> types = implementations.get(serviceClass);
        // First provider for this service, so an insertion-ordered set is started. For
        // AbsPlatformWebPageProxy this happens on its first registration, and seven more providers
        // are appended to the same set afterwards.
        if (types == null) {
            types = new LinkedHashSet<>();
        }
        // A provider already in the set is not added twice and keeps its first position, but its
        // factory below is still overwritten.
        types.add(providerClass);
        // Putting back a set that was already stored changes nothing; the put only matters when
        // the set was just created above.
        implementations.put(serviceClass, types);
        // For a given provider class the last registration wins, whichever service it was
        // registered under.
        factories.put(providerClass, factory);
    }

    /**
     * 返回某个服务的提供者列表
     *
     * @param serviceClass 服务接口类
     * @return 某个服务的提供者列表
     */
    public static synchronized <S> Set<Class<? extends S>> getImplementations(Class<S> serviceClass) {

        // The double cast through Set<?> is needed because a Set<Class<?>> cannot be cast straight
        // to Set<Class<? extends S>>. It holds because register's P extends S bound let only
        // subtypes of the service into this set.
        @SuppressWarnings("unchecked")
        final Set<Class<? extends S>> types = (Set<Class<? extends S>>) (Set<?>) implementations.get(serviceClass);
        // A service class never passed to register yields an immutable empty set rather than null,
        // so callers can iterate the result without a null check.
        if (types == null) {
            return Collections.emptySet();
        }

        // Callers get a read-only view of the stored set, not a copy. It cannot be changed through
        // the returned reference, and its iteration order is the registration order of the static
        // block.
        return Collections.unmodifiableSet(types);
    }

    /**
     * Builds one instance of providerClass by running its registered factory. Every factory in the
     * static block calls a constructor, so each call yields a new object. A class that was never
     * registered makes factories.get return null, and the call then throws NullPointerException.
     * Any exception from a constructor propagates to the caller unchanged.
     */
    static synchronized <S> S create(Class<? extends S> providerClass) throws Exception {
        // The cast to S is unchecked. It holds because register tied this factory's product to
        // providerClass, which is itself a subtype of S.
        return (S) factories.get(providerClass).call();
    }

    static {
        // The static block runs once at class initialization, in source order. That order is the
        // order getImplementations reports for every service with several providers.
        register(AoeComponent.class, BankOcrComponent.class, new Callable<BankOcrComponent>() {
            @Override
            public BankOcrComponent call() throws Exception {
                return new BankOcrComponent();
            }
        });
        // CMB
        register(AbsPlatformWebPageProxy.class, CMBWebIntent.class, new Callable<CMBWebIntent>() {
            // Like every factory here, this one returns a new object on each call, so two create
            // calls for the same class give two distinct instances.
            @Override
            public CMBWebIntent call() throws Exception {
                return new CMBWebIntent();
            }
        });
        // coupon
        register(AbsPlatformWebPageProxy.class, CouponWebIntent.class, new Callable<CouponWebIntent>() {
            // Second AbsPlatformWebPageProxy provider; it follows the one above in the service's
            // set.
            @Override
            public CouponWebIntent call() throws Exception {
                return new CouponWebIntent();
            }
        });
        // Enterprise
        register(AbsPlatformWebPageProxy.class, EnterpriseWebIntent.class, new Callable<EnterpriseWebIntent>() {
            // Third of the eight AbsPlatformWebPageProxy providers.
            @Override
            public EnterpriseWebIntent call() throws Exception {
                return new EnterpriseWebIntent();
            }
        });
        // Web
        register(AbsPlatformWebPageProxy.class, WebActivityIntent.class, new Callable<WebActivityIntent>() {
            // Fourth AbsPlatformWebPageProxy provider. A second class with this simple name is
            // registered further down under its full package name.
            @Override
            public WebActivityIntent call() throws Exception {
                return new WebActivityIntent();
            }
        });
        // Fifth AbsPlatformWebPageProxy provider, so getImplementations lists it after the four
        // above.
        register(AbsPlatformWebPageProxy.class, UniversalCouponsIntent.class, new Callable<UniversalCouponsIntent>() {
            @Override
            public UniversalCouponsIntent call() throws Exception {
                return new UniversalCouponsIntent();
            }
        });
        // Sixth AbsPlatformWebPageProxy provider.
        register(AbsPlatformWebPageProxy.class, UniversalEnterprisePayIntent.class,
                new Callable<UniversalEnterprisePayIntent>() {
                    @Override
                    public UniversalEnterprisePayIntent call() throws Exception {
                        return new UniversalEnterprisePayIntent();
                    }
                });
        // Seventh AbsPlatformWebPageProxy provider.
        register(AbsPlatformWebPageProxy.class, BankPayIntent.class, new Callable<BankPayIntent>() {
            @Override
            public BankPayIntent call() throws Exception {
                return new BankPayIntent();
            }
        });
        // This is a second class named WebActivityIntent, from another package. Its Class object
        // differs from the one registered above, so the set keeps both and each has its own
        // factory entry. With it, AbsPlatformWebPageProxy ends with eight providers.
        register(AbsPlatformWebPageProxy.class, com.didi.universal.pay.sdk.web.WebActivityIntent.class,
                new Callable<com.didi.universal.pay.sdk.web.WebActivityIntent>() {
                    @Override
                    public com.didi.universal.pay.sdk.web.WebActivityIntent call() throws Exception {
                        return new com.didi.universal.pay.sdk.web.WebActivityIntent();
                    }
                });
        // IPlatformWebPageActionRegister has only this one provider, so getImplementations returns
        // a one-element set for it.
        register(IPlatformWebPageActionRegister.class, UniversalPayWebActionRegister.class,
                new Callable<UniversalPayWebActionRegister>() {
                    @Override
                    public UniversalPayWebActionRegister call() throws Exception {
                        return new UniversalPayWebActionRegister();
                    }
                });
        // This pay service interface has a single provider, so a lookup yields one class and
        // create on it builds one new service object.
        register(IDidiPayService.class, DidiPayServiceImpl.class, new Callable<DidiPayServiceImpl>() {
            @Override
            public DidiPayServiceImpl call() throws Exception {
                return new DidiPayServiceImpl();
            }
        });
        // The provider is filed under a marker type, so only a lookup with ComponentMarker.class
        // finds it. Lookups go by the exact Class key, not by any supertype the provider may also
        // have.
        register(ComponentMarker.class, DiFaceComponent.class,
                new Callable<DiFaceComponent>() {
                    @Override
                    public DiFaceComponent call() throws Exception {
                        return new DiFaceComponent();
                    }
                });

        // The Logger key is the class imported above from the assistant package. A different
        // Logger type would be a different key and would not find this provider.
        register(Logger.class, AssistantLogger.class,
                new Callable<AssistantLogger>() {
                    @Override
                    public AssistantLogger call() throws Exception {
                        return new AssistantLogger();
                    }
                });
        // Single provider for the driving navigation delegate.
        register(DrivingNavDelegate.class, DrivingNavDelegateImpl.class,
                new Callable<DrivingNavDelegateImpl>() {
                    @Override
                    public DrivingNavDelegateImpl call() throws Exception {
                        return new DrivingNavDelegateImpl();
                    }
                });
        // Single provider for the common navigation delegate.
        register(NavCommonDelegate.class, NavCommonDelegateImpl.class,
                new Callable<NavCommonDelegateImpl>() {
                    @Override
                    public NavCommonDelegateImpl call() throws Exception {
                        return new NavCommonDelegateImpl();
                    }
                });
        // RecorderConfig maps to one provider whose class name differs from the service's. Only
        // the Class key matters for lookups.
        register(RecorderConfig.class, AudioRecordEnvironment.class,
                new Callable<AudioRecordEnvironment>() {
                    @Override
                    public AudioRecordEnvironment call() throws Exception {
                        return new AudioRecordEnvironment();
                    }
                });
        // Single provider for PushComponent.
        register(PushComponent.class, DiDiPushComponent.class,
                new Callable<DiDiPushComponent>() {
                    @Override
                    public DiDiPushComponent call() throws Exception {
                        return new DiDiPushComponent();
                    }
                });

        // ModuleProvider gets two providers. This one sits first in its set because it is
        // registered first.
        register(ModuleProvider.class, OmegaModule.class, new Callable<OmegaModule>() {
            @Override
            public OmegaModule call() throws Exception {
                return new OmegaModule();
            }
        });

        // Second ModuleProvider provider, listed after the one above.
        register(ModuleProvider.class, ApolloModule.class, new Callable<ApolloModule>() {
            @Override
            public ApolloModule call() throws Exception {
                return new ApolloModule();
            }
        });

        // Single provider for Dns.
        register(Dns.class, SocketHttpDns.class, new Callable<SocketHttpDns>() {
            @Override
            public SocketHttpDns call() throws Exception {
                return new SocketHttpDns();
            }
        });

        // First of two ISetting providers. getImplementations returns it ahead of the next one.
        register(ISetting.class, PushSettings.class, new Callable<PushSettings>() {
            @Override
            public PushSettings call() throws Exception {
                return new PushSettings();
            }
        });

        // Second ISetting provider.
        register(ISetting.class, PushDriverSetting.class, new Callable<PushDriverSetting>() {
            @Override
            public PushDriverSetting call() throws Exception {
                return new PushDriverSetting();
            }
        });

        // First of four PushConnectionListener providers. getImplementations returns them in the
        // order of these four calls.
        register(PushConnectionListener.class, PushInitedListener.class, new Callable<PushInitedListener>() {
            @Override
            public PushInitedListener call() throws Exception {
                return new PushInitedListener();
            }
        });

        // Second PushConnectionListener provider.
        register(PushConnectionListener.class, PushAuxiliaryController.class, new Callable<PushAuxiliaryController>() {
            @Override
            public PushAuxiliaryController call() throws Exception {
                return new PushAuxiliaryController();
            }
        });

        // Third PushConnectionListener provider.
        register(PushConnectionListener.class, PushConnectionMonitor.class, new Callable<PushConnectionMonitor>() {
            @Override
            public PushConnectionMonitor call() throws Exception {
                return new PushConnectionMonitor();
            }
        });

        // Fourth and last PushConnectionListener provider.
        register(PushConnectionListener.class, PushReConnectionHandler.class, new Callable<PushReConnectionHandler>() {
            @Override
            public PushReConnectionHandler call() throws Exception {
                return new PushReConnectionHandler();
            }
        });

        // Single provider for PushReceiveListener.
        register(PushReceiveListener.class, PushMessageReceiver.class, new Callable<PushMessageReceiver>() {
            @Override
            public PushMessageReceiver call() throws Exception {
                return new PushMessageReceiver();
            }
        });

        // First of three LogEventListener providers, kept in this registration order.
        register(LogEventListener.class, LogEventStateHandler.class, new Callable<LogEventStateHandler>() {
            @Override
            public LogEventStateHandler call() throws Exception {
                return new LogEventStateHandler();
            }
        });

        // Second LogEventListener provider.
        register(LogEventListener.class, LogEventHandler.class, new Callable<LogEventHandler>() {
            @Override
            public LogEventHandler call() throws Exception {
                return new LogEventHandler();
            }
        });

        // Third LogEventListener provider. Its factory entry is replaced by the next registration,
        // which uses the same provider class.
        register(LogEventListener.class, LogUploadHandler.class, new Callable<LogUploadHandler>() {
            @Override
            public LogUploadHandler call() throws Exception {
                return new LogUploadHandler();
            }
        });

        // This is the same provider class as above, now under LogupBindListener. It joins that
        // service's set, and this Callable becomes the one create uses for LogUploadHandler,
        // whichever service the caller looked up. Both factories call the same constructor, so
        // create gives the same kind of object either way.
        register(LogupBindListener.class, LogUploadHandler.class, new Callable<LogUploadHandler>() {
            @Override
            public LogUploadHandler call() throws Exception {
                return new LogUploadHandler();
            }
        });

        // Each of the five login interfaces registered here maps to exactly one provider, so each
        // lookup gives a one-element set.
        register(ILoginActionApi.class, LoginActionApi.class, new Callable<LoginActionApi>() {
            @Override
            public LoginActionApi call() throws Exception {
                return new LoginActionApi();
            }
        });
        // Single provider for the login config interface.
        register(ILoginConfigApi.class, LoginConfigApi.class, new Callable<LoginConfigApi>() {
            @Override
            public LoginConfigApi call() throws Exception {
                return new LoginConfigApi();
            }
        });
        // Single provider for the login function interface.
        register(ILoginFunctionApi.class, LoginFunctionApi.class, new Callable<LoginFunctionApi>() {
            @Override
            public LoginFunctionApi call() throws Exception {
                return new LoginFunctionApi();
            }
        });
        // Single provider for the login listener interface.
        register(ILoginListener.class, LoginListenerApi.class, new Callable<LoginListenerApi>() {
            @Override
            public LoginListenerApi call() throws Exception {
                return new LoginListenerApi();
            }
        });
        // Single provider for the login store interface, the last of the five.
        register(ILoginStoreApi.class, LoginStoreApi.class, new Callable<LoginStoreApi>() {
            @Override
            public LoginStoreApi call() throws Exception {
                return new LoginStoreApi();
            }
        });

        /**
         * ApplicationLifecycleListener扩展类
         */
        register(LifecycleListener.class, ExtendedApplicationLifecycleListener.class,
                new Callable<ExtendedApplicationLifecycleListener>() {
                    // First of five LifecycleListener providers.
                    // getImplementations(LifecycleListener.class) returns them in the order of
                    // these five calls.
                    @Override
                    public ExtendedApplicationLifecycleListener call() throws Exception {
                        return new ExtendedApplicationLifecycleListener();
                    }
                });
        // Second LifecycleListener provider.
        register(LifecycleListener.class, FusionApplicationLifecycleListener.class,
                new Callable<FusionApplicationLifecycleListener>() {
                    @Override
                    public FusionApplicationLifecycleListener call() throws Exception {
                        return new FusionApplicationLifecycleListener();
                    }
                });
        // Third LifecycleListener provider. A class with the same simple name from another package
        // is registered two calls later.
        register(LifecycleListener.class, ApplicationLifecycleListenerImpl.class,
                new Callable<ApplicationLifecycleListenerImpl>() {
                    @Override
                    public ApplicationLifecycleListenerImpl call() throws Exception {
                        return new ApplicationLifecycleListenerImpl();
                    }
                });
        // Fourth LifecycleListener provider.
        register(LifecycleListener.class, DriverApplicationDelegate.class,
                new Callable<DriverApplicationDelegate>() {
                    @Override
                    public DriverApplicationDelegate call() throws Exception {
                        return new DriverApplicationDelegate();
                    }
                });
        // The full name is used because a class with the same simple name is imported and
        // registered above. The two are distinct keys in both maps, giving LifecycleListener five
        // providers.
        register(LifecycleListener.class, com.garvidor.didi.daemon.ApplicationLifecycleListenerImpl.class,
                new Callable<com.garvidor.didi.daemon.ApplicationLifecycleListenerImpl>() {
                    @Override
                    public com.garvidor.didi.daemon.ApplicationLifecycleListenerImpl call() throws Exception {
                        return new com.garvidor.didi.daemon.ApplicationLifecycleListenerImpl();
                    }
                });
        // Each of the next thirteen registrations, through AppStateNotifier, pairs a distinct
        // service with one provider.
        register(IntentProvider.class, NavigationRouter.class, new Callable<NavigationRouter>() {
            @Override
            public NavigationRouter call() throws Exception {
                return new NavigationRouter();
            }
        });

        // Lookups go by Class key alone, so getImplementations(DeviceInfoProvider.class) yields
        // CountryCodeConfig even though the names differ.
        register(DeviceInfoProvider.class, CountryCodeConfig.class, new Callable<CountryCodeConfig>() {
            @Override
            public CountryCodeConfig call() throws Exception {
                return new CountryCodeConfig();
            }
        });

        // Single provider for OnlineStatusSetter.
        register(OnlineStatusSetter.class, EndOffInterveneSetter.class, new Callable<EndOffInterveneSetter>() {
            @Override
            public EndOffInterveneSetter call() throws Exception {
                return new EndOffInterveneSetter();
            }
        });

        // Single provider for RouteIntentProvider.
        register(RouteIntentProvider.class, WebViewIntentFactory.class, new Callable<WebViewIntentFactory>() {
            @Override
            public WebViewIntentFactory call() throws Exception {
                return new WebViewIntentFactory();
            }
        });

        // Single provider for StatsProvider.
        register(StatsProvider.class, ImStyleProvider.class, new Callable<ImStyleProvider>() {
            @Override
            public ImStyleProvider call() throws Exception {
                return new ImStyleProvider();
            }
        });

        // ActivityLifecycleListener is a separate key from LifecycleListener, so this provider
        // does not appear among the five registered above.
        register(ActivityLifecycleListener.class, LoginLifecycleListener.class, new Callable<LoginLifecycleListener>() {
            @Override
            public LoginLifecycleListener call() throws Exception {
                return new LoginLifecycleListener();
            }
        });

        // Single provider for MapPickerLauncher.
        register(MapPickerLauncher.class, MapPickerLauncherImpl.class, new Callable<MapPickerLauncherImpl>() {
            @Override
            public MapPickerLauncherImpl call() throws Exception {
                return new MapPickerLauncherImpl();
            }
        });

        // Single provider for StringInfoProvider.
        register(StringInfoProvider.class, ServiceUrls.class, new Callable<ServiceUrls>() {
            @Override
            public ServiceUrls call() throws Exception {
                return new ServiceUrls();
            }
        });

        // Single provider for NotificationServiceProvider.
        register(NotificationServiceProvider.class, PushNotificationProvider.class,
                new Callable<PushNotificationProvider>() {
                    @Override
                    public PushNotificationProvider call() throws Exception {
                        return new PushNotificationProvider();
                    }
                });

        // Single provider for OrderIntentHandler.
        register(OrderIntentHandler.class, OrderIntentHandlerImpl.class,
                new Callable<OrderIntentHandlerImpl>() {
                    @Override
                    public OrderIntentHandlerImpl call() throws Exception {
                        return new OrderIntentHandlerImpl();
                    }
                });

        // This factory and the next declare call() without throws Exception. An override may drop
        // the checked exception, and create still declares it for the other factories.
        register(NumberProtector.class, NumProtectProvider.class, new Callable<NumProtectProvider>() {
            @Override
            public NumProtectProvider call() {
                return new NumProtectProvider();
            }
        });

        // Single provider for SessionInfo.
        register(SessionInfo.class, DriverInfoAdapter.class, new Callable<DriverInfoAdapter>() {
            @Override
            public DriverInfoAdapter call() {
                return new DriverInfoAdapter();
            }
        });

        // Single provider for AppStateNotifier, the last of the one-provider run.
        register(AppStateNotifier.class, UpgradeInitializer.class, new Callable<UpgradeInitializer>() {
            @Override
            public UpgradeInitializer call() throws Exception {
                return new UpgradeInitializer();
            }
        });

        // rpc
        register(RpcClientFactory.class, HttpRpcClientFactory.class,
                new Callable<HttpRpcClientFactory>() {
                    // RpcClientFactory has a single provider. The interceptors and transformers
                    // below are registered under their own service keys, not under this one.
                    @Override
                    public HttpRpcClientFactory call() throws Exception {
                        return new HttpRpcClientFactory();
                    }
                });

        // interceptor
        register(RpcInterceptor.class, HttpComParamReqInterceptor.class,
                new Callable<HttpComParamReqInterceptor>() {
                    // First of six RpcInterceptor providers.
                    // getImplementations(RpcInterceptor.class) returns them in this registration
                    // order, ending with SignInterceptor.
                    @Override
                    public HttpComParamReqInterceptor call() throws Exception {
                        return new HttpComParamReqInterceptor();
                    }
                });

        // Second RpcInterceptor provider.
        register(RpcInterceptor.class, HttpHeaderReqInterceptor.class,
                new Callable<HttpHeaderReqInterceptor>() {
                    @Override
                    public HttpHeaderReqInterceptor call() throws Exception {
                        return new HttpHeaderReqInterceptor();
                    }
                });

        // Third RpcInterceptor provider.
        register(RpcInterceptor.class, HttpReqInterceptor.class,
                new Callable<HttpReqInterceptor>() {
                    @Override
                    public HttpReqInterceptor call() throws Exception {
                        return new HttpReqInterceptor();
                    }
                });

        // Fourth RpcInterceptor provider. It comes from a different package than the three above
        // but shares the same service set.
        register(RpcInterceptor.class, CashierInterception.class,
                new Callable<CashierInterception>() {
                    @Override
                    public CashierInterception call() throws Exception {
                        return new CashierInterception();
                    }
                });

        // Fifth RpcInterceptor provider.
        register(RpcInterceptor.class, LoginNetInterceptor.class,
                new Callable<LoginNetInterceptor>() {
                    @Override
                    public LoginNetInterceptor call() throws Exception {
                        return new LoginNetInterceptor();
                    }
                });

        // Sixth and last RpcInterceptor provider, so it comes last when the set is iterated.
        register(RpcInterceptor.class, SignInterceptor.class,
                new Callable<SignInterceptor>() {
                    @Override
                    public SignInterceptor call() throws Exception {
                        return new SignInterceptor();
                    }
                });

        // transformer
        register(Transformer.class, HttpRequestTransformer.class,
                new Callable<HttpRequestTransformer>() {
                    // Transformer has two providers: the request transformer first, then the
                    // response transformer, in registration order.
                    @Override
                    public HttpRequestTransformer call() throws Exception {
                        return new HttpRequestTransformer();
                    }
                });

        // Second Transformer provider.
        register(Transformer.class, HttpResponseTransformer.class,
                new Callable<HttpResponseTransformer>() {
                    @Override
                    public HttpResponseTransformer call() throws Exception {
                        return new HttpResponseTransformer();
                    }
                });

        // MFE Hummer page services (com.valrelin.service), over the app's logger, storage,
        // location and network
        register(com.valrelin.service.EventLogger.class, com.valrelin.service.impl.AppEventLogger.class,
                new Callable<com.valrelin.service.impl.AppEventLogger>() {
                    // Five more services follow, each with one provider. They are named by full
                    // package path instead of imports, and each is its own key in both maps.
                    @Override
                    public com.valrelin.service.impl.AppEventLogger call() throws Exception {
                        return new com.valrelin.service.impl.AppEventLogger();
                    }
                });
        // Single provider for EventMonitor.
        register(com.valrelin.service.EventMonitor.class, com.valrelin.service.impl.AppEventMonitor.class,
                new Callable<com.valrelin.service.impl.AppEventMonitor>() {
                    @Override
                    public com.valrelin.service.impl.AppEventMonitor call() throws Exception {
                        return new com.valrelin.service.impl.AppEventMonitor();
                    }
                });
        // Single provider for KeyValueStore.
        register(com.valrelin.service.KeyValueStore.class, com.valrelin.service.impl.AppKeyValueStore.class,
                new Callable<com.valrelin.service.impl.AppKeyValueStore>() {
                    @Override
                    public com.valrelin.service.impl.AppKeyValueStore call() throws Exception {
                        return new com.valrelin.service.impl.AppKeyValueStore();
                    }
                });
        // Single provider for LocationService.
        register(com.valrelin.service.LocationService.class, com.valrelin.service.impl.AppLocationService.class,
                new Callable<com.valrelin.service.impl.AppLocationService>() {
                    @Override
                    public com.valrelin.service.impl.AppLocationService call() throws Exception {
                        return new com.valrelin.service.impl.AppLocationService();
                    }
                });
        // Single provider for the network service interface, the last registration in the static
        // block.
        register(com.valrelin.service.IMFENetworkService.class, com.valrelin.service.impl.AppNetworkService.class,
                new Callable<com.valrelin.service.impl.AppNetworkService>() {
                    @Override
                    public com.valrelin.service.impl.AppNetworkService call() throws Exception {
                        return new com.valrelin.service.impl.AppNetworkService();
                    }
                });
    }
}
