/*
 * Stand-in for the androidx.databinding runtime (no registry here serves it): the component that
 * generated bindings receive. This app binds no adapters through it.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
