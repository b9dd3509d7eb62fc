// Stand-in for the MSA OAID SDK's supplier listener (native SDK, not served).
package com.bun.miitmdid.utils;

public interface SupplierListener {
}
