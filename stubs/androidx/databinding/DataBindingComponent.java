// Stand-in for the androidx data binding runtime (not served by any registry here): the marker
// interface for a component that supplies binding adapters. The app defines no adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
