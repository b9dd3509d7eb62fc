/*
 * All state is static and shared process-wide: the context, a single manager instance, a lock
 * object, four cached identifier strings, a Handler with its HandlerThread, three IdHolder slots,
 * a listener and an initialized flag. Every method is native and the constructor is private, so
 * instances come only from native code.
 */
package com.bun.miitmdid.supplier.manager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class SupplierManager {
    private static Context context;
    private static SupplierManager manager;
    /**
     * Created when the class loads, so the lock object exists before any native method runs.
     */
    private static Object lock = new Object();
    private static String oaid;
    private static String vaid;
    private static String aaid;
    private static String udid;
    private static Handler handler;
    /**
     * Kept together with handler in static fields, so both live for the whole process once set.
     */
    private static HandlerThread thread;
    private static IdHolder innerHolder;
    private static IdHolder outerHolder;
    private static IdHolder oneWritIdHolder;
    private static ManagerListener listener;
    private static boolean initialized;

    private SupplierManager() {
    }

    public native static void c();

    private native static void f();

    public native static String c(String idIdentifier);

    public native String a(String idIdentifier);

    public native String b(String idIdentifier);

    private native static void a(Context context, int code, String message);

    private native void b(int code, String message);

    public native static Object e();

    public native static ManagerListener d();

    public native static SupplierManager a(Context context);

    public native static String a(String key, String fallback);

    public native String b();

    public native boolean a();

    public native void a(int code, String message);
    
}
