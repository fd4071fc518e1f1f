package org.lasque.tusdk.modules.components;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

/**
 * Stand-in for the TuSDK image editor/camera SDK's error callback (the SDK is not served).
 */
public interface TuSdkComponentErrorListener {

	void onComponentError(TuFragment fragment, TuSdkResult result, Error error);
}
