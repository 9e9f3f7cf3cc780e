/*
 * Sends one synthesis request as an HTTP POST and reports the result through a FetchCallback.
 * requestSynthesis builds a JSON body from the text and config parameters, reads the whole
 * response, and on HTTP 200 with an exact octet-stream content type delivers the bytes as a single
 * final chunk with index -1. Every failure, including a JSON error body, becomes an error code
 * passed to the callback's onError, and the method itself returns 0 on every path.
 */
package com.didi.speechsynthesizer.remote;

import com.didi.urlscheme.UrlScheme;
import android.content.Context;

import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.publicutility.SpeechError;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeechHttpClient {

    /**
     * One SpeechError is reused for every request; each catch sets the description and, except the
     * InterruptedException branch, the code before reportError reads them.
     */
    private SpeechError error = new SpeechError(0);

    private SpeechHttpClient() {
    }

    public SpeechHttpClient(Context context) {
        this.context = context.getApplicationContext();
    }

    private final String url = UrlScheme.ensureScheme("tts-service.example/tts/navi/server/synth");

    private Context context;

    /**
     * Connect and read timeout of the connection, in seconds.
     */
    private long timeout = 300;

    private final String contentType = "application/octet-stream";
    //网络请求
    public int requestSynthesis(HashMap params, String text, String requestId,
            VoiceFetchTask.FetchCallback callback) {
        URL httpUrl;
        HttpURLConnection conn = null;
        InputStream is = null;
        DataOutputStream dos = null;

        try {

            // The query string carries the app package name and the config's "pid" value.
            httpUrl = new URL(url + "?pkg=" + context.getPackageName() + "&pid=" + params.get("pid"));
            conn = (HttpURLConnection) httpUrl.openConnection();
            // 300 seconds times 1000 gives 300000 ms for both the connect and the read timeout.
            conn.setConnectTimeout((int) (timeout * 1000));
            conn.setReadTimeout((int) (timeout * 1000));

            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setDefaultUseCaches(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-type", "application/json");

            JSONObject json = new JSONObject();
            json.put("script", text);
            json.put("format", params.get("aue"));
            // The "speaker" parameter must be JSON array text; otherwise JSONArray throws and the
            // request ends as code 3004 before the body is written.
            json.put("yinse", new JSONArray(params.get("speaker").toString()));

            dos = new DataOutputStream(conn.getOutputStream());
            dos.write(json.toString().getBytes("utf-8"));

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = new BufferedInputStream(conn.getInputStream());
                byte[] data = readFully(is);
                // equals needs an exact match, so a header such as octet-stream with a charset
                // suffix falls to the error branch. Index -1 marks the chunk final, which
                // OrderedAudioCache stores under key 1 with maxIndex 1.
                if (contentType.equals(conn.getContentType())) {
                    AudioChunk chunk = new AudioChunk();
                    chunk.data = data;
                    chunk.index = -1;
                    callback.onAudio(chunk);
                } else {
                    // A non-audio body is read as a JSON error object; if it does not parse, the
                    // JSONException lands in the generic catch as 3004 instead of 3005.
                    JSONObject errorJson = new JSONObject(new String(data));
                    error.setCode(3005);
                    error.setDescription(errorJson.toString());
                    reportError(error, callback);
                    SpeechLogger.logE("the server --->>>>" + errorJson.toString());
                }
            } else {
                SpeechLogger.logE("the http --->>>>" + conn.getResponseCode());
                // Non-200 statuses are turned into an exception so they share the generic 3004
                // path.
                throw new Exception(conn.getResponseCode() + conn.getResponseMessage());
            }
        } catch (UnknownHostException e) {
            // This catch and the next two come before IOException, which all three exceptions
            // extend, so each keeps its own code.
            error.setCode(3000);
            error.setDescription(e.getMessage());
            reportError(error, callback);
        } catch (ConnectException e) {
            error.setCode(3001);
            error.setDescription(e.getMessage());
            reportError(error, callback);
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            error.setCode(3002);
            error.setDescription(e.getMessage());
            reportError(error, callback);
            e.printStackTrace();
        } catch (InterruptedException e) {
            error.setDescription(e.getMessage());
            reportError(error, callback);
            e.printStackTrace();
        } catch (IOException e) {
            error.setCode(3003);
            error.setDescription(e.getMessage());
            reportError(error, callback);
            e.printStackTrace();
        } catch (Exception e) {
            error.setCode(3004);
            error.setDescription(e.getMessage());
            reportError(error, callback);
            e.printStackTrace();
        } finally {
            // Disconnects first, then closes the streams, ignoring close failures so that cleanup
            // adds no second error report.
            if (conn != null) {
                conn.disconnect();
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    // ignore close error
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignore close error
                }
            }
        }

        return 0;
    }

    private void reportError(SpeechError error, VoiceFetchTask.FetchCallback callback) {
        SpeechLogger.logE("The time ---error---->>>" + error.description);
        callback.onError(error.code);
    }

    /**
     * Reads in 1024-byte steps until read returns -1 or 0 and keeps the whole body in memory; a
     * 2500-byte body takes reads of 1024, 1024 and 452.
     */
    private byte[] readFully(InputStream is) throws IOException {
        byte[] buf = new byte[1024];
        int r;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        while ((r = is.read(buf)) > 0) {
            baos.write(buf, 0, r);
        }

        baos.flush();
        return baos.toByteArray();
    }

}
