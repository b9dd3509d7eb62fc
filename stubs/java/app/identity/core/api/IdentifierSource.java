// Stand-in for the MSA OAID SDK's identifier interface (renamed in the tree; native SDK, not served).
package app.identity.core.api;

public interface IdentifierSource {
    String a();
}
