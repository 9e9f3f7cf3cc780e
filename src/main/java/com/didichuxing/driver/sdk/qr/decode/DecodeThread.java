/*
 * Runs a dedicated looper thread for DecodeHandler and builds its decode hints. The constructor
 * copies baseHints, sets POSSIBLE_FORMATS to the given formats, or QR only when none are given,
 * and adds CHARACTER_SET when one is supplied. run prepares the looper, creates the handler, opens
 * the latch and loops. getHandler blocks on the latch, so start() must be called before it or the
 * caller waits forever.
 */
package com.didichuxing.driver.sdk.qr.decode;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.driver.sdk.qr.CaptureExtendActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** This thread does all the heavy lifting of decoding the images. */
public final class DecodeThread extends Thread {

  private final CaptureExtendActivity activity;
  private final Map<DecodeHintType, Object> hints;
  private Handler handler;
  private final CountDownLatch latch;

  public DecodeThread(CaptureExtendActivity activity,
                      Collection<BarcodeFormat> decodeFormats,
                      Map<DecodeHintType, ?> baseHints,
                      String characterSet) {

    this.activity = activity;
    latch = new CountDownLatch(1);

    hints = new EnumMap<>(DecodeHintType.class);
    if (baseHints != null) {
      hints.putAll(baseHints);
    }


    // A null or empty collection is replaced by a new set holding only QR_FORMATS; otherwise the
    // caller's collection is stored as given.
    if (decodeFormats == null || decodeFormats.isEmpty()) {
      decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
      decodeFormats.addAll(QrBarcodeFormats.QR_FORMATS);
    }
    hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);


    if (characterSet != null) {
      hints.put(DecodeHintType.CHARACTER_SET, characterSet);
    }
  }

  /**
   * If the wait is interrupted before run creates the handler, the field is still null and null is
   * returned.
   */
  public Handler getHandler() {
    try {
      latch.await();
    } catch (InterruptedException ie) {

    }
    return handler;
  }

  @Override
  public void run() {
    Looper.prepare();
    // Created after Looper.prepare on this thread, so its messages are handled here; the latch
    // opens only after the field is assigned.
    handler = new DecodeHandler(this.activity, this.hints);
    latch.countDown();
    Looper.loop();
  }

}
