/*
 * Builds a small archive and unzips it with zip.UnzipConfigFiles. The archive holds a directory
 * entry, a file, a nested file without its own directory entry, and a "../" entry. The test then
 * checks the written files, that nothing lands outside the target, and the false result for an
 * archive that does not exist.
 */
package com.huawei.cdrommount.common.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Unzipping into a folder.
 */
public class ZipTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void unzipsFoldersAndFilesButNothingOutsideTheTarget() throws Exception
    {
        File archive = folder.newFile("config.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive));
        out.putNextEntry(new ZipEntry("conf/"));
        out.putNextEntry(new ZipEntry("conf/a.ini"));
        out.write("key=value".getBytes(StandardCharsets.UTF_8));
        out.putNextEntry(new ZipEntry("conf/sub/b.ini"));
        out.write("b=1".getBytes(StandardCharsets.UTF_8));
        // If resolved directly against out, this name would point at the temporary folder's root,
        // which is checked below.
        out.putNextEntry(new ZipEntry("../escaped.txt"));
        out.write("x".getBytes(StandardCharsets.UTF_8));
        out.close();
        File target = folder.newFolder("out");

        // The target is given with a trailing slash, and the call must still report true with the
        // "../" entry in the archive.
        assertTrue(new zip().UnzipConfigFiles(archive.getPath(), target.getPath() + "/"));
        assertEquals("key=value", new String(Files.readAllBytes(new File(target, "conf/a.ini").toPath()), StandardCharsets.UTF_8));
        // conf/sub has no entry of its own, so it must be created on the way to b.ini.
        assertEquals("b=1", new String(Files.readAllBytes(new File(target, "conf/sub/b.ini").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(folder.getRoot(), "escaped.txt").exists());
        assertFalse(new zip().UnzipConfigFiles(new File(folder.getRoot(), "none.zip").getPath(), target.getPath() + "/"));
    }
}
