/*
 * Source-retained int annotation limiting annotated values to its two constants, 1 and 2.
 */
package app.common.listener;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({ActionType.MODE_FIRST, ActionType.MODE_SECOND})
@Retention(RetentionPolicy.SOURCE)
public @interface ActionType {
    int MODE_FIRST = 1;
    
    int MODE_SECOND = 2;

}
