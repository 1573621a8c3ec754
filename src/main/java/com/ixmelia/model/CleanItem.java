/*
 * Mutable holder for one entry: its name, path and size, plus a checked flag reached through
 * accessors.
 */
package com.ixmelia.model;

public class CleanItem {
       private String name;
	   private long size;
	   private String path;
	   /**
	    * Public flag kept apart from checked; setChecked and isChecked read and write only
	    * checked.
	    */
	   public boolean selected;
	   public void setSize(long size) {
	   this.size = size;
	}
	   public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

public void setChecked(boolean checked) {
	   this.checked = checked;
	}
	   private boolean checked;
	   public void setName(String name) {
	this.name = name;
}
	   public CleanItem() {
		   
	   }
	   public boolean isChecked() {
		return checked;
	}
	   public long getSize(){
		   return size;
	   }
	   public String getName(){
		   return name;
	   }
}
