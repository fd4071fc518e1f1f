/*
 * Holds a named group of tags for a selectable list. parseJson builds the TagItem list from JSON
 * and marks the items whose names appear in a comma-separated selection string, counting them in
 * selectedCount; checked is a flag that callers set.
 */
package com.brivofen.loreley.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagGroup {
	private String group;
	private int selectedCount = 0;
	private boolean expanded = false;
	private boolean checked = false;
	private List<TagItem> tags;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	public void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setTags(List<TagItem> tags) {
		this.tags = tags;
	}

	public String getGroup() {
		return group;
	}

	public List<TagItem> getTags() {
		return tags;
	}

	/**
	 * Replaces tags with a new list but adds to whatever selectedCount already holds instead of
	 * resetting it.
	 */
	public void parseJson(String jsonStr, String selectedPaths) {
		try {
			JSONObject json = new JSONObject(jsonStr);

			setGroup(json.getString("tag_group"));
			setTags(new ArrayList<TagItem>());

			JSONArray jsonList = json.getJSONArray("tag_lists");

			// A null or empty selection becomes one empty entry, so the length check below always
			// passes. Entries are matched against the trimmed tag name, not the path, and are not
			// trimmed themselves. Example: with "rock,jazz", the name " jazz " trims to "jazz" and
			// matches; with "rock, jazz" the entry " jazz" does not match.
			String[] selectedPathArray = (TextUtils.isEmpty(selectedPaths) ? ""
					: selectedPaths).split(",");

			for (int i = 0; i < jsonList.length(); i++) {
				TagItem item = new TagItem();

				item.setName(jsonList.getJSONObject(i).getString("name"));
				item.setPath(jsonList.getJSONObject(i).getString("path"));

				if (selectedPathArray.length > 0) {
					for (String selectedPath : selectedPathArray) {
						if (item.getName().trim().equals(selectedPath)) {
							this.setSelectedCount(getSelectedCount() + 1);
							item.setSelected(true);
							// Stops at the first match, so an item is counted once even if its
							// name is listed twice.
							break;
						} else {
							item.setSelected(false);
						}
					}
				}
				getTags().add(item);
			}
		} catch (JSONException e) {
			// On a JSON error, tags keeps the items added before it.
			e.printStackTrace();
		}
	}

	public static class TagItem {
		private String name;
		private String path;
		private boolean selected;

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public String getName() {
			return name;
		}

		public String getPath() {
			return path;
		}
	}
}
