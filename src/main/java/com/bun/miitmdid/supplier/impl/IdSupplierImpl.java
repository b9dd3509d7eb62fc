/*
 * Implements InnerIdSupplier, and every getter, the support checks, listener registration and
 * shutDown are native. The Java side holds the context, an initialized flag and four identifier
 * strings. The static native methods take the instance as their first argument.
 */
package com.bun.miitmdid.supplier.impl;

import android.content.Context;

import com.bun.miitmdid.supplier.InnerIdSupplier;
import com.bun.miitmdid.utils.SupplierListener;

public class IdSupplierImpl implements InnerIdSupplier {
    private Context context;
    private boolean initialized = false;
    /**
     * Each identifier string starts empty rather than null, so a getter that returns a field
     * before it is filled still yields a non-null value.
     */
    private String oaid = "";
    private String aaid = "";
    private String vaid = "";
    private String udid = "";


    /**
     * The context is stored as passed and is the only state set at construction.
     */
    public IdSupplierImpl(Context context) {
        this.context = context;
    }

    @Override
    public native String getVAID();

    @Override
    public native String getAAID();

    @Override
    public native String getOAID();

    @Override
    public native String getUDID();

    @Override
    public native void shutDown();

    @Override
    public native boolean isSupported();

    @Override
    public native boolean b();

    @Override
    public native void a(SupplierListener listener);

    public native static String a(IdSupplierImpl supplier, String oaid);

    public native static boolean a(IdSupplierImpl supplier, boolean initialized);

    public static native String b(IdSupplierImpl supplier);

    public static native Context a(IdSupplierImpl supplier);

    public static native boolean c(IdSupplierImpl supplier);

}
