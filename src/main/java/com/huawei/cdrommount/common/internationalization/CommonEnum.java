package com.huawei.cdrommount.common.internationalization;

/**
 * resource file description enum for common module
 */
public class CommonEnum {
    public enum CommonResourcesEnum {

        /**
         * WindowsIPMITool
         */
        WindowsIPMITool,

        /**
         * LinuxIPMITool
         */
        LinuxIPMITool,

        /**
         * LinuxIPMIToolLib
         */
        LinuxIPMIToolLib,

        /**
         * SystemConfigFile
         */
        SystemConfigFile;
    }
}
