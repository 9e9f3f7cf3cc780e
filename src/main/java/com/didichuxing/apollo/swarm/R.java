package com.didichuxing.apollo.swarm;

public final class R {

    public static final class drawable {
        public static final int swarm = 2131232981;

        private drawable() {
        }
    }

    public static final class string {
        public static final int label_of_swarm_launcher_bundle_activity = 2131755952;
        public static final int label_of_swarm_launcher_bundle_list_activity = 2131755953;

        private string() {
        }
    }

}
