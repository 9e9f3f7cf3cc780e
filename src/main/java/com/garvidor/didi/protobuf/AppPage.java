package com.garvidor.didi.protobuf;

public class AppPage {

}
