package com.didi.sdk.numsecurity.net.model;

import java.io.Serializable;

/**
 * Texts of the dialogs, kept as JSON under "new_config".
 */
public class ConfigInfo implements Serializable {

    public String guideText1;
    public String guideText2;
    public String guideText3;
    public String modifyText1;
    public String modifyText2;
}
