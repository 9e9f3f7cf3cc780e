package com.didi.sdk.audiorecorder.net;

import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didichuxing.foundation.gson.JsonDeserializer;
import com.didichuxing.foundation.net.http.MultipartSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.io.File;

/**
 * Multipart upload of one audio segment; answers UploadResponse json.
 */
public interface UploadService extends RpcService {

    @Post
    @Path("/audio/upload")
    @Serialization(MultipartSerializer.class)
    @ResponseConverter(UploadResponseDeserializer.class)
    void upload(@Param("bid") String businessId, @Param("uid") String userId, @Param("oid") String orderId,
                @Param("audio") File audio, @Param("caller") String caller, @Param("scene") String scene,
                @Param("start_time") String startTime, @Param("end_time") String endTime,
                @Async(ThreadType.WORKER) RpcService.Callback<UploadResponse> callback);

    @Post
    @Path("/audio/upload")
    @Serialization(MultipartSerializer.class)
    @ResponseConverter(UploadResponseDeserializer.class)
    void uploadWithExtras(@Param("bid") String businessId, @Param("uid") String userId, @Param("oid") String orderId,
                          @Param("audio") File audio, @Param("caller") String caller, @Param("scene") String scene,
                          @Param("start_time") String startTime, @Param("end_time") String endTime,
                          @Param("extras") String extras, @Async(ThreadType.WORKER) RpcService.Callback<UploadResponse> callback);

    class UploadResponseDeserializer extends JsonDeserializer<UploadResponse> {
        public UploadResponseDeserializer() {
            super(UploadResponse.class);
        }
    }
}
