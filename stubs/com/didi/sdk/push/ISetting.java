// Stand-in for the maker's push SDK's ISetting: a provider of the engine's JSON settings.
package com.didi.sdk.push;

public interface ISetting {

    String getSettings();
}
