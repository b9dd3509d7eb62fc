// Stand-in for the unserved androidx.databinding runtime: the adapters library's variable ids.
package androidx.databinding.library.baseAdapters;

public class BR {
    public static final int _all = 0;
}
