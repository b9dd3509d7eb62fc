/*
 * Adds no members; it only lets app code implement IXMCustomParams under an app-package type.
 */
package app.sdk;

import com.xm.xmcommon.interfaces.IXMCustomParams;

public interface XMCustomParams extends IXMCustomParams {
}
