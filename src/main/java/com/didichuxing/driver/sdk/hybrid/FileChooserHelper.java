/*
 * Turns a web page's file-input request into an Android picker intent. openChooser wraps the
 * page's FileChooserParams in an anonymous FileChooserBase and passes it, with the page's result
 * callback, to the FileChooserCallback given at construction. That callback decides when and how
 * to show the picker, and it is the only party that can answer filePathCallback. getCaptureIntent
 * builds a new intent on every call, reading the mode, accept types and capture flag from params
 * at that moment. It adds camera or recorder options only when the region check or the page's
 * capture flag asks for them.
 */
package com.didichuxing.driver.sdk.hybrid;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.didichuxing.driver.sdk.RegionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * WebView文件选择辅助类
 */
public final class FileChooserHelper {
    private final WebView webView;
    /**
     * Receives every chooser request; showing the picker and answering the result callback are
     * left to it.
     */
    private final FileChooserCallback chooserCallback;

    public FileChooserHelper(WebView webView, FileChooserCallback chooserCallback) {
        this.webView = webView;
        this.chooserCallback = chooserCallback;
    }

    void openChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams params) {
        chooserCallback.showChooser(webView, filePathCallback, new FileChooserBase(webView.getContext()) {

            // Also supplies the title passed to Intent.createChooser below, so a page without a
            // title yields a chooser without a custom heading.
            public CharSequence getTitle() {
                //这里使用params.getTitle()可以从WEB端获取到标题，如果获取不到，这里会变为null
                return params.getTitle();
            }

            @Override
            public Intent getCaptureIntent() {
                Intent captureIntent;
                // ACTION_OPEN_DOCUMENT exists only from KitKat, so older devices fall back to
                // ACTION_GET_CONTENT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    captureIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                } else {
                    captureIntent = new Intent(Intent.ACTION_GET_CONTENT);
                }
                captureIntent.addCategory(Intent.CATEGORY_OPENABLE); //筛选，选择可以开启的
                // 设置是否允许多文件选取
                if (params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                    captureIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }

                // 设置类型
                String[] acceptedTypes = params.getAcceptTypes();
                // A null accept-types array leaves the intent without a MIME type, so the capture
                // block below sees a null type and adds no extra options.
                if (acceptedTypes != null) {
                    if (acceptedTypes.length > 1) {
                        captureIntent.putExtra(Intent.EXTRA_MIME_TYPES, acceptedTypes);
                        captureIntent.setType("*/*");
                    } else if (acceptedTypes.length > 0) {
                        if (!TextUtils.isEmpty(acceptedTypes[0]) || RegionUtils.isHongKong("australia")) {
                            captureIntent.setType(TextUtils.isEmpty(acceptedTypes[0]) ? "image/*" : acceptedTypes[0]);
                        } else {
                            captureIntent.setType("*/*");
                        }
                    } else {
                        // An empty array follows the same region rule as a single empty type.
                        if (RegionUtils.isHongKong("australia")) {
                            captureIntent.setType("image/*");
                        } else {
                            captureIntent.setType("*/*");
                        }
                    }
                }

                // 澳洲或允许拍摄时，在选择器中附加拍摄/录音选项
                if (RegionUtils.isHongKong("australia") || params.isCaptureEnabled()) {
                    // The type chosen above decides which capture actions join the chooser; only
                    // the image/, video/ and audio/ prefixes add anything.
                    String type = captureIntent.getType();
                    Intent chooserIntent = Intent.createChooser(captureIntent, getTitle());
                    List<Intent> extraIntentList = new ArrayList<>();
                    if (type != null) {
                        if (type.startsWith("image/")) {
                            // EXTRA_OUTPUT tells the camera app where to write its result, and the
                            // location comes from FileChooserBase.getOutputUri().
                            extraIntentList.add(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, getOutputUri()));
                        }
                        if (type.startsWith("video/")) {
                            extraIntentList.add(new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, getOutputUri()));
                        }
                        if (type.startsWith("audio/")) {
                            extraIntentList.add(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION));
                        }
                    }
                    if (!extraIntentList.isEmpty()) {
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntentList.toArray(new Intent[extraIntentList.size()]));
                    }
                    return chooserIntent;
                }

                // Without the region flag or a capture request, the bare document intent is
                // returned and no chooser wrapper is built.
                return captureIntent;
            }
        });
    }

}
