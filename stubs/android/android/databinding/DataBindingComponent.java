// Stand-in for the DataBindingComponent that the data binding compiler generates per app (there
// is no such compiler step here). The app's layouts use no binding adapters that need an
// instance, so the component offers none.
package android.databinding;

public interface DataBindingComponent {
}
