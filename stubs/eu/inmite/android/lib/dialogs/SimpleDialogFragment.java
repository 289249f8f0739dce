// Stand-in for the inmite dialog library (not served anywhere reachable): just what this app calls.
package eu.inmite.android.lib.dialogs;

public class SimpleDialogFragment extends BaseDialogFragment {

	@Override
	protected Builder build(Builder builder) {
		return builder;
	}
}
