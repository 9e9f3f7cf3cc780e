// Stand-in for the maker's map/navigation SDK class MD5Util (maker SDK, not in the tree).
package com.didi.hawaii.utils;

public class MD5Util {
    /** The MD5 digest of the bytes in lower-case hex; null for no bytes. */
    public static String md5Hex(byte[] p0) {
        if (p0 == null) return null;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(p0)) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
