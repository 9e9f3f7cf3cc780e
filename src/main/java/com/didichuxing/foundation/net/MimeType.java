package com.didichuxing.foundation.net;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * A media type such as "application/json; charset=utf-8".
 */
public final class MimeType {

    public static final MimeType APPLICATION_JSON = parse("application/json; charset=utf-8");
    public static final MimeType APPLICATION_X_WWW_FORM_URLENCODED = parse("application/x-www-form-urlencoded");
    public static final MimeType APPLICATION_OCTET_STREAM = parse("application/octet-stream");
    public static final MimeType TEXT_PLAIN = parse("text/plain; charset=utf-8");

    private final String text;
    private final String type;
    private final String subtype;
    private final String charset;

    private MimeType(String text, String type, String subtype, String charset) {
        this.text = text;
        this.type = type;
        this.subtype = subtype;
        this.charset = charset;
    }

    /** Parses "type/subtype; k=v"; text without a slash gives type=text and empty subtype. */
    public static MimeType parse(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(";");
        String main = parts[0].trim();
        int slash = main.indexOf('/');
        String type = slash < 0 ? main : main.substring(0, slash);
        String subtype = slash < 0 ? "" : main.substring(slash + 1);
        String charset = null;
        for (int i = 1; i < parts.length; i++) {
            String p = parts[i].trim();
            if (p.toLowerCase(Locale.US).startsWith("charset=")) {
                charset = p.substring(8).replace("\"", "");
            }
        }
        return new MimeType(text.trim(), type.toLowerCase(Locale.US), subtype.toLowerCase(Locale.US), charset);
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public Charset getCharset() {
        try {
            return charset == null ? null : Charset.forName(charset);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MimeType && ((MimeType) o).text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
