/*
 * Loads key=value settings from a properties file into one Properties table that callers read and
 * change by key. createSystemConfig shares one instance built from the path listed in the common
 * resource bundle, while the public constructor reads any given path. Values set in memory reach
 * the file only when SaveCfg writes the whole table back. A file that cannot be opened or parsed
 * is only logged, and lookups then return null.
 */
package com.huawei.cdrommount.common;

import com.huawei.cdrommount.common.internationalization.CommonEnum;
import com.huawei.cdrommount.common.log.Logger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * system config operation
 * 
 */
public class SystemConfig
{
    private Logger logger = new Logger(SystemConfig.class.getName());

    /**
     * FileInputStream
     */
    FileInputStream inputStream = null;

    /**
     * Properties, empty when the file cannot be read
     */
    Properties prop = new Properties();

    /**
     * file name
     */
    private String filename = null;

    /**
     * instance
     */
    private static SystemConfig config = null;

    /**
     * create system config instance
     * 
     * @return
     */
    public synchronized static SystemConfig createSystemConfig()
    {
        // Built lazily; the method is synchronized so concurrent first calls still create only one
        // instance.
        if (null != config)
        {
            return config;
        }

        config = new SystemConfig();
        return config;
    }

    /**
     * construction
     * 
     */
    private SystemConfig()
    {
        try
        {
            // GlobalStaticValue declares commonBundle before the timeout field whose initializer
            // reaches this constructor, so the bundle is already set when this line runs.
            filename = GlobalStaticValue.commonBundle.getValue(CommonEnum.CommonResourcesEnum.SystemConfigFile);

            inputStream = new FileInputStream(filename);
            try
            {
                prop.load(inputStream);
            }
            finally
            {
                // Closed even when load throws; that IOException then goes to the catch below.
                inputStream.close();
            }
        }
        catch (IOException ex)
        {
            logger.error(ex);
        }
    }

    /**
     * construction
     * 
     */
    public SystemConfig(final String cfg)
    {
        try
        {
            inputStream = new FileInputStream(cfg);
            // filename is assigned only after the file opens, so SaveCfg writes back to a path
            // that was readable.
            filename = cfg;
            try
            {
                prop.load(inputStream);
            }
            finally
            {
                inputStream.close();
            }
        }
        catch (IOException ex)
        {
            logger.error(ex);
        }

        prop.list(System.out);
    }

    /**
     * Save config
     */
    public void SaveCfg()
    {
        FileOutputStream outputFile = null;

        try
        {
            outputFile = new FileOutputStream(filename);

            // Writes the whole table over the file, so if loading failed the file ends up holding
            // only the keys set since.
            prop.store(outputFile, "save config");
        }
        catch (Exception ex)
        {
            logger.error(ex);
        }
        finally
        {
            if (null != outputFile)
            {
                try
                {
                    outputFile.close();
                }
                catch (IOException ex)
                {
                    logger.error(ex);
                }
            }
        }
    }

    /**
     * Get config
     * 
     * @param configName
     * @return configValue
     */
    public String getConfigVlaue(final String configName)
    {
        String value = prop.getProperty(configName);
        if (null == value)
        {
            return null;
        }

        // Trimmed, so a value stored as "10 " is returned as "10".
        return value.trim();
    }

    /**
     * Set config
     * 
     * @param configName
     * @param configValue
     */
    public void setConfigVlaue(final String configName, final String configValue)
    {
        prop.setProperty(configName, configValue);
    }
}
