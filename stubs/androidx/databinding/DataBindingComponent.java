// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates per
// app (so no artifact has it): the generated bindings only pass it along, and the app declares no
// binding adapters that would need members here.
package androidx.databinding;

public interface DataBindingComponent {
}
