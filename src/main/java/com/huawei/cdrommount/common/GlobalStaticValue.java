package com.huawei.cdrommount.common;

import com.huawei.cdrommount.common.internationalization.FSTBundle;

/**
 * global static value
 */
public class GlobalStaticValue {

    /**
     * common module resource file
     */
    public static FSTBundle commonBundle = new FSTBundle(
            "uMateCommon");

    /**
     * connect timeout
     */
    public static int session_connect_timeout = getConnectTimeout();

    /**
     * File for storing running progressLogPath in the work directory
     */
    public static String progressLogPath = "work/percentage.txt";

    /**
     * FST Tool版本
     */
    public static String version = "FusionServer Tools-uMate V108";

    /**
     * getConnectTimeout
     *
     * @return int
     */
    private static int getConnectTimeout() {
        try {
            String connect_timeout = SystemConfig.createSystemConfig()
                    .getConfigVlaue("session_connect_timeout");

            if (connect_timeout == null || "".equals(connect_timeout)) {
                return 10000;
            }

            int timeout = Integer.parseInt(connect_timeout);

            return timeout * 1000;
        } catch (Exception ex) {
            return 10000;
        }

    }
}
