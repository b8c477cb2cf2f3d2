package com.encode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Stored documents are zip containers. upFile writes the document they hold to a target path.
 */
public class EncodeFiles {

	/**
	 * Writes the archive's file entry to target, replacing what was there. A stored file that is
	 * no zip archive throws ZipException, a missing one IOException.
	 */
	public static void upFile(File stored, String target) throws ZipException,
			IOException {
		ZipFile zip = new ZipFile(stored);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (entry.isDirectory()) {
					continue;
				}
				InputStream in = zip.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				try {
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) > 0) {
						out.write(buffer, 0, len);
					}
				} finally {
					out.close();
					in.close();
				}
				return;
			}
		} finally {
			zip.close();
		}
	}
}
