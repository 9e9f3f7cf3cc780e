/*
 * Turns GPS fixes, tunnel and slope flags, raw GNSS measurements and sensor samples into protobuf
 * byte arrays and passes them to TraceDispatcher. Sensor samples are gathered into batches of 500
 * before being saved. start() creates a background HandlerThread and hands its Handler to
 * TraceDispatcher and UploadScheduler; stop() quits that thread and resets the collection state.
 * Every record method checks running first, so calls made before start() or after stop() are
 * dropped. The package-private getters and setters keep upload bookkeeping and the trace id in the
 * "vdr_trace_sdk_pref" SharedPreferences file.
 */
package com.didi.vdr.trace;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.didi.vdr.TraceInfoProtoBuf.GPSTraceInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssClockInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssMeasurementInfo;
import com.didi.vdr.TraceInfoProtoBuf.GnssMeasurementsInfo;
import com.didi.vdr.TraceInfoProtoBuf.NmeaInfo;
import com.didi.vdr.TraceInfoProtoBuf.SensorDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.SlopeDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.TunnelDataInfo;
import com.didi.vdr.entity.GPSData;
import com.didichuxing.security.safecollector.SafeCollector;

import java.util.ArrayList;
import java.util.List;

public class TraceCollector {
    /**
     * Volatile so that the unsynchronized first check in getInstance never sees a partly built
     * object.
     */
    private static volatile TraceCollector instance = null;

    private HandlerThread handlerThread;
    /**
     * Volatile because start() and stop() replace it under the lock while other threads may read
     * it.
     */
    private volatile Handler handler;
    private Context context;

    private long interval = 1000;
    private int sampleIndex = -1;
    /**
     * Read without the lock by every record method, so it must be volatile for a stop() on one
     * thread to be seen on another.
     */
    private volatile boolean running = false;
    private final TraceConfig config;

    /**
     * A flush happens when the buffer already holds exactly this many entries and the next sample
     * arrives, so each saved batch holds 500 samples.
     */
    private int batchSize = 500; // 每批上传的传感器数据条数
    /**
     * Set when a sample arrives and the buffer is empty, and reset right after each flush.
     */
    private long batchStartTime = 0; // 本批数据的开始时间ms
    /**
     * Holds built samples until a flush; stop() clears it, so a partial batch is discarded rather
     * than saved.
     */
    private ArrayList<SensorDataInfo.SensorData> sensorBuffer;

    private long lastType0Time = 0;   //系统最新一次传感器时间
    private long lastType1Time = 0;
    private long lastType2Time = 0;
    private long lastType3Time = 0;

    /**
     * Keeps the application context, so the process-wide singleton does not hold on to a
     * shorter-lived context; config.init() therefore runs once per process.
     */
    private TraceCollector(Context context){
        this.context = context.getApplicationContext();
        sensorBuffer = new ArrayList<>();
        config = TraceConfig.getInstance(this.context);
        config.init();
    }

    /**
     * Double-checked locking; only the first caller's context is used, and later arguments are
     * ignored.
     */
    public static TraceCollector getInstance(Context context){
        if (instance == null){
            synchronized (TraceCollector.class){
                if (instance == null) {
                    instance = new TraceCollector(context);
                }

            }
        }
        return instance;
    }

    public void setUploadPeriod(long period){
        config.setUploadPeriod(period);
    }

    public boolean isRunning(){
        return running;
    }

    /**
     * The config hook runs before the enabled check, so a disabled config leaves running false and
     * starts no thread.
     */
    public void start() {
        synchronized (this) {
            if (running) {
                return;
            }
            config.onTraceStart();
            if (!config.isEnabled()) {
                return;
            }
            // Any exception is swallowed and leaves running false; the scheduling call after this
            // block still runs either way.
            try {
                handlerThread = new HandlerThread("COLLECT_VDR_SENSOR");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
                // Both singletons get the same Handler, so whatever they post through it runs one
                // at a time on this thread.
                TraceDispatcher.getInstance(context.getApplicationContext()).setHandler(handler);
                UploadScheduler.getInstance(context.getApplicationContext()).setHandler(handler);
                running = true;
                Log.i("new_vdr", "internal trace start at" + System.currentTimeMillis());
            }catch (Exception e){
            }
            // 一天
            UploadScheduler.getInstance(context).schedule(86400000L);
        }
    }

