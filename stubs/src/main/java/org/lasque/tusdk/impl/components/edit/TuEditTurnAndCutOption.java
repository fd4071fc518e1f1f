package org.lasque.tusdk.impl.components.edit;

import org.lasque.tusdk.core.struct.TuSdkSize;

/**
 * Stand-in for the TuSDK image editor/camera SDK's rotate-and-crop editor options (the SDK is not
 * served). The stand-in has no filters and does not crop, so only the save place matters.
 */
public class TuEditTurnAndCutOption {

	private boolean saveToAlbum;

	public void setEnableFilters(boolean enable) {
	}

	public void setEnableFiltersHistory(boolean enable) {
	}

	public void setEnableOnlineFilter(boolean enable) {
	}

	public void setDisplayFiltersSubtitles(boolean display) {
	}

	public void setCutSize(TuSdkSize cutSize) {
	}

	public void setSaveToAlbum(boolean saveToAlbum) {
		this.saveToAlbum = saveToAlbum;
	}

	public TuEditTurnAndCutFragment fragment() {
		return new TuEditTurnAndCutFragment(saveToAlbum);
	}
}
