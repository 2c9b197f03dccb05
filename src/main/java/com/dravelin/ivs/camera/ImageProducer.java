/*
 * Hands frames from a pushing thread, which calls put with NV21 data, to a consumer that calls
 * pollData. Three preallocated buffers circulate between a free pool and a filled queue of at most
 * two, so when the consumer lags, the oldest frames are overwritten and memory does not grow.
 * start and stop drain the filled queue back into the free pool.
 */
package com.dravelin.ivs.camera;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ImageProducer extends ImageSource {
    public LinkedBlockingQueue<Item> filledItems = new LinkedBlockingQueue<>(2);
    public ConcurrentLinkedQueue<Item> freeItems = new ConcurrentLinkedQueue<>();

    public ImageProducer() {
    }

    public ImageProducer(int width, int height) {
        this.width = width;
        this.height = height;
        // Each buffer holds one NV21 frame of width*height*3/2 bytes, e.g. 640x480 gives 460800.
        for (int i = 0; i < 3; i++)
            freeItems.offer(new Item(new byte[width * height * 3 / 2]));
    }

    @Override
    public boolean pollData(byte[] array, long timeout) {
        Item item = null;
        try {
            // Waits up to timeout ms; an interrupt is printed and reported as no frame.
            item = filledItems.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (item == null) return false;
        // Copies only the shorter of the two lengths, then returns the buffer to the free pool for
        // put to reuse.
        System.arraycopy(item.data, 0, array, 0, Math.min(item.data.length, array.length));
        freeItems.offer(item);
        return true;
    }

    @Override
    public void start() {
        stop();
    }

    @Override
    public void stop() {
        while (true) {
            Item item = filledItems.poll();
            if (item == null) break;
            freeItems.offer(item);
        }
    }

    public void put(byte[] array) {
        // Take a free buffer, or recycle the oldest queued frame if none is free.
        Item item;
        do {
            item = freeItems.poll();
            if (item == null) item = filledItems.poll();
        } while (item == null);
        System.arraycopy(array, 0, item.data, 0, Math.min(array.length, item.data.length));
        try {
            // When the filled queue already holds two frames, the oldest is moved to the free pool
            // and the offer is retried, keeping the newest frames.
            while (!filledItems.offer(item, 1, TimeUnit.MILLISECONDS)) {
                Item oldest = filledItems.poll();
                if (oldest != null) freeItems.offer(oldest);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static class Item {
        public byte[] data;

        public Item(byte[] data) {
            this.data = data;
        }
    }
}
