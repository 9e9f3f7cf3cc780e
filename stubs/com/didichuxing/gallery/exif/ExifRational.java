// Stand-in for the maker's gallery SDK's EXIF helper: a rational value.
package com.didichuxing.gallery.exif;

public class ExifRational {
    private final long numerator;
    private final long denominator;

    public ExifRational(long numerator, long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public long getNumerator() {
        return numerator;
    }

    public long getDenominator() {
        return denominator;
    }
}
