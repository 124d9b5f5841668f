/*
 * Plain holder of a category's row id and name, whose toString returns the name (null until
 * setName is called).
 */
package com.quareria.mydad_free;

public class CatItem {
	private long rowId;
	private String name;

	public long getRowId() {
		return rowId;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
