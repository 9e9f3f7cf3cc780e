// Stand-in for the Beatles IM SDK: the translated text of a message.
package com.didi.beatles.im.api.entity;

import java.io.Serializable;

public class IMTransBody implements Serializable {
    public String text;
}
