/*
 * Uploads basic device information at most once per calendar day. The task reads the time of the
 * last successful upload from imConfig and skips when that time falls on today, unless the bundle
 * sets "force". Otherwise it hands the upload to CollectRequestSender. Only a response with errno
 * 0 stores the new time, so a failed or missing response leaves the old time and the next run
 * tries again.
 */
package com.didichuxing.driver.upload;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;

class BasicInfoUploadTask extends UploadTask {

    @Override
    protected void execute(Context context, Bundle data) {
        // A null bundle ends the task before any upload.
        if (data == null) {
            return;
        }
        //强制提交基础信息
        boolean isForceSubmit = data.getBoolean("force", false);
        long basicUploadTime = imConfig.getLong("up_basic_time", 0L);
        // A stored time of 0 never falls on today, so a device with no recorded upload always
        // sends.
        if (!isForceSubmit && DateUtils.isToday(basicUploadTime)) {
            String msg = "collect basic info already uploaded";
            Logger.getInstance().logWithTag("BasicInfoUploadTask", msg);
            return;
        }
        CollectRequestSender collectRequestSender = new CollectRequestSender();
        collectRequestSender.uploadBasicInfo(null, new ResponseListener<NBaseResponse>() {
            @Override
            public void onSuccess(String requestId, NBaseResponse response) {
                saveUploadTime(requestId, response);
            }

            @Override
            public void onError(String requestId, NBaseResponse response) {
            }

            public void saveUploadTime(String requestId, NBaseResponse response) {
                if (response == null)
                    return;
                if (response.getErrno() == 0) {
                    //本地记录上传时间
                    imConfig.putLong("up_basic_time", TimeUtil.currentTimeMillis());
                }
            }
        });
    }


}