    public void stop() {
        synchronized (this) {
            if (!running) {
                return;
            }
            // The config hook runs before the thread is torn down; if quitting throws, the
            // exception is swallowed and running stays true.
            config.onTraceStop();
            try {
                handlerThread.quit();
                handlerThread = null;
                handler = null;
                running = false;
                // Clearing these times means that after a restart no sample is buffered until both
                // type 0 and type 1 have arrived again.
                lastType0Time = 0;
                lastType1Time = 0;
                lastType2Time = 0;
                sensorBuffer.clear();
                Log.i("new_vdr", "internal trace stop at" + System.currentTimeMillis());
            }catch (Exception e){
            }
        }
    }


    public void recordGpsData(GPSData gpsData, List<NmeaInfo> nmeaInfoList) {
        if (!running) {
            return;
        }
        final GPSTraceInfo.Builder gpsTraceBuilder = new GPSTraceInfo.Builder();
        gpsTraceBuilder.mLon(gpsData.mLon);
        gpsTraceBuilder.mLat(gpsData.mLat);
        gpsTraceBuilder.mAltitude(gpsData.mAltitude);
        gpsTraceBuilder.mAccuracy(gpsData.mAccuracy);
        gpsTraceBuilder.mSpeed(gpsData.mSpeed);
        gpsTraceBuilder.mHasAlmanacNumber(gpsData.mHasAlmanacNumber);
        gpsTraceBuilder.mHasEphemerisNumber(gpsData.mHasEphemerisNumber);
        gpsTraceBuilder.mSatelliteNumber(gpsData.mSatelliteNumber);
        gpsTraceBuilder.mUseInFixNumber(gpsData.mUseInFixNumber);
        gpsTraceBuilder.mBearing(gpsData.mBearing);
        gpsTraceBuilder.mTimeStamp(gpsData.mTimestamps);
        // Stores the device wall-clock time next to the fix's own timestamp, so the two can be
        // compared later.
        gpsTraceBuilder.mLocalTimeStamp(System.currentTimeMillis());
        gpsTraceBuilder.hdop(gpsData.hdop);
        gpsTraceBuilder.pdop(gpsData.pdop);
        gpsTraceBuilder.vdop(gpsData.vdop);
        gpsTraceBuilder.snr(gpsData.snr);
        gpsTraceBuilder.mSatelliteInfos(gpsData.mSatelliteInfos);
        gpsTraceBuilder.mOrderId(gpsData.mOrderId);
        gpsTraceBuilder.mNmeaInfo(nmeaInfoList);
        gpsTraceBuilder.mGpsSource(gpsData.mGpsSource);
        TraceDispatcher.getInstance(context).saveGpsTrace(gpsTraceBuilder.build().toByteArray());
    }

    public void recordTunnelFlag(int tunnelFlag){
        if (!running) {
            return;
        }
        final TunnelDataInfo.Builder tunnelInfobuilder = new TunnelDataInfo.Builder();
        // The timestamp is the wall-clock time of this call, not the time of the event.
        tunnelInfobuilder.mTimeStamp(System.currentTimeMillis()).mTunnelFlag(tunnelFlag);
        TraceDispatcher.getInstance(context).saveTunnelData(tunnelInfobuilder.build().toByteArray());
    }

    public void recordSlopeStatus(int slopeStatus){
        if (!running) {
            return;
        }
        final SlopeDataInfo.Builder slopeStatusBuilder = new SlopeDataInfo.Builder();
        slopeStatusBuilder.mTimeStamp(System.currentTimeMillis()).mSlopeStatus(slopeStatus);
        TraceDispatcher.getInstance(context).saveSlopeData(slopeStatusBuilder.build().toByteArray());
    }

