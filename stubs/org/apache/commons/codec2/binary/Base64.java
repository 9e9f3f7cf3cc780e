// Stand-in for the relocated commons-codec (org.apache.commons.codec2) the maker's SDK bundles: hands on to commons-codec.
package org.apache.commons.codec2.binary;

public class Base64 {

    public static String encodeBase64String(byte[] data) {
        return org.apache.commons.codec.binary.Base64.encodeBase64String(data);
    }
}
