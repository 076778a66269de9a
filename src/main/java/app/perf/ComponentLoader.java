package app.perf;

import firebase.FirebaseApp;

import app.serialization.PerfLogger;

import monitor.StateMonitor;

public final class ComponentLoader implements StateMonitor.Callback {
    @Override
    public final void initialize() {
        // Reading the static logger initializes PerfComponent before the instance is fetched.
        PerfLogger logger = PerfComponent.logger;
        PerfComponent component = FirebaseApp.getInstance().get(PerfComponent.class);
    }
}
