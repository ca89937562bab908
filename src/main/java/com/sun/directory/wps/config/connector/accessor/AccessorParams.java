package com.sun.directory.wps.config.connector.accessor;

import com.sun.directory.wps.config.connector.AccessorConfigObj;
import com.sun.directory.wps.config.connector.controller.AdapterParams;

/**
 *  Commonly used accessor configuration parameters can be
 *  found here.
 */
public abstract class AccessorParams extends AdapterParams implements AccessorConfigObj{
    /*
     * Resynchronization interval, in milliseconds.
     */
    public static final String PARAM_RESYNCH_INTERVAL_MS = "accessor.ResyncIntervalMS";

    /*
     * Batch size used during inbound queries.
     */
    public static final String PARAM_INBOUND_BATCH_SIZE = "accessor.InboundBatchSize";

    public static final String PARAM_INBOUND_ACTION_HIGH_WATER_MARK = "accessor.InboundHighWaterMark";

    public static final String PARAM_INBOUND_ACTION_LOW_WATER_MARK = "accessor.InboundLowWaterMark";

    public void setResynchIntervalMS(long resynchInterval) {
        setLongParameter(PARAM_RESYNCH_INTERVAL_MS,resynchInterval);
    }

    public void setInboundBatchSize(long batchSize) {
        setLongParameter(PARAM_INBOUND_BATCH_SIZE,batchSize);
    }

    /*
     * The default low water mark is twice the batch size
     */
    public void setInboundLowWaterMark(int lowWaterMark) {
        setIntParameter(PARAM_INBOUND_ACTION_LOW_WATER_MARK,lowWaterMark);
    }

    /*
     * The default high water mark is the getInboundLowWaterMark +  batch size
     */
    public void setInboundHighWaterMark(int highWaterMark) {
        setIntParameter(PARAM_INBOUND_ACTION_HIGH_WATER_MARK,highWaterMark);
    }

    public long getResynchInterval() {
        return getLongParameter(PARAM_RESYNCH_INTERVAL_MS);
    }

    public long getInboundBatchSize() {
        return getLongParameter(PARAM_INBOUND_BATCH_SIZE);
    }

    public int getInboundLowWaterMark() {
        // The default is twice the clamped batch size. For example, a batch of 100 with no mark
        // set gives 200.
        return getIntParameter(PARAM_INBOUND_ACTION_LOW_WATER_MARK,2 * getInboundBatchSizeAsInt());
    }

    public int getInboundHighWaterMark() {
        // The default is the effective low mark plus the clamped batch size. A batch of 100 gives
        // 300, or 600 if the low mark was set to 500.
        return getIntParameter(PARAM_INBOUND_ACTION_HIGH_WATER_MARK,(getInboundLowWaterMark() +
                                                                     getInboundBatchSizeAsInt()));
    }

    /*
     * returns getInboundBatchSize as an int. Constrains the value to be
     * in the range 1 to Integer.MAX_VALUE
     */
    public int getInboundBatchSizeAsInt() {
        long batchSizeLong = getLongParameter(PARAM_INBOUND_BATCH_SIZE);
        // Clamp before the cast so it cannot wrap. A value of 0 or below becomes 1, and anything
        // above Integer.MAX_VALUE becomes Integer.MAX_VALUE.
        return (int)Math.max(1,Math.min(batchSizeLong,Integer.MAX_VALUE));
    }

}
