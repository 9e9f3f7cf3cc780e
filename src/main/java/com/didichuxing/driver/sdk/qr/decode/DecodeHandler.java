/*
 * Decodes camera preview frames and picked images into QR results on the looper thread it was
 * created on, and reports each outcome to the activity's result handler as decode_succeeded or
 * decode_failed. A decode message turns frame bytes into a luminance source through the preview.
 * With four or more CPUs, three binarizers run at once on a three-thread pool, each task with its
 * own reader and posting its own result; otherwise HybridBinarizer and then FallbackBinarizer are
 * tried in turn with the shared reader. decode_image loads a Uri with Glide and decodes it once,
 * and quit stops the pool and the looper. After 30 counted frames, detectPoints also sends
 * decode_points when the code looks small in the box.
 */
package com.didichuxing.driver.sdk.qr.decode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.qr.CaptureExtendActivity;
import com.didichuxing.driver.sdk.qr.camera3.preview.Preview;
import com.didichuxing.driver.sdk.qr.decode.binarizer.FallbackBinarizer;
import com.didichuxing.driver.sdk.qr.decode.binarizer.SafeRefactoredCppBinarizer;
import com.didichuxing.driver.sdk.qr.decode.binarizer.core.scale.ScaledBinarizer;
import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.detector.Detector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** 解析所有二维码 */
public final class DecodeHandler extends Handler {
  private static final String TAG = DecodeHandler.class.getSimpleName();
  /**
   * Read once per process; four or more cores selects the parallel path.
   */
  private static final int cpuCount = Runtime.getRuntime().availableProcessors();

  private final CaptureExtendActivity activity;
  private final Preview preview;
  /**
   * Shared reader, used only on the handler thread by the sequential and image paths; pool tasks
   * build their own.
   */
  private final MultiFormatReader reader;
  private final Map<DecodeHintType, ?> hints;
  /**
   * Three fixed threads with an unbounded queue, so frames wait in the queue instead of being
   * rejected; once shut down, DiscardOldestPolicy drops new submissions without an exception.
   */
  private final ThreadPoolExecutor executor;
  private final AtomicBoolean decoding;
  /**
   * Frames sent to the parallel path since the last reset; detectPoints does nothing until it
   * reaches 30.
   */
  private volatile int decodeCount;
  /**
   * Cleared by quit so any message still queued afterwards is ignored.
   */
  private boolean running;

  DecodeHandler(CaptureExtendActivity activity, Map<DecodeHintType, ?> hints) {
    this.activity = activity;
    this.hints = hints;
    this.preview = activity.getPreview();
    this.running = true;
    this.reader = new MultiFormatReader();
    this.reader.setHints(this.hints);
    this.executor = new ThreadPoolExecutor(
        3,
        3,
        0,
        TimeUnit.MILLISECONDS,
        new LinkedBlockingQueue<Runnable>(),
        new ThreadPoolExecutor.DiscardOldestPolicy());
    this.decoding = new AtomicBoolean(false);
  }

  @Override public void handleMessage(Message message) {
    if (this.running == false || this.activity == null) {
      return;
    }
    if (message.what == R.id.decode) {
      LuminanceSource source = null;
      byte[] data = (byte[]) message.obj;
      // A null frame leaves source null, and both decode paths answer that with decode_failed.
      if (data != null) {
          source = this.activity.getPreview().buildLuminanceSource(data);
      }
      if(cpuCount >= 4) {
          decodeParallel(source);
      }else{
          decodeSequential(source);
      }
    } else if (message.what == R.id.decode_image) {
        Uri uri = (Uri) message.obj;
        try{
            Bitmap bitmap = Glide.with(this.activity)
                    .load(uri)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .fitCenter()
                    .into(800,800).get();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // For an 800x600 bitmap this is 480000 ints.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            this.decodeAndNotify(new RGBLuminanceSource(width, height, pixels));
        }catch (Exception e){
            // Reached when loading fails; decodeAndNotify handles its own decode errors.
            Message.obtain(this.activity.getResultHandler(), R.id.decode_failed).sendToTarget();
        }
    } else if (message.what == R.id.quit) {
      // running is cleared first so later messages are dropped; shutdown lets queued tasks finish,
      // and myLooper is this handler's looper because handleMessage runs on it.
      this.running = false;
      this.executor.shutdown();
      Looper.myLooper().quit();
    }
  }



