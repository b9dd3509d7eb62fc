/*
 * Holds one Sources object with three identifier-source slots, and declares native methods for
 * creating an instance, reading an identifier string and filling the instance from a JSONObject.
 * The constructor is private, so instances come only from the native factory.
 */
package com.bun.miitmdid.device;

import android.content.Context;

import app.identity.core.api.IdentifierSource;

import org.json.JSONObject;

public class MiitIdentity implements IdentifierSource {

    /**
     * Sources is an inner class, so each holder is tied to the MiitIdentity that created it.
     */
    public Sources sources = new Sources();

    private MiitIdentity() {

    }

    public native static MiitIdentity a(Context context);

    @Override
    public native String a();

    public class Sources {

        public OaidSource oaidSource;

        public AaidSource aaidSource;

        public VaidSource vaidSource;

        public Sources() {
        }

    }

    private native static boolean a(MiitIdentity device, JSONObject json);

    private native static boolean b(MiitIdentity device, JSONObject json);

    private native static boolean c(MiitIdentity device, JSONObject json);
}
