// Stand-in for the MSA OAID SDK's OaidSource (native SDK, not served).
package com.bun.miitmdid.device;

public class OaidSource {
}