  /**
   * Does not wait for the futures: each task posts its own message, so one frame can produce up to
   * three messages to the result handler.
   */
  private void decodeParallel(LuminanceSource source){
    Handler resultHandler = this.activity.getResultHandler();
    if(source == null){
        if (resultHandler != null) {
            Message message = Message.obtain(resultHandler, R.id.decode_failed);
            message.sendToTarget();
        }
        return;
    }
    // Counted per submitted frame and read by detectPoints on the pool threads.
    this.decodeCount++;
    List<Future<Result>> futurelist = new ArrayList<Future<Result>>(5);
    Future<Result> f1 = this.executor.submit(new DecodeTask(new HybridBinarizer(source)));
    futurelist.add(f1);

    Future<Result> f2 = this.executor.submit(new DecodeTask(
            new SafeRefactoredCppBinarizer(source)));
    futurelist.add(f2);

    Future<Result> f3 = this.executor.submit(new DecodeTask(
            new FallbackBinarizer(source)));
    futurelist.add(f3);

  }

  private void decodeSequential(LuminanceSource source){
    Handler resultHandler = this.activity.getResultHandler();
    if(source == null){
        if (resultHandler != null) {
            Message message = Message.obtain(resultHandler, R.id.decode_failed);
            message.sendToTarget();
        }
        return;
    }

    // FallbackBinarizer is tried only when HybridBinarizer finds nothing.
    Result rawResult = decodeBinarizer(new HybridBinarizer(source));

    if(rawResult == null){
        rawResult = decodeBinarizer(new FallbackBinarizer(source));
    }

    if (rawResult == null) {
      if (resultHandler != null) {
        Message message = Message.obtain(resultHandler, R.id.decode_failed);
        message.sendToTarget();
      }
    } else {
      if (resultHandler != null) {
        // A success resets the frame count, so the size check starts over.
        this.decodeCount = 0;
        Message message = Message.obtain(resultHandler, R.id.decode_succeeded, rawResult);
        message.sendToTarget();
      }
    }
  }

  /**
   * A ReaderException (nothing found) yields null; reset in finally clears the reader's state so
   * the next decodeWithState starts fresh. Other exceptions reach the caller.
   */
  private Result decodeBinarizer(Binarizer binarizer){
      BinaryBitmap bitmap = new BinaryBitmap(binarizer);
      Result rawResult = null;
      try {
          rawResult = this.reader.decodeWithState(bitmap);
      } catch (ReaderException re) {
          // continue
      } finally {
          this.reader.reset();
      }
      return rawResult;
  }

  /**
   * Returns 0 until decodeCount reaches 30, then finds the QR finder pattern on the black matrix.
   * Points 0 and 2 are scaled from camera to box coordinates, and the diagonal of the rectangle
   * they span is compared with the box diagonal. Example: a 600x600 box gives c about 848.5;
   * points spanning 150x150 after scaling give c2 about 212.1, so bili is 0.25. Any exception,
   * including no pattern found, returns 0.
   */
  private int detectPoints(Handler resultHandler, BinaryBitmap bitmap){
    if(this.decodeCount < 30){
      return 0;
    }
    try {
      Detector detector = new Detector(bitmap.getBlackMatrix());
      DetectorResult dr = detector.detect(this.hints);
      ResultPoint [] points = dr.getPoints();
      if(dr != null){
        Rect boxRect = preview.getBoxRect();
        Rect cameraRect = preview.getCameraRect();
        // Without both rectangles there is nothing to compare, so no message is sent.
        if(boxRect == null || cameraRect == null){
          return 0;
        }
        float scaleX = (float) boxRect.width() / cameraRect.width();
        float scaleY = (float) boxRect.height() / cameraRect.height();
        // At least four points are needed; width and height are squared, so their sign does not
        // affect c2.
        if (points != null && points.length > 3) {
          double c = Math.sqrt(Math.pow(boxRect.width(), 2) + Math.pow(boxRect.height(), 2));
          Rect pointsRect = new Rect((int)(points[0].getX()*scaleX), (int)(points[0].getY()*scaleY),
                  (int)(points[2].getX()*scaleX), (int)(points[2].getY()*scaleY));
          double c2 = Math.sqrt(Math.pow(pointsRect.width(), 2) + Math.pow(pointsRect.height(), 2));
          double bili = c2 / c;
          Logger.getInstance().log("bili:" + bili + ",c:" + c + ",c2:" + c2);
          // The code looks small in the frame: ask the result handler to react to the detected points
          if(bili < 0.4f){
            this.decodeCount = 0;
            Message pointsMessage = Message.obtain(resultHandler, R.id.decode_points);
            pointsMessage.sendToTarget();
          }
        }
      }
      return points != null ? points.length : 0;
    }catch (Exception e){
        return 0;
    }
  }

