/*
 * Empty public interface that declares no methods or constants.
 */
package app.file.contract;

public interface FileEvents {
}
