/*
 * Checks an SNMPv3 read of one counter, with and without the flag that GetOIDValue takes. It also
 * checks that an UnsignedInteger32 SET value above the int range survives intact.
 */
package com.huawei.cdrommount.common.snmp;

import static com.huawei.cdrommount.StandIns.IP;
import static com.huawei.cdrommount.StandIns.PASSWORD;
import static com.huawei.cdrommount.StandIns.SNMP_PORT;
import static com.huawei.cdrommount.StandIns.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.cdrommount.common.model.IPMIAndSNMPModel;

import org.junit.Test;
import org.snmp4j.smi.UnsignedInteger32;

/**
 * SNMP reads and the values that SETs carry.
 */
public class SNMPBaseTest
{
    private static final String SNMP_IN_PKTS = "1.3.6.1.2.1.11.1.0";

    @Test
    public void v3CounterIsReadOnlyWhenAllowed() throws Exception
    {
        IPMIAndSNMPModel model = new IPMIAndSNMPModel();
        model.setIPAddress(IP);
        model.setSNMPPort(SNMP_PORT);
        model.setUserName(USER);
        model.setUserPassword(PASSWORD);
        model.setVersion("V3");
        SNMPBase snmp = SNMPBase.SNMPCreate(model, null);
        try
        {
            // Without the flag the read answers the text "noSuchObject"; with true it must give
            // the counter's digits.
            assertEquals("noSuchObject", snmp.GetOIDValue(SNMP_IN_PKTS));
            String packets = snmp.GetOIDValue(SNMP_IN_PKTS, true);
            assertTrue(packets, packets.matches("[0-9]+"));
        }
        finally
        {
            // The close sits in finally, so it runs even when an assertion fails.
            snmp.SNMPClose();
        }
    }

    @Test
    public void unsignedValueAboveTheIntRangeIsSet() throws Exception
    {
        IPMIAndSNMPModel model = new IPMIAndSNMPModel();
        model.setSNMPValueType(IPMIAndSNMPModel.SNMPSetValueType.UnsignedInteger32);
        // 4294967295 is 2^32 - 1, beyond Integer.MAX_VALUE 2147483647, so it cannot pass through
        // an int.
        model.setSNMPSetValue("4294967295");
        // SNMPCreate is expected to succeed here even though no address or credentials are set.
        SNMPBase snmp = SNMPBase.SNMPCreate(model, null);
        try
        {
            assertEquals(new UnsignedInteger32(4294967295L), snmp.getSetValue());
        }
        finally
        {
            snmp.SNMPClose();
        }
    }
}