  /**
   * One HybridBinarizer pass with the shared reader for a picked image; any exception counts as
   * failure and decodeCount is left alone.
   */
  private void decodeAndNotify(LuminanceSource source){
      Handler resultHandler = this.activity.getResultHandler();
      BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
      Result rawResult = null;
      try {
          try {
              rawResult = this.reader.decodeWithState(bitmap);
          } catch (ReaderException re) {
              // continue
          } finally {
              this.reader.reset();
          }
      } catch (Exception e) {
      }

      if (rawResult == null) {
          if (resultHandler != null) {
              Message message = Message.obtain(resultHandler, R.id.decode_failed);
              message.sendToTarget();
          }
      } else {
          if (resultHandler != null) {
              Message message = Message.obtain(resultHandler, R.id.decode_succeeded, rawResult);
              message.sendToTarget();
          }
      }
  }

    /**
     * Divides the result points by the scale factor of the binarizer that produced them.
     *
     * @param rawResult raw {@link Result}.
     * @param source the scaled binarizer.
     */
    private static void scaleResultPoints(
            Result rawResult, ScaledBinarizer source) {
        // The scale factor is an int, so a factor of 2 maps a point at (300, 200) to (150, 100);
        // each element of the array from getResultPoints is replaced.
        ResultPoint[] points = rawResult.getResultPoints();
        if (points != null) {
            int scaleFactor = source.getScaleFactor();
            for (int i = 0; i < points.length; i++) {
                ResultPoint point = points[i];
                points[i] = new ResultPoint(point.getX() / scaleFactor, point.getY() / scaleFactor);
            }
        }
    }

    /**
     * Captures the result handler when built; its own MultiFormatReader lets the three tasks run
     * at the same time.
     */
    private final class DecodeTask implements Callable {

      private final Binarizer binarizer;
      private Handler handler;
      private final MultiFormatReader reader;

      private DecodeTask(Binarizer binarizer) {
        this.binarizer = binarizer;
        handler = activity.getResultHandler();
        this.reader = new MultiFormatReader();
        this.reader.setHints(hints);
      }

      @Override public Object call() throws Exception {
        return decodeBitmap();
      }

      public Result decodeBitmap() throws Exception {

            Result rawResult = null;
            // Set for the task's duration and cleared in finally even when decoding throws.
            decoding.set(true);
            try {
                BinaryBitmap bitmap = new BinaryBitmap(this.binarizer);

                try {
                    // Runs before decoding so the size check sees every frame, whether or not a
                    // code is found.
                    detectPoints(handler, bitmap);
                    // Each task has its own reader, so tasks do not share decoder state.
                    rawResult = reader.decodeWithState(bitmap);
                } catch (Exception e) {
                    rawResult = null;
                } finally {
                    reader.reset();
                }

                if (rawResult == null) {
                    // Second attempt on the frame turned 90 degrees, when the source supports
                    // rotation; the reader is reset again afterwards.
                    if (bitmap.isRotateSupported()) {
                        BinaryBitmap rotatedBitmap = bitmap.rotateCounterClockwise();
                        try {
                            rawResult = reader.decodeWithState(rotatedBitmap);
                        } catch (Exception e) {
                            rawResult = null;
                        } finally {
                            reader.reset();
                        }
                    }
                }

                // Points are scaled back only when this task's binarizer is a ScaledBinarizer and
                // a code was found.
                if (this.binarizer instanceof ScaledBinarizer && rawResult
                        != null) {
                    scaleResultPoints(rawResult,
                            (ScaledBinarizer) this.binarizer);
                }

                if (rawResult == null) {
                    if (handler != null) {
                        Message message =
                                Message.obtain(handler, R.id.decode_failed);
                        message.sendToTarget();
                    }
                } else {
                    if (handler != null) {
                        Message message =
                                Message.obtain(handler, R.id.decode_succeeded, rawResult);
                        message.sendToTarget();
                    }
                }
            } finally {
                decoding.set(false);
            }
            // Also becomes the value of the task's Future.
            return rawResult;
      }

  }

}
