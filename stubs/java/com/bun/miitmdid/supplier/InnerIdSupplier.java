// Stand-in for the MSA OAID SDK's supplier interface (native SDK, not served): the members IdSupplierImpl implements.
package com.bun.miitmdid.supplier;

import com.bun.miitmdid.utils.SupplierListener;

public interface InnerIdSupplier {
    String getVAID();

    String getAAID();

    String getOAID();

    String getUDID();

    void shutDown();

    boolean isSupported();

    boolean b();

    void a(SupplierListener listener);
}
