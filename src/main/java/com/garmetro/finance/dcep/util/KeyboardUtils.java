package com.garmetro.finance.dcep.util;

public class KeyboardUtils {
}
