package com.huawei.cdrommount.HWDiscover.manage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Firmware versions cut out of a chassis manager's version text.
 */
public class GetVersionBySNMPTest
{
    private static final String SOFTWARE = "Software *Version[ ().:-_\\w\\u4e00-\\u9fa5]*";

    private static final String CPLD = "CPLD *Version[ ().:-_\\w\\u4e00-\\u9fa5]*";

    @Test
    public void versionFollowsTheLabelColonAndParenthesis()
    {
        String text = "Software Version: (U54)1.2.3\nCPLD  Version :2.04";
        assertEquals("1.2.3", GetVersionBySNMP.getFWVersion(SOFTWARE, text));
        assertEquals("2.04", GetVersionBySNMP.getFWVersion(CPLD, text));
        assertEquals("", GetVersionBySNMP.getFWVersion(CPLD, "Software Version: 1.0"));
    }
}
