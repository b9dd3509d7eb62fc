// Stand-in for the unserved androidx.databinding runtime: told when a two-way bound view value changed.
package androidx.databinding;

public interface InverseBindingListener {
    void onChange();
}
