package org.lasque.tusdk.impl.components.camera;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponentErrorListener;

/**
 * Stand-in for the TuSDK image editor/camera SDK's camera screen (the SDK is not served); the app
 * takes pictures with the system camera, so only the delegate type is used.
 */
public class TuCameraFragment extends TuFragment {

	public interface TuCameraFragmentDelegate extends TuSdkComponentErrorListener {

		void onTuAlbumDemand(TuCameraFragment fragment);

		void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result);

		boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result);
	}
}
