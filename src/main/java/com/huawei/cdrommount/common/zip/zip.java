/*
 * Extracts a zip archive into a folder by reading its entries in order through a ZipInputStream,
 * creating directories for names ending in a separator and copying file entries in 2048-byte
 * chunks. Entry names are joined to the target folder by plain string concatenation, and names
 * with a .. segment are skipped through containsParentReference. Failures to open the archive or
 * to read or write entries are logged and reported as false, while errors from closing the input
 * file propagate.
 */
package com.huawei.cdrommount.common.zip;

import com.huawei.cdrommount.common.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * This class is for unzip files from .zip format
 * 
 */
public class zip {

    private Logger logger = new Logger(zip.class);

    /**
     * unzip zipFile to zipedFolder. Entry names are appended to zipedFolder as they are.
     * @param zipFile zipFile
     * @param zipedFolder zipedFolder
     * @return true/false
     * @throws IOException
     *             IOException
     */
    public boolean UnzipConfigFiles(String zipFile, String zipedFolder) throws IOException {
        ZipInputStream zipStream = null;
        ZipEntry theEntry = null;
        FileOutputStream streamWriter = null;
        FileInputStream fileInputStream = null;
        String fileName = null;
        try {
            fileInputStream = new FileInputStream(zipFile);

            zipStream = new ZipInputStream(fileInputStream);
            try {
                while ((theEntry = zipStream.getNextEntry()) != null) {
                    // Entries with a null or empty name are skipped.
                    if (null != theEntry.getName() && !"".equals(theEntry.getName())) {
                        // skip entries that would escape the target folder
                        if (containsParentReference(theEntry.getName())) {
                            continue;
                        }
                        // Plain concatenation, so zipedFolder needs its trailing separator: "out/"
                        // plus "a/b.txt" gives "out/a/b.txt", but "out" plus "a.txt" gives
                        // "outa.txt".
                        fileName = zipedFolder + theEntry.getName();
                        // A name ending in a slash or backslash is a directory entry: its folders
                        // are created and nothing is written.
                        if (fileName.endsWith("/") || fileName.endsWith("\\")) {
                            new File(fileName).mkdirs();
                            continue;
                        }

                        // an entry may stand in a folder that has no entry of its own
                        new File(fileName).getAbsoluteFile().getParentFile().mkdirs();
                        // The false flag truncates any file already at that path.
                        streamWriter = new FileOutputStream(fileName, false);

                        int size = 2048;
                        byte[] data = new byte[2048];
                        while (true) {
                            // read returns -1 at the end of the current entry, which ends the copy
                            // for this entry only.
                            size = zipStream.read(data, 0, data.length);
                            if (size > 0) {
                                streamWriter.write(data, 0, size);
                            } else {
                                break;
                            }
                        }
                        streamWriter.flush();
                        // Closed per entry so the next entry gets a fresh writer; the finally
                        // block closes the last writer again, which also covers a copy that threw
                        // part way.
                        streamWriter.close();
                    }
                }
            } catch (IOException ex) {
                // Also catches a failure to create an output file, since FileNotFoundException is
                // an IOException.
                logger.error(ex);
                return false;
            }
        } catch (FileNotFoundException ex) {
            // Reached only when the archive itself cannot be opened; the finally block still runs.
            logger.error(ex);
            return false;
        } finally {
            if (streamWriter != null) {
                streamWriter.flush();
                streamWriter.close();
            }
            if (null != theEntry) {
                theEntry = null;
            }
            if (zipStream != null) {
                try {
                    zipStream.closeEntry();
                } catch (Exception ex) {
                    logger.error(ex);
                }
                try {
                    zipStream.close();
                } catch (Exception ex) {
                    logger.error(ex);
                }
            }
            if (fileInputStream != null) {
                fileInputStream.close();
            }
        }
        return true;
    }

    /**
     * Splits on both slash and backslash and returns true only for a whole ".." segment: "a/../b"
     * and "..\x" match, "a..b" does not.
     */
    private boolean containsParentReference(String entryName) {
        for (String part : entryName.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return true;
            }
        }
        return false;
    }
}
