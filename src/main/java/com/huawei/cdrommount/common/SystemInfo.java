/*
 * Reduces the os.name system property to one of three OS kinds by case-insensitive substring
 * search.
 */
package com.huawei.cdrommount.common;

import java.util.Locale;
import java.util.Properties;

/**
 * system information
 * 
 */
public class SystemInfo
{
    /**
     * system type enum
     * 
     */
    public enum OSType
    {
        Windows, Linux, Other;
    }
    
    /**
     * get system type
     * 
     * @return system type enum
     */
    public static OSType GetOSType()
    {
        Properties properties = System.getProperties();
        String osInfo = properties.getProperty("os.name").toLowerCase(Locale.ENGLISH);
        if (osInfo == null)
        {
            return OSType.Other;
        }
        
        // Windows is tested first; for example "Linux" lowercases to "linux" and gives Linux,
        // while "Mac OS X" matches neither and gives Other.
        if (osInfo.toLowerCase().indexOf("windows") > -1)
        {
            return OSType.Windows;
        }
        else if (osInfo.toLowerCase().indexOf("linux") > -1)
        {
            return OSType.Linux;
        }
        else
        {
            return OSType.Other;
        }
    }
}
