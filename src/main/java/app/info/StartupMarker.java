/*
 * Empty class that only carries the data binding build-info annotation.
 */
package app.info;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class StartupMarker {
}
