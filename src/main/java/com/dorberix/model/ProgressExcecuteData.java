/*
 * Bundles a step index, a text, a time interval, a completion flag and an Android Handler into one
 * mutable holder. Every value comes from the constructor and can be replaced through its setter;
 * nothing here reads them together. The Handler is held by reference, so whoever receives this
 * object posts to the same Handler and message queue as the creator.
 */
package com.dorberix.model;

import android.os.Handler;

public class ProgressExcecuteData {
    private int index;
    private String content;
    private long timeInterval;
    /**
     * The field name isProcessComplete gives the getter isProcessComplete() and the setter
     * setProcessComplete(), following the JavaBeans boolean style.
     */
    private boolean isProcessComplete;
    /**
     * Handler is not Serializable, so this holder cannot be written out with Java serialisation as
     * it stands.
     */
    private Handler handler;

    public ProgressExcecuteData(int index, String content, long timeInterval, boolean isProcessComplete, Handler handler) {
        this.index = index;
        this.content = content;
        this.timeInterval = timeInterval;
        this.isProcessComplete = isProcessComplete;
        this.handler = handler;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public boolean isProcessComplete() {
        return isProcessComplete;
    }

    public void setProcessComplete(boolean processComplete) {
        isProcessComplete = processComplete;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }


}
