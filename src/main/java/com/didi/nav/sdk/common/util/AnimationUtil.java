package com.didi.nav.sdk.common.util;

public class AnimationUtil {

}
