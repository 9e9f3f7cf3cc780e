/*
 * Debug capture of raw PCM audio to files. Each stream type (aec, stereo, left, right, wakeup,
 * vad, writeAec) gets its own RandomAccessFile in a static field. writeData opens that file lazily
 * through create and appends to it on every later call, until closed() or closed(String) closes
 * the stream and sets the field to null. writeWl keeps a separate rolling file, tmp.pcm, which it
 * renames whenever the caller switches to a new file name. Every public method does nothing while
 * isWrite is false.
 */
package com.didi.speechsynthesizer.publicutility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class SavePcm {

    /**
     * Name of the file writeWl is currently collecting. The initial value means no name has been
     * given yet, so the first name change renames nothing.
     */
    private static String currentFileName = "speech-sdk.pcm";
    /**
     * writeWl always writes into this fixed file in the target folder and renames it only when the
     * name changes.
     */
    private static String tmpFileName = "tmp.pcm";
    public static RandomAccessFile Wl;

    /**
     * Every method checks this first. Turning it off stops new files and writes, but streams that
     * are already open stay open, because the close methods check it too.
     */
    public static boolean isWrite = true;//是否写文件开关

    /**
     * One append-only stream per type. Null means the file is not yet created or is already
     * closed, and then writeData creates a new, uniquely named file on the next call.
     */
    public static RandomAccessFile mWriteAec;
    public static RandomAccessFile mStereo;
    public static RandomAccessFile mAEC;
    public static RandomAccessFile mLeft;
    public static RandomAccessFile mRight;
    public static RandomAccessFile mWake;
    public static RandomAccessFile mVAD;
    public static FileOutputStream mFileOutputStream;

    public static void setIsWrite(boolean write){
        isWrite = write;
    }

    /**
     * Opens a file named path + 32-character UUID + "_" + type + ".pcm" and stores its stream in
     * the field for that type. path is joined with no separator, so "/mnt/sdcard/speech/aec" gives
     * "/mnt/sdcard/speech/aec<uuid>_aec.pcm" inside the folder /mnt/sdcard/speech. Returns that
     * path, or an empty string when writing is off or opening fails. A type outside the switch
     * still gets a path back, but no stream is opened.
     */
    public static String create(String path,String type){
        String fileUrl = "";
        if(isWrite){
            try {
                String name = UUID.randomUUID().toString().replace("-", "");
                String filePath = path + name+"_"+type+".pcm";
                File file = new File(filePath);
                // Missing folders are created. An existing file can only be found when its folder
                // exists, so the delete branch runs only then.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                } else if (file.exists()) {
                    if (file.exists())
                        file.delete();
                }
                switch (type){
                    case "aec":
                        mAEC = new RandomAccessFile(filePath, "rw");
                        break;
                    case "stereo":
                        mStereo = new RandomAccessFile(filePath, "rw");
                        break;
                    case "left":
                        mLeft = new RandomAccessFile(filePath, "rw");
                        break;
                    case "right":
                        mRight = new RandomAccessFile(filePath, "rw");
                        break;
                    case "wakeup":
                        mWake = new RandomAccessFile(filePath, "rw");
                        break;
                    case "vad":
                        mVAD = new RandomAccessFile(filePath, "rw");
                        break;
                    case "writeAec":
                        mWriteAec = new RandomAccessFile(filePath, "rw");
                        break;
                }
                // Set only after the stream has opened, so a failing constructor leaves the result
                // empty and writeData returns without writing.
                fileUrl = file.getPath();
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fileUrl;
    }

    //开始录音写音频文件
    public static void writeData(byte[] buffer,int length,String type) {
        // Appends the first length bytes of buffer to the stream for type, creating the file under
        // a fixed folder on first use. Unknown types are ignored. A length larger than
        // buffer.length makes write throw IndexOutOfBoundsException, which is not an IOException,
        // so it escapes this method.
        if(isWrite){
            try {
                switch (type){
                    case "aec":
                        if(mAEC == null){
                            if(create("/mnt/sdcard/speech/aec",type).isEmpty()) return;
                        }
                        // Seeking to the end makes each call append, because RandomAccessFile
                        // opens at position 0.
                        mAEC.seek(mAEC.length());
                        mAEC.write(buffer, 0, length);
                        break;
                    case "stereo":
                        if(mStereo == null){
                            if(isWrite){
                                if(create("/mnt/sdcard/speech/test",type).isEmpty()) return;
                            }
                        }
                        mStereo.seek(mStereo.length());
                        mStereo.write(buffer, 0, length);
                        break;
                    case "left":
                        if(mLeft == null){
                            if(create("/mnt/sdcard/speech/left",type).isEmpty()) return;
                        }
                        mLeft.seek(mLeft.length());
                        mLeft.write(buffer, 0, length);
                        break;
                    case "right":
                        if(mRight == null){
                            if(create("/mnt/sdcard/speech/right",type).isEmpty()) return;
                        }
                        mRight.seek(mRight.length());
                        mRight.write(buffer, 0, length);
                        break;
                    case "wakeup":
                        // For wakeup, the call that creates the file returns without writing. Its
                        // buffer is not stored, and recording starts with the next buffer.
                        if(mWake == null){
                            create("/mnt/sdcard/speech/wakeup",type);
                            return;
                        }
                        mWake.seek(mWake.length());
                        mWake.write(buffer, 0, length);
                        break;
                    case "vad":
                        if(mVAD == null){
                            if(create("/mnt/sdcard/speech/vad",type).isEmpty()) return;
                        }
                        mVAD.seek(mVAD.length());
                        mVAD.write(buffer, 0, length);
                        break;
                    case "writeAec":
                        if(mWriteAec == null){
                            if(create("/mnt/sdcard/speech/writeAec",type).isEmpty()) return;
                        }
                        mWriteAec.seek(mWriteAec.length());
                        mWriteAec.write(buffer, 0, length);
                        break;
                }
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes and nulls the stereo, aec, left, right, wakeup and vad streams, so the next writeData
     * for those types starts a new file. An IOException from one close skips all the closes after
     * it.
     */
    public static void closed(){
        if(isWrite){
            try {
                //停止录音，close流
                if(mStereo!=null){
                    mStereo.close();
                    mStereo = null;
                }
                if(mAEC!=null){
                    mAEC.close();
                    mAEC = null;
                }
                if(mLeft!=null){
                    mLeft.close();
                    mLeft = null;
                }
                if(mRight!=null){
                    mRight.close();
                    mRight = null;
                }
                if(mAEC!=null){
                    mAEC.close();
                    mAEC = null;
                }
                if(mWake!=null){
                    mWake.close();
                    mWake = null;
                }
                if(mVAD!=null){
                    mVAD.close();
                    mVAD = null;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes only the wakeup and VAD streams, whatever type is passed, and leaves the others open
     * for writing.
     */
    public static void closed(String type){
        if(isWrite){
            try {
                //停止录音，close流
                if(mWake!=null){
                    mWake.close();
                    mWake = null;
                }
                if(mVAD!=null){
                    mVAD.close();
                    mVAD = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //唤醒录音写入收敛的PCM文件
    public static void writeWl(byte[] data,String path,String file) {
        // Appends data to path/tmp.pcm. When file differs from the last name seen, the finished
        // tmp.pcm is renamed to path/file, replacing any file already there, and a fresh tmp.pcm
        // is started. The rename is skipped if no name was seen before. Example: calls with "a",
        // "a", "b" put the first two chunks in tmp.pcm; the third call renames it to "b" and
        // starts a new tmp.pcm holding chunk three.
        if(isWrite) {
            try {
                if (!file.equals(currentFileName)) {
                    if(!currentFileName.equals("speech-sdk.pcm")){
                        File f = new File(path + File.separator + tmpFileName);
                        f.renameTo(new File(prepareFile(path + File.separator + file)));
                    }
                    currentFileName = file;
                    // prepareFile deletes any leftover tmp.pcm, so writing under the new name
                    // starts from an empty file.
                    Wl = new RandomAccessFile(prepareFile(path + File.separator + tmpFileName), "rw");
                } else if (Wl == null) {
                    // Reopening after closeWl does not clear tmp.pcm, so further writes under the
                    // same name continue the earlier data.
                    Wl = new RandomAccessFile(path + File.separator + tmpFileName, "rw");
                }
                Wl.seek(Wl.length());
                Wl.write(data);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates missing parent folders, or otherwise deletes an existing file at path, then returns
     * the absolute path. The file itself is not created here.
     */
    private static String prepareFile(String path) {
        File file = new File(path);
        if(!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }else if(file.exists()){
            file.delete();
        }
        return file.getAbsolutePath();
    }

    /**
     * Closes Wl and sets it to null, without renaming tmp.pcm and without resetting
     * currentFileName.
     */
    public static void closeWl() {
        if(isWrite){
            try {
                if (Wl != null) {
                    Wl.close();
                    Wl = null;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
