/*
 * Mutable holder for one content record: its row id, text, picture bytes and sound bytes, filled
 * through setters.
 */
package com.quareria.mydad_free;

public class Content {

	/**
	 * Stays -1 until set; PlayerAct treats a row id of -1 as "no record found".
	 */
	private long rowId = -1;
	private String text = null;
	private byte[] picture = null;
	private byte[] sound = null;

	/**
	 * Protected, so only classes in this package or subclasses can create instances.
	 */
	protected Content() {
	}

	public long getRowId() {
		return rowId;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setPicture(byte[] picture) {
		this.picture = picture;
	}

	public String getText() {
		return text;
	}

	public void setSound(byte[] sound) {
		this.sound = sound;
	}

	public byte[] getPicture() {
		return picture;
	}

	public byte[] getSound() {
		return sound;
	}

}
