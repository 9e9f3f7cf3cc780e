package com.didichuxing.driver.sdk.qr.decode;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.Set;

/** This class provides the constants to use when the user wants to decode only QR. */
 final class QrBarcodeFormats {
  /**
   * Used when DecodeThread gets no formats, which limits decoding to QR codes only.
   */
  static final Set<BarcodeFormat> QR_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);
}
