package didi_map_config_proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Messages of the map config update (didi_map_config_proto, DidiMapConfigProtoMapConfig): the
 * request lists the local config files and their versions, the answer carries the newer files.
 * Written out plainly on the protobuf wire format; field numbers follow the order of the fields.
 */
public final class DidiMapConfigProtoMapConfig {
    private DidiMapConfigProtoMapConfig() {
    }

    private interface Writer {
        void write(CodedOutputStream out) throws IOException;
    }

    private static byte[] bytes(Writer writer) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(buffer);
            writer.write(out);
            out.flush();
            return buffer.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One local config file: name, version, update method. */
    public static final class MapDataInfo {
        private final String name;
        private final int version;
        private final int method;

        private MapDataInfo(Builder b) {
            name = b.name;
            version = b.version;
            method = b.method;
        }

        public static Builder newBuilder() { return new Builder(); }
        public String getName() { return name; }
        public int getVersion() { return version; }
        public int getMethod() { return method; }

        void writeTo(CodedOutputStream out) throws IOException {
            out.writeString(1, name);
            out.writeInt32(2, version);
            out.writeInt32(3, method);
        }

        public byte[] toByteArray() {
            return bytes(new Writer() {
                @Override
                public void write(CodedOutputStream out) throws IOException {
                    writeTo(out);
                }
            });
        }

        public static final class Builder {
            private String name = "";
            private int version;
            private int method;

            public Builder setName(String name) { this.name = name == null ? "" : name; return this; }
            public Builder setVersion(int version) { this.version = version; return this; }
            public Builder setMethod(int method) { this.method = method; return this; }
            public MapDataInfo build() { return new MapDataInfo(this); }
        }
    }

    /** The update request: SDK version, device id and type, the local files. */
    public static final class MapDataUpdateReq {
        private final String sdkVersion;
        private final String imei;
        private final String device;
        private final List<MapDataInfo> localDatas;

        private MapDataUpdateReq(Builder b) {
            sdkVersion = b.sdkVersion;
            imei = b.imei;
            device = b.device;
            localDatas = Collections.unmodifiableList(new ArrayList<>(b.localDatas));
        }

        public static Builder newBuilder() { return new Builder(); }
        public String getSdkVersion() { return sdkVersion; }
        public String getImei() { return imei; }
        public String getDevice() { return device; }
        public List<MapDataInfo> getLocalDatasList() { return localDatas; }

        public byte[] toByteArray() {
            return bytes(new Writer() {
                @Override
                public void write(CodedOutputStream out) throws IOException {
                    out.writeString(1, sdkVersion);
                    out.writeString(2, imei);
                    out.writeString(3, device);
                    for (MapDataInfo info : localDatas) {
                        out.writeByteArray(4, info.toByteArray());
                    }
                }
            });
        }

        public static final class Builder {
            private String sdkVersion = "";
            private String imei = "";
            private String device = "";
            private final List<MapDataInfo> localDatas = new ArrayList<>();

            public Builder setSdkVersion(String v) { sdkVersion = v == null ? "" : v; return this; }
            public Builder setImei(String v) { imei = v == null ? "" : v; return this; }
            public Builder setDevice(String v) { device = v == null ? "" : v; return this; }
            public Builder addLocalDatas(MapDataInfo info) { localDatas.add(info); return this; }
            public MapDataUpdateReq build() { return new MapDataUpdateReq(this); }
        }
    }

    /** One file of the answer: name, version, md5 of the body, the body. */
    public static final class MapDataFile {
        private String name = "";
        private int version;
        private String md5 = "";
        private ByteString filebody = ByteString.EMPTY;

        public String getName() { return name; }
        public int getVersion() { return version; }
        public String getMd5() { return md5; }
        public ByteString getFilebody() { return filebody; }

        static MapDataFile parse(CodedInputStream in) throws IOException {
            MapDataFile file = new MapDataFile();
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag >>> 3) {
                    case 1: file.name = in.readString(); break;
                    case 2: file.version = in.readInt32(); break;
                    case 3: file.md5 = in.readString(); break;
                    case 4: file.filebody = in.readBytes(); break;
                    default: in.skipField(tag);
                }
            }
            return file;
        }
    }

    /** The update answer: ret 0 when the files that follow are newer than the local ones. */
    public static final class MapDataUpdateRes {
        private int ret;
        private final List<MapDataFile> updateFiles = new ArrayList<>();

        public int getRet() { return ret; }
        public List<MapDataFile> getUpdateFilesList() { return updateFiles; }

        public static MapDataUpdateRes parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                MapDataUpdateRes res = new MapDataUpdateRes();
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (tag >>> 3) {
                        case 1: res.ret = in.readInt32(); break;
                        case 2: res.updateFiles.add(MapDataFile.parse(CodedInputStream.newInstance(in.readByteArray()))); break;
                        default: in.skipField(tag);
                    }
                }
                return res;
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
        }
    }
}
