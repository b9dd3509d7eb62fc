package com.ls.uikit.hybrid;

/**
 * A pseudo-protocol call parsed from a url by HybridUrlParser: method name and decoded parameters.
 */
public class HybridMethod {
    /**
     * Plain public fields, null until something sets them.
     */
    public String name;
    public String parameters;
}
