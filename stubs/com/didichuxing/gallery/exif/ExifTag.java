// Stand-in for the maker's gallery SDK's EXIF helper: one tag (id in the low 16 bits, IFD in the high 16 bits).
package com.didichuxing.gallery.exif;

import java.nio.charset.StandardCharsets;

public class ExifTag {
    public static final short TYPE_UNSIGNED_BYTE = 1;
    public static final short TYPE_ASCII = 2;
    public static final short TYPE_UNSIGNED_SHORT = 3;
    public static final short TYPE_UNSIGNED_LONG = 4;
    public static final short TYPE_UNSIGNED_RATIONAL = 5;
    public static final short TYPE_UNDEFINED = 7;
    public static final short TYPE_RATIONAL = 10;

    private final int tagId;
    private final int ifd;
    private final short dataType;
    private final Object value;

    public ExifTag(int tagId, int ifd, short dataType, Object value) {
        this.tagId = tagId;
        this.ifd = ifd;
        this.dataType = dataType;
        this.value = value;
    }

    public int getTagId() {
        return tagId;
    }

    public int getIfd() {
        return ifd;
    }

    public short getDataType() {
        return dataType;
    }

    public int getComponentCount() {
        if (value instanceof byte[]) {
            return ((byte[]) value).length;
        }
        if (value instanceof String) {
            return ((String) value).getBytes(StandardCharsets.US_ASCII).length + 1;
        }
        if (value instanceof long[]) {
            return ((long[]) value).length;
        }
        if (value instanceof ExifRational[]) {
            return ((ExifRational[]) value).length;
        }
        return value == null ? 0 : 1;
    }

    public ExifRational getRational(long index) {
        return value instanceof ExifRational[] ? ((ExifRational[]) value)[(int) index] : null;
    }

    public String getValueAsString() {
        if (value instanceof byte[]) {
            return new String((byte[]) value, StandardCharsets.US_ASCII);
        }
        return value == null ? null : String.valueOf(value);
    }

    public Object getValue() {
        return value;
    }
}
