// Stand-in for the MSA OAID SDK's id holder (native SDK, not served).
package com.bun.miitmdid.supplier.manager;

public class IdHolder {
}
