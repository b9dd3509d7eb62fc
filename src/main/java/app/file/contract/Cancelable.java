/*
 * Declares two void methods without arguments, cancel and release, for implementers.
 */
package app.file.contract;

public interface Cancelable {
    void cancel();

    void release();
}
