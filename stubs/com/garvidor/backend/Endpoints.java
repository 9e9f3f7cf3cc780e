// Stand-in backend: the list of each part's endpoints (see StandInBackend).
package com.garvidor.backend;

final class Endpoints {

    private Endpoints() {
    }

    static void registerAll() {
        LoginEndpoints.register();
        SdkEndpoints.register();
        MapEndpoints.register();
        PayEndpoints.register();
        UniversalEndpoints.register();
        DriverEndpoints.register();
        AppEndpoints.register();
    }
}
