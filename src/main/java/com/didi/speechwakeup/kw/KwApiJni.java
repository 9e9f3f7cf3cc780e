package com.didi.speechwakeup.kw;

public class KwApiJni {

    /**
     * Maps a negative native result to 1 and any thrown error, including a missing native library,
     * to -1, so callers can tell a native failure from a load or link failure.
     */
    public static int initSafely(final String model)
    {
        int nret = 0;
        try {
            nret = initKwAPi(model);
            if(nret < 0) {
                nret = 1;
            }
        }
        catch(Throwable t) {
            nret = RET_VALUE_EXCEPTION;
        }

        return nret;
    }

    /**
     * Returns the native reset result as is, or -1 if the call throws, for example when the
     * libraries failed to load.
     */
    public static int resetSafely()
    {
        int nRet = 0;
        try {
            nRet = resetKwApi();
        }
        catch(Throwable e) {
            nRet = RET_VALUE_EXCEPTION;
        }
        return nRet;
    }

    /**
     * The second argument is passed as the native size parameter. Returns -1 if the call throws.
     */
    public static int runSafely(final byte[] data, final int size)
    {
        int nRet = 0;
        try {
            nRet = runKwApi(data, size);
        }
        catch(Throwable e) {
            nRet = RET_VALUE_EXCEPTION;
        }
        return nRet;
    }

    public static native int initKwAPi(final String path);
    public static native int resetKwApi();
    public static native int setNThreshold(final float[] score, final int size, final float[] threshold, final int thresnum);
    public static native int runKwApi(final byte[] data, final int size);
    public static native void unintKwApi();
    public static native int getStartbyte();
    public static native float getNConfidence();

    /**
     * A missing library is only logged here; the native calls then fail and the *Safely methods
     * turn that into -1. Libraries load in this order before any native call.
     */
    static
    {
        try
        {
            System.loadLibrary("Deep_net_decode.ndk");
            System.loadLibrary("EmbKeyword.ndk");
            System.loadLibrary("wakeup");
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }
    private static final int RET_VALUE_EXCEPTION = -1;
}
