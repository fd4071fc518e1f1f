/*
 * Click handler for one row of the selected-images adapter that, depending on the activity's
 * isPublish flag, either forwards the image path to PublishActivity or returns it to the caller.
 */
package com.brivofen.loreley.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivofen.app.loreley.base.NoTitleFragAct;

class LocalImageItemClickListener implements View.OnClickListener {

	final LocalImageSelectedAct.SelectedAdapter host;
	final int position;

	LocalImageItemClickListener(LocalImageSelectedAct.SelectedAdapter host, int position) {
		this.host = host;
		// Row index captured when the listener is created, used on click to look up the image in
		// host.activity.imageItems.
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (host.activity.isPublish) {
			Intent intent = new Intent(host.activity, PublishActivity.class);
			intent.putExtra("outFilePath", host.activity.imageItems.get(position).getPath());
			intent.putExtra("ischange", host.activity.isChange);
			host.activity.startActivityForResult(intent, 100);
			host.activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
		} else {
			// In non-publish mode the path goes back as RESULT_OK data under outFilePath.
			Intent intent = new Intent();
			intent.putExtra("outFilePath", host.activity.imageItems.get(position).getPath());
			host.activity.setResult(Activity.RESULT_OK, intent);
			host.activity.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
		}
	}
}
