// Stand-in for the maker's push SDK's PushItem: how a push module is loaded.
package com.didi.sdk.push;

public class PushItem {

    public static final class LoadType {
        public static final int LOAD_FROM_NAME = 1;
        public static final int LOAD_FROM_PATH = 2;

        private LoadType() {
        }
    }
}
