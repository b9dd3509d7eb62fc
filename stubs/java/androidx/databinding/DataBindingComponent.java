// Stand-in for the unserved androidx.databinding runtime: the (empty) binding component of this app.
package androidx.databinding;

public interface DataBindingComponent {
}
