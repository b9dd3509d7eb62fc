// Stand-in for the MSA OAID SDK's manager listener (native SDK, not served).
package com.bun.miitmdid.supplier.manager;

public interface ManagerListener {
}
