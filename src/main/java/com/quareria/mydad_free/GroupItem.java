/*
 * Holds one top-level list entry: its title, its database row id and an untyped list of children,
 * which stays null until setChildren is called.
 */
package com.quareria.mydad_free;

import java.util.ArrayList;

public class GroupItem {

	private String title;
	private ArrayList children = null;

	private long rowId;

	public String getTitle() {
		return title;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setChildren(ArrayList list) {
		this.children = list;
	}

	public ArrayList getChildren() {
		return children;
	}
}