    /**
     * Optional clock and measurement fields are copied only when their has*() check is true;
     * otherwise the builder keeps its defaults.
     */
    public void recordGnssMeasurements(GnssMeasurementsEvent event) {
        if (!running) {
            return;
        }
        if (event == null)
            return;
        GnssMeasurementsInfo.Builder gnssMeasurementsTraceBuild = new GnssMeasurementsInfo.Builder();
        gnssMeasurementsTraceBuild.mTimeStamp(System.currentTimeMillis());
        GnssClock gnssClock = event.getClock();
        GnssClockInfo.Builder gnssClockBuild = new GnssClockInfo.Builder();
        if (gnssClock.hasBiasNanos()) {
            gnssClockBuild.mBiasNanos(gnssClock.getBiasNanos());
        }
        if (gnssClock.hasBiasUncertaintyNanos()) {
            gnssClockBuild.mBiasUncertaintyNanos(gnssClock.getBiasUncertaintyNanos());
        }
        if (gnssClock.hasDriftNanosPerSecond()) {
            gnssClockBuild.mDriftNanosPerSecond(gnssClock.getDriftNanosPerSecond());
        }
        if (gnssClock.hasDriftUncertaintyNanosPerSecond()) {
            gnssClockBuild.mDriftUncertaintyNanosPerSecond(gnssClock.getDriftUncertaintyNanosPerSecond());
        }
        if (gnssClock.hasFullBiasNanos()) {
            gnssClockBuild.mFullBiasNanos(gnssClock.getFullBiasNanos());
        }
        gnssClockBuild.mHardwareClockDiscontinuityCount(gnssClock.getHardwareClockDiscontinuityCount());
        if (gnssClock.hasLeapSecond()) {
            gnssClockBuild.mLeapSecond(gnssClock.getLeapSecond());
        }
        gnssClockBuild.mTimeNanos(gnssClock.getTimeNanos());
        if (gnssClock.hasTimeUncertaintyNanos()) {
            gnssClockBuild.mTimeUncertaintyNanos(gnssClock.getTimeUncertaintyNanos());
        }
        gnssMeasurementsTraceBuild.mGnssClock(gnssClockBuild.build());

        GnssMeasurementInfo.Builder measurementBuild = null;
        List<GnssMeasurementInfo> gnssMeasurementInfoList = new ArrayList<>();
        // Adds one entry per measurement in event order; an event with no measurements still saves
        // a clock with an empty list.
        for (GnssMeasurement gnssMeasurement : event.getMeasurements()) {
            measurementBuild = new GnssMeasurementInfo.Builder();
            measurementBuild.mAccumulatedDeltaRangeMeters(gnssMeasurement.getAccumulatedDeltaRangeMeters());
            measurementBuild.mAccumulatedDeltaRangeState(gnssMeasurement.getAccumulatedDeltaRangeState());
            if (gnssMeasurement.hasCarrierFrequencyHz()) {
                measurementBuild.mCarrierFrequencyHz(gnssMeasurement.getCarrierFrequencyHz());
            }
            if (gnssMeasurement.hasSnrInDb()) {
                measurementBuild.mSnrInDb(gnssMeasurement.getSnrInDb());
            }
            measurementBuild.mAccumulatedDeltaRangeUncertaintyMeters(gnssMeasurement.getAccumulatedDeltaRangeUncertaintyMeters());
            measurementBuild.mCn0DbHz(gnssMeasurement.getCn0DbHz());
            measurementBuild.mConstellationType(gnssMeasurement.getConstellationType());
            measurementBuild.mMultipathIndicator(gnssMeasurement.getMultipathIndicator());
            measurementBuild.mPseudorangeRateMetersPerSecond(gnssMeasurement.getPseudorangeRateMetersPerSecond());
            measurementBuild.mPseudorangeRateUncertaintyMetersPerSecond(gnssMeasurement.getPseudorangeRateUncertaintyMetersPerSecond());
            measurementBuild.mReceivedSvTimeNanos(gnssMeasurement.getReceivedSvTimeNanos());
            measurementBuild.mReceivedSvTimeUncertaintyNanos(gnssMeasurement.getReceivedSvTimeUncertaintyNanos());
            measurementBuild.mState(gnssMeasurement.getState());
            measurementBuild.mSvid(gnssMeasurement.getSvid());
            measurementBuild.mTimeOffsetNanos(gnssMeasurement.getTimeOffsetNanos());
            gnssMeasurementInfoList.add(measurementBuild.build());
        }
        gnssMeasurementsTraceBuild.mGnssMeasurementList(gnssMeasurementInfoList);
        TraceDispatcher.getInstance(context).saveGnssMeasurements(gnssMeasurementsTraceBuild.build().toByteArray());
    }

