// Stand-in for the androidx.databinding runtime (not served): the component handed to bindings.
package androidx.databinding;

/**
 * Holder of binding adapters. The app's bindings use no instance adapters, so it has no members.
 */
public interface DataBindingComponent {
}
