/*
 * Holds one listed file's name, path, size, kind and read permission.
 */
package com.velvatra;

public class FileEntry {

	public String name;
	public boolean isDirectory = false;
	public long size;
	public String path;
	public boolean canRead = false;
	public int index = 0;
	public int depth = 0;
}
