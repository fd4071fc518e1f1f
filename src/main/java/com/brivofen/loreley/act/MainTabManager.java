/*
 * Switches between tab fragments inside one container view. show hides whichever fragment is
 * current, then re-shows or adds the requested one, and records it together with its tag.
 * removeAll detaches the given fragments and clears that record, so the next show starts from
 * nothing.
 */
package com.brivofen.loreley.act;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Keeps the tab fragments in one container: the shown tab is added once, then only hidden and
 * shown again, so each fragment keeps its loaded data.
 */
class MainTabManager {
	final FragmentManager fragmentManager;
	final int containerId;
	private Fragment currentFragment;
	private String currentTag;

	MainTabManager(FragmentManager fragmentManager, int containerId) {
		this.fragmentManager = fragmentManager;
		this.containerId = containerId;
	}

	/** The tag of the tab on screen, or null before the first tab is shown. */
	public String getCurrentTag() {
		return currentTag;
	}

	public void show(String tag, Fragment fragment) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Asking for the fragment that is already current skips the hide, so the call only
		// re-shows it.
		if (currentFragment != null && currentFragment != fragment) {
			transaction.hide(currentFragment);
		}
		// isAdded decides between show and add, and a fragment is added with its tag exactly once
		// until removeAll.
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(containerId, fragment, tag);
		}
		// Runs at once, also from onActivityResult before the state is restored.
		transaction.commitNowAllowingStateLoss();
		currentFragment = fragment;
		currentTag = tag;
	}

	public void removeAll(Fragment[] fragments) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (Fragment fragment : fragments) {
			if (fragment != null) {
				transaction.remove(fragment);
			}
		}
		transaction.commitNowAllowingStateLoss();
		// With the record cleared, the next show has nothing to hide and adds its fragment afresh.
		currentFragment = null;
		currentTag = null;
	}
}
