// Stand-in for android.arch.lifecycle.ViewModel (lifecycle-viewmodel 1.1.1, not served): data kept across configuration changes.
package android.arch.lifecycle;

public abstract class ViewModel {
    /** Called when the owning ViewModelStore is cleared. */
    protected void onCleared() {
    }
}
