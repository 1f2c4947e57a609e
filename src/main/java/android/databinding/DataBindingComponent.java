// Generated-code stand-in: the app's DataBindingComponent; no binding adapters take a component here.
package android.databinding;

public interface DataBindingComponent {
}
