/*
 * Orders file entries so directories come before files; entries of the same kind are ordered by
 * name with case-sensitive String.compareTo.
 */
package com.velvatra;

import java.util.Comparator;

public class EntryComparator implements Comparator {
	public int compareEntries(FileEntry e1, FileEntry e2) {
		if (e1.isDirectory && (!e2.isDirectory)) {
			return -1000;
		} else if ((!e1.isDirectory) && e2.isDirectory) {
			return 1000;
		} else {
			return e1.name.compareTo(e2.name);
		}
	}

	public int compare(Object o1, Object o2) {
		return compareEntries((FileEntry) o1, (FileEntry) o2);
	}
}
