/*
 * Exercises the SystemConfig of this package and, in two tests, the one in the manage package:
 * trimmed key = value reads, null for absent keys or files, saving changes, and the file being
 * closed after reading.
 */
package com.huawei.cdrommount.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.cdrommount.StandIns;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The settings file.
 */
public class SystemConfigTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsChangesAndSavesSettings() throws Exception
    {
        File file = folder.newFile("settings.ini");
        // Spaces around the key and the value, including the trailing one, are expected to be
        // trimmed away, giving "4".
        Files.write(file.toPath(), "thread_count = 4 \n".getBytes(StandardCharsets.UTF_8));
        SystemConfig config = new SystemConfig(file.getPath());
        assertEquals("4", config.getConfigVlaue("thread_count"));
        assertNull(config.getConfigVlaue("missing"));
        config.setConfigVlaue("log_save_path", "logs");
        config.SaveCfg();
        // A fresh instance over the same path shows that SaveCfg wrote the new key and kept the
        // existing one.
        SystemConfig saved = new SystemConfig(file.getPath());
        assertEquals("logs", saved.getConfigVlaue("log_save_path"));
        assertEquals("4", saved.getConfigVlaue("thread_count"));
    }

    @Test
    public void readingLeavesTheFileClosed() throws Exception
    {
        File file = folder.newFile("settings.ini");
        new SystemConfig(file.getPath());
        new com.huawei.cdrommount.manage.SystemConfig(file.getPath());
        // Both classes have read the file by now, and StandIns.openHandles must report 0 for it.
        assertEquals(0, StandIns.openHandles(file));
    }

    @Test
    public void missingFileGivesNoSettings()
    {
        // The file is never created, so both constructors must cope and simply find no keys.
        String missing = new File(folder.getRoot(), "missing.ini").getPath();
        assertNull(new SystemConfig(missing).getConfigVlaue("thread_count"));
        assertNull(new com.huawei.cdrommount.manage.SystemConfig(missing).getConfigVlaue("thread_count"));
    }

    @Test
    public void programSettingsComeFromTheShippedFile()
    {
        // The value comes from the settings file that createSystemConfig loads, not from the
        // temporary folder.
        assertEquals("10", SystemConfig.createSystemConfig().getConfigVlaue("thread_count"));
    }
}
