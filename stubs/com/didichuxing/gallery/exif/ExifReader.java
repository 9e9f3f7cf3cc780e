// Stand-in for the maker's gallery SDK's EXIF reader/writer: reads the tags of IFD0 and the Exif IFD of a JPEG, and
// writes a JPEG with an APP1 Exif segment holding the tags set (byte/ASCII/undefined/short/long types).
package com.didichuxing.gallery.exif;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExifReader {

    public static final int IFD_0 = 0;
    public static final int IFD_EXIF = 2;
    public static final int TAG_USER_COMMENT = (IFD_EXIF << 16) | 0x9286;
    private static final int TAG_EXIF_IFD_POINTER = 0x8769;

    private List<ExifTag> tags = new ArrayList<>();

    public void readExif(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        tags = parse(bo.toByteArray());
    }

    public List<ExifTag> getAllTags() {
        return Collections.unmodifiableList(tags);
    }

    public void setTags(List<ExifTag> list) {
        tags = new ArrayList<>(list);
    }

    public ExifTag buildTag(int tagId, int ifd, Object value) {
        short type = value instanceof String ? ExifTag.TYPE_ASCII
                : value instanceof byte[] ? ExifTag.TYPE_UNDEFINED : ExifTag.TYPE_UNSIGNED_LONG;
        return new ExifTag(tagId, ifd, type, value);
    }

    /** Copies the JPEG to out with an APP1 Exif segment of the tags set in place of any old one. */
    public void writeExif(byte[] jpeg, OutputStream out) throws IOException {
        if (jpeg.length < 4 || (jpeg[0] & 0xff) != 0xFF || (jpeg[1] & 0xff) != 0xD8) {
            throw new IOException("not a JPEG");
        }
        byte[] tiff = buildTiff();
        out.write(0xFF);
        out.write(0xD8);
        int len = tiff.length + 8;
        out.write(new byte[]{(byte) 0xFF, (byte) 0xE1, (byte) (len >> 8), (byte) len});
        out.write("Exif\0\0".getBytes(StandardCharsets.US_ASCII));
        out.write(tiff);
        int pos = 2;
        while (pos + 4 <= jpeg.length && (jpeg[pos] & 0xff) == 0xFF && (jpeg[pos + 1] & 0xff) == 0xE1) {
            pos += 2 + (((jpeg[pos + 2] & 0xff) << 8) | (jpeg[pos + 3] & 0xff));
        }
        out.write(jpeg, pos, jpeg.length - pos);
    }

    private byte[] buildTiff() {
        List<ExifTag> ifd0 = new ArrayList<>();
        List<ExifTag> exif = new ArrayList<>();
        for (ExifTag t : tags) {
            ((t.getTagId() >>> 16) == IFD_EXIF ? exif : ifd0).add(t);
        }
        ByteBuffer b = ByteBuffer.allocate(65000).order(ByteOrder.BIG_ENDIAN);
        b.put((byte) 'M').put((byte) 'M').putShort((short) 42).putInt(8);
        int ifd0Size = 2 + 12 * (ifd0.size() + (exif.isEmpty() ? 0 : 1)) + 4;
        int exifOffset = 8 + ifd0Size;
        int exifSize = exif.isEmpty() ? 0 : 2 + 12 * exif.size() + 4;
        int dataOffset = exifOffset + exifSize;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        dataOffset = writeIfd(b, ifd0, exif.isEmpty() ? -1 : exifOffset, dataOffset, data);
        if (!exif.isEmpty()) {
            writeIfd(b, exif, -1, dataOffset, data);
        }
        b.put(data.toByteArray());
        byte[] out = new byte[b.position()];
        b.flip();
        b.get(out);
        return out;
    }

    private static int writeIfd(ByteBuffer b, List<ExifTag> list, int exifPointer, int dataOffset,
                                ByteArrayOutputStream data) {
        b.putShort((short) (list.size() + (exifPointer >= 0 ? 1 : 0)));
        for (ExifTag t : list) {
            byte[] raw = rawValue(t);
            b.putShort((short) t.getTagId()).putShort(t.getDataType()).putInt(count(t, raw));
            if (raw.length <= 4) {
                b.put(raw);
                for (int i = raw.length; i < 4; i++) {
                    b.put((byte) 0);
                }
            } else {
                b.putInt(dataOffset + data.size());
                data.write(raw, 0, raw.length);
            }
        }
        if (exifPointer >= 0) {
            b.putShort((short) TAG_EXIF_IFD_POINTER).putShort(ExifTag.TYPE_UNSIGNED_LONG).putInt(1).putInt(exifPointer);
        }
        b.putInt(0);
        return dataOffset;
    }

    private static int count(ExifTag t, byte[] raw) {
        switch (t.getDataType()) {
            case ExifTag.TYPE_UNSIGNED_SHORT:
                return raw.length / 2;
            case ExifTag.TYPE_UNSIGNED_LONG:
                return raw.length / 4;
            default:
                return raw.length;
        }
    }

    private static byte[] rawValue(ExifTag t) {
        Object v = t.getValue();
        if (v instanceof byte[]) {
            return (byte[]) v;
        }
        if (v instanceof String) {
            byte[] s = ((String) v).getBytes(StandardCharsets.US_ASCII);
            byte[] z = new byte[s.length + 1];
            System.arraycopy(s, 0, z, 0, s.length);
            return z;
        }
        long l = v instanceof Number ? ((Number) v).longValue() : 0;
        if (t.getDataType() == ExifTag.TYPE_UNSIGNED_SHORT) {
            return new byte[]{(byte) (l >> 8), (byte) l};
        }
        return new byte[]{(byte) (l >> 24), (byte) (l >> 16), (byte) (l >> 8), (byte) l};
    }

    private static List<ExifTag> parse(byte[] jpeg) {
        List<ExifTag> out = new ArrayList<>();
        int pos = 2;
        while (pos + 4 <= jpeg.length && (jpeg[pos] & 0xff) == 0xFF) {
            int marker = jpeg[pos + 1] & 0xff;
            int len = ((jpeg[pos + 2] & 0xff) << 8) | (jpeg[pos + 3] & 0xff);
            if (marker == 0xE1 && len > 8 && new String(jpeg, pos + 4, 4, StandardCharsets.US_ASCII).equals("Exif")) {
                ByteBuffer b = ByteBuffer.wrap(jpeg, pos + 10, len - 8).slice();
                b.order(b.get(0) == 'I' ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
                int exif = readIfd(b, b.getInt(4), IFD_0, out);
                if (exif > 0) {
                    readIfd(b, exif, IFD_EXIF, out);
                }
                break;
            }
            if (marker == 0xDA) {
                break;
            }
            pos += 2 + len;
        }
        return out;
    }

    private static int readIfd(ByteBuffer b, int offset, int ifd, List<ExifTag> out) {
        int exifPointer = 0;
        try {
            int n = b.getShort(offset) & 0xffff;
            for (int i = 0; i < n; i++) {
                int e = offset + 2 + 12 * i;
                int id = b.getShort(e) & 0xffff;
                short type = b.getShort(e + 2);
                int count = b.getInt(e + 4);
                if (id == TAG_EXIF_IFD_POINTER) {
                    exifPointer = b.getInt(e + 8);
                    continue;
                }
                int unit = type == 3 ? 2 : (type == 4 || type == 9) ? 4 : (type == 5 || type == 10) ? 8 : 1;
                int size = unit * count;
                int at = size <= 4 ? e + 8 : b.getInt(e + 8);
                Object value;
                if (type == 5 || type == 10) {
                    ExifRational[] r = new ExifRational[count];
                    for (int k = 0; k < count; k++) {
                        r[k] = new ExifRational(b.getInt(at + 8 * k) & 0xffffffffL, b.getInt(at + 8 * k + 4) & 0xffffffffL);
                    }
                    value = r;
                } else if (type == 3 || type == 4 || type == 9) {
                    long[] v = new long[count];
                    for (int k = 0; k < count; k++) {
                        v[k] = type == 3 ? b.getShort(at + 2 * k) & 0xffff : b.getInt(at + 4 * k) & 0xffffffffL;
                    }
                    value = v;
                } else {
                    byte[] v = new byte[count];
                    for (int k = 0; k < count; k++) {
                        v[k] = b.get(at + k);
                    }
                    value = v;
                }
                out.add(new ExifTag((ifd << 16) | id, ifd, type, value));
            }
        } catch (RuntimeException ignored) {
        }
        return exifPointer;
    }
}
