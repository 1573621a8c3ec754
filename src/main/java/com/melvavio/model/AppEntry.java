package com.melvavio.model;

/**
 * Holds a name, path and label behind accessors; the label has a setter but no getter, so it can
 * only be written.
 */
public class AppEntry {

	private String name;
	private String path;
	private String label;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return this.path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
