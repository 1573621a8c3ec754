/*
 * Holds one startup entry as the scanner builds it: its display label, its icon, whether the
 * owning app is a system app, whether its receivers are enabled, and its components as
 * semicolon-joined package/class names that the adapter splits into shell commands.
 */
package com.garnorio.material.demo.tab;

import android.graphics.drawable.Drawable;

public class StartupItem {
	public boolean enabled;
	private String packageName;
	private String components;
	private String label;
	private Drawable icon;
	
	public boolean system;
	
	public String getLabel() {
		return label;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setSystem(boolean system) {
		this.system = system;
	}
	
	public String getPackageName() {
		return packageName;
	}
	public void setComponents(String components) {
		this.components = components;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public Drawable getIcon() {
		return icon;
	}
	public boolean isSystem() {
		return system;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public String getComponents() {
		return components;
	}
}
