/*
 * Wraps a single NoTitleFragAct reference, kept private and set only in the constructor.
 */
package com.brivofen.bz.loreley.holder;

import com.brivofen.app.loreley.base.NoTitleFragAct;

public class ActivityHolder {
	private NoTitleFragAct activity;

	public ActivityHolder(NoTitleFragAct activity) {
		this.activity = activity;
	}

}
