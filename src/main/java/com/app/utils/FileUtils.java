/*
 * Copies one readable regular file to a destination path. It creates missing parent directories
 * and can optionally replace an existing destination.
 */
package com.app.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	public static void copyFile(File from, File dest, Boolean override) {
	    // The method returns silently when the source is missing, is a directory or cannot be
	    // read. The caller gets no signal of whether a copy happened.
	    if (!(from.exists() && from.isFile() && from.canRead())) {
	        return;
	    }
	    if (!dest.getParentFile().exists()) {
	        dest.getParentFile().mkdirs();
	    }
	    // With override false, an existing destination is left as it is. With override true, it is
	    // deleted before copying.
	    if (dest.exists()) {
	        if (!override) {
	            return;
	        }
	        dest.delete();
	    }
	    FileInputStream fosfrom = null;
	    FileOutputStream fosto = null;
	    try {
			fosfrom = new FileInputStream(from);
		    fosto = new FileOutputStream(dest);
		    byte bt[] = new byte[1024];
		    int c;
		    // Copies in 1024-byte chunks until read returns -1 at the end of the file.
		    while ((c = fosfrom.read(bt)) > 0) {
		        fosto.write(bt, 0, c);
		    }
		    fosfrom.close();
		    fosto.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The streams are closed again here so they are released even when copying throws.
			// Closing an already closed file stream has no effect.
			if (fosfrom != null) {
				try { fosfrom.close(); } catch (IOException ignored) { }
			}
			if (fosto != null) {
				try { fosto.close(); } catch (IOException ignored) { }
			}
		}
	    
	}

}