    /**
     * Expects vdrDatas to hold at least four values: x, y, z, and a fourth value packed into
     * mTimeDt. A config that turns disabled mid-run stops collection from here, which also drops
     * the unsaved partial batch.
     */
    public void recordSensorData(float[] vdrDatas, int type) {
        if (!running){
            return;
        }
        if (!config.isEnabled()){
            stop();
            return;
        }

        // Starts timing a new batch on its first sample.
        if (sensorBuffer.size() == 0){
            batchStartTime = System.currentTimeMillis();
        }

        // The flush runs before the current sample is added, so a full buffer is only saved when
        // the next sample arrives.
        if (sensorBuffer.size() == batchSize){
            final SensorDataInfo.Builder sensorBuilder = new SensorDataInfo.Builder();
            sensorBuilder.mTimeStamp(batchStartTime);
            sensorBuilder.mSensorDataList(sensorBuffer);
            TraceDispatcher.getInstance(context).saveSensorData(sensorBuilder.build().toByteArray());
            sensorBuffer.clear();
            batchStartTime = System.currentTimeMillis();
        }
        // No sample is buffered until both type 0 and type 1 have been seen, and the samples that
        // first set those times are dropped. For example, for the order 0, 1, 0, only the third
        // sample is kept.
        if (lastType0Time != 0 && lastType1Time != 0) {
            SensorDataInfo.SensorData.Builder sensorDataBuilder = new SensorDataInfo.SensorData.Builder();
            sensorDataBuilder.mSensorType(type);
            sensorDataBuilder.mXaxis(vdrDatas[0]);
            sensorDataBuilder.mYaxis(vdrDatas[1]);
            sensorDataBuilder.mZaxis(vdrDatas[2]);
            if (type == 0){
                // The gap in ms since the previous sample of the same type goes into the upper 16
                // bits, clamped to 65535.
                sensorDataBuilder.mTimeDt(packUint16Pair((int)vdrDatas[3],(int)(System.currentTimeMillis() - lastType0Time)));
            }
            if (type == 1){
                sensorDataBuilder.mTimeDt(packUint16Pair((int)vdrDatas[3],(int)(System.currentTimeMillis() - lastType1Time)));
            }
            if (type == 3){
                sensorDataBuilder.mTimeDt(packUint16Pair((int)vdrDatas[3],(int)(System.currentTimeMillis() - lastType3Time)));
            }
            // The first type-2 sample after the gate opens only starts the type-2 timer and is not
            // buffered.
            if (type == 2){
                if (lastType2Time == 0){
                    lastType2Time = System.currentTimeMillis();
                    return;
                }
                // The cast applies before the division, so 123456.7 becomes 123456 and then 123.
                sensorDataBuilder.mTimeDt(packUint16Pair((int)vdrDatas[3]/1000,(int)(System.currentTimeMillis() - lastType2Time)));
            }
            // Types outside 0 to 3 are buffered with no mTimeDt set.
            sensorBuffer.add(sensorDataBuilder.build());
        }
        // These times are updated after the sample is built, so each dt measures the gap from the
        // previous sample of that type.
        if (type == 0){
            lastType0Time = System.currentTimeMillis();//系统最新一次传感器时间
        }
        if (type == 1){
            lastType1Time = System.currentTimeMillis();//系统最新一次传感器时间
        }
        if (type == 2){
            lastType2Time = System.currentTimeMillis();//系统最新一次传感器时间
        }
        if (type == 3){
            lastType3Time = System.currentTimeMillis();//系统最新一次传感器时间
        }
    }

