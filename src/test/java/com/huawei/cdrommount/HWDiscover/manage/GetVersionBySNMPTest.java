/*
 * Checks that GetVersionBySNMP, for product type E9000 at the SNMP address, cuts the versions out
 * of the answer the existing comment shows. The software version is the text after the label, the
 * colon and the parenthesised part, up to ";", giving 1.2.3-B01. The CPLD version follows "CPLD
 * Version: " to the end, giving 2.04.
 */
package com.huawei.cdrommount.HWDiscover.manage;

import static com.huawei.cdrommount.StandIns.SNMP_ONLY_IP;
import static com.huawei.cdrommount.StandIns.SNMP_PORT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.cdrommount.HWDiscover.common.HWDiscoverEnum.ProductType;
import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;

import org.junit.Test;

/**
 * Firmware versions cut out of a chassis manager's version text.
 */
public class GetVersionBySNMPTest
{
    @Test
    public void versionFollowsTheLabelColonAndParenthesisUpToTheSeparator() throws Exception
    {
        // the stand-in answers "Software Version: (U54)1.2.3-B01;CPLD Version: 2.04"
        HWDiscoverModel model = new HWDiscoverModel();
        model.setIPAddress(SNMP_ONLY_IP);
        model.setSNMPPort(SNMP_PORT);
        // The product type is set before the call, and the version fields are read from the model
        // afterwards.
        model.setProductType(ProductType.E9000);
        assertTrue(new GetVersionBySNMP(model).setSNMPProtocolAndExecCmd());
        assertEquals("1.2.3-B01", model.getSoftware());
        assertEquals("2.04", model.getCPLDVersion());
    }
}
