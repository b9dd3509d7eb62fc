// Stand-in for the MSA OAID SDK's VaidSource (native SDK, not served).
package com.bun.miitmdid.device;

public class VaidSource {
}
