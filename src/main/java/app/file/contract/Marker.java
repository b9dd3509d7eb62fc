/*
 * Annotation with no members and SOURCE retention, so it cannot be read at runtime.
 */
package app.file.contract;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Marker {
}
