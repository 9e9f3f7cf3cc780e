/*
 * Keeps GL texture ids per string key and queues ids in a direct int buffer so that deleteTextures
 * can delete them on the GL thread. releaseTextures queues every cached id and then flushes the
 * queue through deleteTextures. clear and onSurfaceCreated only forget the keys and the queued
 * ids, with no GL call. The methods that touch the queue are synchronized on the instance.
 */
package com.didi.map.core.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Hashtable;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import com.didi.map.animation.RingBuffer;

/**
 * 资源缓存管理
 *  
 */
public class GLContext {

    private int capacity;

    private RingBuffer<String> recentKeys;
    private Hashtable<String, Integer> textureIds;
    
    private IntBuffer textureIdBuffer;

    public GLContext(int size) {
        capacity = size;
        recentKeys = new RingBuffer<String>(size);
        textureIds = new Hashtable<String, Integer>();

        allocateBuffer();
    }

    /**
     * 申请一段直接内存来存储待删除的textureId
     */
    private void allocateBuffer() {
        if (textureIdBuffer == null) {
            // GL reads the ints straight from this memory, so the buffer needs native byte order.
            // It holds at most capacity ids.
            ByteBuffer bb = ByteBuffer.allocateDirect(capacity * 4); //4 bytes per int
            bb.order(ByteOrder.nativeOrder());
            textureIdBuffer = bb.asIntBuffer();
        }
    }

    public synchronized void deleteTextures(GL10 gl) {
        if (textureIdBuffer == null) {
            return;
        }
        
        int len = textureIdBuffer.position();
        if (len > 0) {
            // position counts the queued ids. Rewinding lets GL read them from index 0, and clear
            // then empties the queue.
            textureIdBuffer.rewind();
            gl.glDeleteTextures(len, textureIdBuffer);
            textureIdBuffer.clear();
        }
    }

    /**
     * A new GL surface holds none of the cached textures: the cache forgets them (clear).
     */
    public void onSurfaceCreated() {
        clear();
    }

    public synchronized void clear() {
        textureIds.clear();
        recentKeys.clear();
        
        if(textureIdBuffer != null){
            textureIdBuffer.clear();
        }
    }

    /**
     * 删除所有已缓存的纹理并清空缓存
     */
    public synchronized void releaseTextures(GL10 gl) {
        
        if(textureIdBuffer != null){
            
            for (Map.Entry<String, Integer> entry : textureIds.entrySet()) {
                Integer textureId = entry.getValue();
                // put throws BufferOverflowException once more than capacity ids are queued.
                textureIdBuffer.put(textureId.intValue());
            }
            
            deleteTextures(gl);
        }
        
        textureIds.clear();
        recentKeys.clear();
    }

}
