/*
 * Builds a PerfComponent on demand from seven injected providers. The constructor stores each
 * module in the Provider field of the same name. Each call to get asks every provider once, in
 * declaration order, and passes the results to a new PerfComponent. No component is cached here.
 */
package app.perf;

import bindings.InstallationsModule;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import config.ConfigResolver;

import deeplink.DeepLinkHandler;

import deferred.Lazy;

import di.Factory;

import firebase.FirebaseApp;

import inject.Provider;

import installations.FirebaseInstallationsApi;

import modules.ComponentModule;
import modules.ConfigModule;
import modules.LogModule;
import modules.RemoteConfigModule;
import modules.SessionModule;

import reporting.Logger;

import transport.TransportModule;

public final class PerfComponentFactory implements Factory {
    /**
     * Each field is assigned from the constructor parameter of the same name, so each module
     * passed in must implement Provider for that field's type.
     */
    public final Provider<FirebaseApp> componentProvider;
    public final Provider<Lazy<DeepLinkHandler>> transportProvider;
    public final Provider<FirebaseInstallationsApi> configProvider;
    public final Provider<Lazy<Logger>> logProvider;
    public final Provider<RemoteConfigManager> remoteConfigProvider;
    public final Provider<ConfigResolver> settingsProvider;
    public final Provider<SessionManager> sessionProvider;

    public PerfComponentFactory(ComponentModule componentProvider, TransportModule transportProvider,
                                InstallationsModule configProvider, LogModule logProvider,
                                RemoteConfigModule remoteConfigProvider, ConfigModule settingsProvider,
                                SessionModule sessionProvider) {
        this.componentProvider = componentProvider;
        this.transportProvider = transportProvider;
        this.configProvider = configProvider;
        this.logProvider = logProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.settingsProvider = settingsProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final Object get() {
        FirebaseApp component = this.componentProvider.get();
        Lazy<DeepLinkHandler> transport = this.transportProvider.get();
        FirebaseInstallationsApi configProvider = this.configProvider.get();
        Lazy<Logger> log = this.logProvider.get();
        RemoteConfigManager remoteConfig = this.remoteConfigProvider.get();
        ConfigResolver settings = this.settingsProvider.get();
        SessionManager session = this.sessionProvider.get();
        // Arguments reach PerfComponent in the order they were fetched, and each call returns a
        // fresh component.
        return new PerfComponent(component, transport, configProvider, log,
                remoteConfig, settings, session);
    }
}
