// Stand-in for the maker's common navigation SDK: one navigation voice prompt: its text, an optional audio asset path and its event time (maker SDK, not in the tree).
package com.didi.common.navigation.data;

public class NaviVoice {
    public String text;
    public String path;
    public String time;
    public int type;
}
