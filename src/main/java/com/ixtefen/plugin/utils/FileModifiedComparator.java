/*
 * Orders files oldest first by last-modified time, so a sort with it puts the least recently
 * modified file at index 0; equal times compare as 0.
 */
package com.ixtefen.plugin.utils;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator
	implements Comparator
{

	FileModifiedComparator(DiskCache diskcache)
	{
		cache = diskcache;
	}

	public int compare(Object obj, Object obj1)
	{
		return compareByModified((File)obj, (File)obj1);
	}

	public int compareByModified(File file, File file1)
	{
		if(file.lastModified() > file1.lastModified())
			return 1;
		return file.lastModified() != file1.lastModified() ? -1 : 0;
	}

	final DiskCache cache;
}
