// Stand-in for the maker's map business interface SDK (com.didi.mapbizinterface.data): what goes into a
// track point's map extra data.
package com.didi.mapbizinterface.data;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public class ExtraPointParams {
    public final DIDILocation location;

    private ExtraPointParams(Builder b) {
        location = b.location;
    }

    public static class Builder {
        private DIDILocation location;

        public Builder setLocation(DIDILocation location) {
            this.location = location;
            return this;
        }

        public ExtraPointParams build() {
            return new ExtraPointParams(this);
        }
    }
}
