// Stand-in for the maker's map business interface SDK (com.didi.mapbizinterface.data): what goes into a
// track message's map extra data.
package com.didi.mapbizinterface.data;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public class ExtraMessageParams {
    public final String userId;
    public final String extraInfo;
    public final DIDILocation location;
    public final int type;

    private ExtraMessageParams(Builder b) {
        userId = b.userId;
        extraInfo = b.extraInfo;
        location = b.location;
        type = b.type;
    }

    public static class Builder {
        private String userId;
        private String extraInfo;
        private DIDILocation location;
        private int type;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder setLocation(DIDILocation location) {
            this.location = location;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public ExtraMessageParams build() {
            return new ExtraMessageParams(this);
        }
    }
}
