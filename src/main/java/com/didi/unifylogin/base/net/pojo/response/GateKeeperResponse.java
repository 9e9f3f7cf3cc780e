package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A phone's roles and sign-in ways (login_type 1 code, 2 password, 4/8 face, 16 one-key).
 */
public class GateKeeperResponse extends BaseResponse implements Serializable {
    public List<Role> roles;
    public int usertype;
    public String email;
    public String credential;
    @SerializedName("face_des")
    public FaceDes faceDes;
    @SerializedName("backup_entry")
    public BackUpEntry backUpEntry;
    @SerializedName("signup_text")
    public String signupText;

    public static boolean isValidLoginType(int loginType) {
        return loginType == 1 || loginType == 2 || loginType == 4 || loginType == 8 || loginType == 16;
    }

    public static class Role implements Serializable {
        public int id;
        public String text;
        @SerializedName("login_type")
        public int login_type;
    }

    public static class FaceDes implements Serializable {
        public String text;
    }

    public static class BackUpEntry implements Serializable {
        public String text;
        @SerializedName("login_type")
        public int login_type;
    }
}
