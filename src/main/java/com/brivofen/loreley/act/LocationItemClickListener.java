/*
 * Handles a tap in the location picker by drilling down a level or returning the chosen chain.
 * Level 2 rows are stored in host.country, level 3 in host.province and level 4 in host.city. If
 * the next level has entries, a new LocationSelectAct is started with the picks so far and the
 * host finishes. Otherwise the host finishes with RESULT_OK and a resultLocation array. Rows with
 * any other level do nothing.
 */
package com.brivofen.loreley.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.app.loreley.base.OnItemSelectListener;
import com.brivofen.loreley.db.LocationDb;

class LocationItemClickListener implements OnItemSelectListener {

	final LocationSelectAct host;

	LocationItemClickListener(LocationSelectAct host) {
		this.host = host;
	}

	@Override
	public void onPositionChanged(View v, int position, int id) {
		int level = host.locations.get(position).getLevel();
		if (level == 2) {
			host.country = host.locations.get(position);
			if (host.database.hasCities(host.country.getId())) {
				Intent intent = new Intent(host, LocationSelectAct.class);
				intent.putExtra("countryCurrent", host.country);
				intent.putExtra("titleCenter", host.getResources().getString(R.string.selectProvince));
				host.startActivityForResult(intent, 0);
				host.finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
			} else {
				Intent intent = new Intent();
				// The array grows with depth: a country with no cities returns one element, a
				// province with no districts returns two (country, province), and a city returns
				// three.
				intent.putExtra("resultLocation", new LocationDb[]{host.country});
				host.setResult(Activity.RESULT_OK, intent);
				host.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
			}
		} else if (level == 3) {
			host.province = host.locations.get(position);
			if (host.database.hasDistricts(host.province.getId())) {
				host.province = host.locations.get(position);
				Intent intent = new Intent(host, LocationSelectAct.class);
				// host.country is copied as it stands, so it carries whatever value the host held
				// before this tap.
				intent.putExtra("countryCurrent", host.country);
				intent.putExtra("provinceCurrent", host.province);
				intent.putExtra("titleCenter", host.getResources().getString(R.string.selectCity));
				host.startActivityForResult(intent, 0);
				host.finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
			} else {
				host.province = host.locations.get(position);
				Intent intent = new Intent();
				intent.putExtra("resultLocation", new LocationDb[]{host.country, host.province});
				host.setResult(Activity.RESULT_OK, intent);
				host.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
			}
		} else if (level == 4) {
			host.city = host.locations.get(position);
			Intent intent = new Intent();
			intent.putExtra("resultLocation", new LocationDb[]{host.country, host.province, host.city});
			host.setResult(Activity.RESULT_OK, intent);
			host.finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
		}
	}
}
