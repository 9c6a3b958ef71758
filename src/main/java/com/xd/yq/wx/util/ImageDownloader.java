/*
 * Downloads and caches images one at a time on a background thread. enqueue stores a request table
 * under its id in pending and appends the id to queue. run takes the oldest id, removes both
 * entries and passes the table to processRequest, which calls AppUtils.ensureImageCached. Both
 * static collections are guarded by queue's lock. A success sends a "picrefresh" broadcast when
 * the context is a Bulletin_Visial; a failure puts the request back in the queue.
 */
package com.xd.yq.wx.util;

import android.content.Context;
import android.content.Intent;

import com.app.ui.Bulletin_Visial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class ImageDownloader implements Runnable {

    private static ImageDownloader instance;
    private static ArrayList queue = new ArrayList();
    private static HashMap pending = new HashMap();
    private boolean running = true;

    /**
     * Each construction starts its own worker thread, which loops while running is true; callers
     * that go through getInstance share one worker.
     */
    public ImageDownloader() {
        try {
            new Thread(this).start();
        } catch (Exception e) {
        }
    }

    public static ImageDownloader getInstance() {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    private void processRequest(Hashtable data) {
        try {
            boolean success = false;
            if (data != null) {
                String url = (String)data.get("url");
                String local = (String)data.get("local");
                Context ctx = (Context)data.get("ctx");
                String round = (String)data.get("round");
                String id = (String)data.get("id");
                // A round value of "1" asks for rounded corners; any other value does not.
                boolean roundCorner = round.equals("1");
                success = AppUtils.ensureImageCached(url, local, ctx, roundCorner, null);
                if (success) {
                    if (ctx instanceof Bulletin_Visial) {
                        Intent intent = new Intent();
                        intent.setAction("picrefresh");
                        ctx.sendBroadcast(intent);
                    }
                } else if ((Integer) data.get("tries") < 3) {
                    // Re-queue the request when the image could not be cached, three times at most
                    data.put("tries", (Integer) data.get("tries") + 1);
                    // tries starts at 0 and rises by one per failure, so a request gets four
                    // attempts: failures at 0, 1 and 2 re-queue it, and a failure at 3 drops it.
                    synchronized (queue) {
                        queue.add(id);
                        pending.put(id, data);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void enqueue(String url, String local, Context context, String round, String id) {
        // The UI thread adds while the downloader thread takes, so both hold the queue's lock.
        try {
            synchronized (queue) {
                // An id already waiting is ignored, so repeated requests for one image collapse
                // into one; once run takes the id off, it can be queued again.
                if (!pending.containsKey(id)) {
                    if (!AppUtils.isEmpty(url)) {
                        Hashtable table = new Hashtable();
                        table.put("url", url);
                        table.put("local", local);
                        table.put("ctx", context);
                        table.put("round", round);
                        table.put("id", id);
                        table.put("tries", 0);

                        queue.add(id);
                        pending.put(id, table);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void run() {
        while (running) {
            Hashtable data = null;
            try {
                synchronized (queue) {
                    // On an empty queue data stays null and processRequest does nothing; the 5 ms
                    // sleep keeps the idle loop from spinning at full speed.
                    if (queue.size() > 0) {
                        String id = (String)queue.get(0);
                        data = (Hashtable)pending.get(id);
                        queue.remove(0);
                        pending.remove(id);
                    }
                }
            } catch (Exception e) {
            }
            processRequest(data);
            try {
                Thread.sleep(5);
            } catch (Exception e) {
                
            }
        }
    }
}
