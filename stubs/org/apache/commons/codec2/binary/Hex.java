// Stand-in for the relocated commons-codec (org.apache.commons.codec2) the maker's SDK bundles: hands on to commons-codec.
package org.apache.commons.codec2.binary;

public class Hex {

    public static String encodeHexString(byte[] data) {
        return new String(org.apache.commons.codec.binary.Hex.encodeHex(data));
    }
}
