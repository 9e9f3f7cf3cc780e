// Stand-in for the DiFace face-verification SDK: the guide answer (who is being verified, cameras, appeal link).
package com.didichuxing.diface.biz.guide.M;

import java.io.Serializable;
import java.util.List;

public class GuideResult implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public int code;
        public String message;
        public Result result;
    }

    public static class Result implements Serializable {
        public List<String> flipCameraType;
        public String user_name;
        public List<String> highlightKeys;
        public AppealInfo appealInfo;

        public AppealInfo getAppealInfo() {
            return appealInfo;
        }

        public static class AppealInfo implements Serializable {
            public String offlineLink;
            public String name;
        }
    }
}
