/*
 * Fixed-size byte FIFO that keeps one slot empty, so equal read and write positions mean empty and
 * at most capacity - 1 bytes are held. read and write copy byte by byte, wrapping at capacity, and
 * return how many bytes they moved.
 */
package com.brivofen.bz.loreley.record;

import android.util.Log;

public class RingBuffer {
    private byte[] buffer;
    private int capacity;
    private int writePos;
    private int readPos;

    public RingBuffer(int capacity) {
        this.capacity = capacity;
        this.buffer = new byte[capacity];
        this.writePos = 0;
        this.readPos = 0;
    }

    /**
     * With forWrite it returns free space, otherwise stored bytes; the two always sum to capacity
     * - 1, e.g. capacity 10, writePos 7, readPos 2 gives 5 to read and 4 to write.
     */
    private int getAvailable(boolean forWrite) {
        if(forWrite) {
            if (this.writePos > this.readPos) {
                return this.readPos - this.writePos + this.capacity - 1;
            }

            if (this.writePos < this.readPos) {
                return this.readPos - this.writePos - 1;
            }

            return this.capacity - 1;
        }

        if (this.writePos > this.readPos) {
            return this.writePos - this.readPos;
        } else if (this.writePos < this.readPos) {
            return this.writePos - this.readPos + this.capacity;
        } else {
            return 0;
        }
    }

    public int read(byte[] bytes, int count) {
        int available = this.getAvailable(false);
        if(available == 0) {
            String className = RingBuffer.class.getSimpleName();
            Log.d(className, "No data");
            return 0;
        }

        // Reads only what is stored, so callers must check the returned count.
        if(count > available) {
            count = available;
        }

        for(int i = 0; i < count; ++i) {
            bytes[i] = this.buffer[this.readPos++];
            if(this.readPos == this.capacity) {
                this.readPos = 0;
            }
        }

        return count;
    }

    public int write(byte[] bytes, int count) {
        int available = this.getAvailable(true);
        if(available == 0) {
            String className = RingBuffer.class.getSimpleName();
            Log.d(className, "Buffer overrun. Data will not be written");
            return 0;
        }

        // Excess bytes are dropped, not queued.
        if(count > available) {
            count = available;
        }

        for(int i = 0; i < count; ++i) {
            this.buffer[this.writePos++] = bytes[i];
            if(this.writePos == this.capacity) {
                this.writePos = 0;
            }
        }

        return count;
    }
}
