// Stand-in for androidx.databinding.DataBindingComponent of the AndroidX data binding runtime
// (databinding-runtime, not served by the registry). The real interface is generated per app with a
// getter for each instance binding adapter; the app's layouts use none, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
