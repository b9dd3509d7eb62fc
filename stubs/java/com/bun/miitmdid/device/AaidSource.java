// Stand-in for the MSA OAID SDK's AaidSource (native SDK, not served).
package com.bun.miitmdid.device;

public class AaidSource {
}
