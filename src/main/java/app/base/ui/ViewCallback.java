/*
 * Declares an empty interface with no methods to implement.
 */
package app.base.ui;

public interface ViewCallback {
}
