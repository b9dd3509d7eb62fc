/*
 * Empty public class that declares no fields, methods or nested types.
 */
package app.common.stub;

public class AppStub {
}