    /**
     * 设置采集会话ID
     * @param orderId
     */
    public void setTraceId(String orderId){
        SharedPreferences.Editor editor = context.getSharedPreferences("vdr_trace_sdk_pref", Context.MODE_PRIVATE).edit();
        // A null id is stored as an empty string, so getTraceId cannot tell a cleared id from one
        // that was never set.
        if (orderId == null){
            orderId = "";
        }
        editor.putString("id", orderId);
        // apply() writes asynchronously, but a later read in this process sees the new value at
        // once.
        editor.apply();
    }

    /**
     * Reads the key "order_id", which is separate from the "id" key written by setTraceId, and
     * returns an empty string when it is absent.
     */
    public String getOrderId(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("vdr_trace_sdk_pref", Context.MODE_PRIVATE);
        return sharedPreferences.getString("order_id", "");
    }

    public String getTraceId(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("vdr_trace_sdk_pref", Context.MODE_PRIVATE);
        return sharedPreferences.getString("id", "");
    }

    public long getInterval(){
        return interval;
    }

    void setLastUploadFailTime(long ts){
        SharedPreferences.Editor editor = context.getSharedPreferences("vdr_trace_sdk_pref", Context.MODE_PRIVATE).edit();
        editor.putLong("last_upload_fail_ts", ts);
        editor.apply();
    }

    long getLastUploadFailTime(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("vdr_trace_sdk_pref", Context.MODE_PRIVATE);
        // 0 means no failure time has been stored.
        return sharedPreferences.getLong("last_upload_fail_ts", 0);
    }

    int getSdkVersion(){
        return Build.VERSION.SDK_INT;
    }

    String getDeviceFingerprint(){
        String fp = Build.FINGERPRINT;
        String version = SafeCollector.getFingerprintPrefix(context);
        // The prefix is added only when the fingerprint does not already contain it, so calling
        // this again does not prefix it twice.
        if (!fp.contains(version)){
            fp = version + fp;
        }
        return fp;
    }

    String getOsVersionTag(){
        // For example, an OS name followed by "/30" on API level 30.
        return SafeCollector.getOsName(context) + "/" + Build.VERSION.SDK_INT;
    }

    long getEarliestInsertTime(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("vdr_trace_sdk_pref", Context.MODE_PRIVATE);
        // 0 means no insert time has been stored.
        return sharedPreferences.getLong("earliest_insert_time", 0);
    }

    void setEarliestInsertTime(long ts){
        SharedPreferences.Editor editor = context.getSharedPreferences("vdr_trace_sdk_pref", Context.MODE_PRIVATE).edit();
        editor.putLong("earliest_insert_time", ts);
        editor.apply();
    }

    String getTotalSucsFailTimes(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("vdr_trace_sdk_pref", Context.MODE_PRIVATE);
        // Returns the success and failure counts as one "success-failure" string, which callers
        // must split on the hyphen.
        return sharedPreferences.getString("total_sucs_fail_times", "0-0");
    }

    void setTotalSucsFailTimes(long totalSucceedTime, long totalFailTime){
        SharedPreferences.Editor editor = context.getSharedPreferences("vdr_trace_sdk_pref", Context.MODE_PRIVATE).edit();
        // For example, 12 successes and 3 failures are stored as "12-3".
        editor.putString("total_sucs_fail_times",
                String.valueOf(totalSucceedTime) + "-" + String.valueOf(totalFailTime) );
        editor.apply();
    }

    // 两个值各截断到16位：high 放在低16位，low 放在高16位
    private int packUint16Pair(int high, int low) {
        // Only values above the limit are clamped; negative values are not clamped and keep just
        // their low 16 bits after masking.
        int max = 65535;
        if (low > max) {
            low = max;
        }
        if (high > max) {
            high = max;
        }
        // For example, high=1200 and low=20 give 1200 + (20 << 16) = 1311920; any low value of
        // 32768 or more sets the sign bit, so the int is negative.
        return (high & 65535) + ((low & 65535) << 16);
    }
}
