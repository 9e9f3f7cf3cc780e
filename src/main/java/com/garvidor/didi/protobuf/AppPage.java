package com.garvidor.didi.protobuf;

public enum AppPage {
    OTHERS, DRIVER_LIGHT_NAVI, DRIVER_FULL_NAVI
}
