package org.lasque.tusdk.modules.components;

import android.app.Activity;

import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;

/**
 * Stand-in for the TuSDK image editor/camera SDK's helper that opens an SDK screen (the SDK is not
 * served). Opens nothing: an editor is run at once and hands back the picture it was given.
 */
public class TuSdkHelperComponent {

	private final Activity activity;

	public TuSdkHelperComponent(Activity activity) {
		this.activity = activity;
	}

	public void pushModalNavigationActivity(TuFragment fragment) {
		// Other fragments are ignored here; TuSDK's helper opens any fragment modally.
		if (fragment instanceof TuEditTurnAndCutFragment) {
			((TuEditTurnAndCutFragment) fragment).edit(activity);
		}
	}
}
