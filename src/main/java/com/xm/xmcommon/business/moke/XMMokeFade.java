package com.xm.xmcommon.business.moke;

/** Keep-alive state shared in the process. */
public class XMMokeFade {
    /** Time (ms) the keep-alive service last restarted; 0 when it never did. */
    public static long serviceReStartTime;
}
