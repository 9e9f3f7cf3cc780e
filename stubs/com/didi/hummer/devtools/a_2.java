// Stand-in for the Hummer JS engine's developer tools (debug connection); unused off-device.
package com.didi.hummer.devtools;

public class a_2 {
}
