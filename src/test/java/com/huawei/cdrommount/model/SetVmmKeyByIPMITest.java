/*
 * Runs SetVmmKeyByIPMI with the model that StandIns.ipmiServer returns, and checks the key bytes
 * recorded in the "ipmi" log. It also checks the hex-to-byte conversion of both SetVmmKeyByIPMI
 * and SetVmmKeyBySNMP.
 */
package com.huawei.cdrommount.model;

import static com.huawei.cdrommount.StandIns.IPMI_PORT;
import static com.huawei.cdrommount.StandIns.PASSWORD;
import static com.huawei.cdrommount.StandIns.ipmiServer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.cdrommount.StandIns;
import com.huawei.cdrommount.manage.LogStreamManage;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The temporary vmm key: sent to the controller in four IPMI frames, and turned into bytes.
 */
public class SetVmmKeyByIPMITest
{
    @BeforeClass
    public static void openLog()
    {
        LogStreamManage.openStream();
    }

    @Test
    public void keyFramesArriveWholeAtTheController() throws Exception
    {
        SetVmmKeyByIPMI setKey = new SetVmmKeyByIPMI(ipmiServer(IPMI_PORT, PASSWORD), null);
        assertTrue(setKey.execSNMPCommand());
        // Removing every "0x" and trimming must leave the key's byte text exactly as the log line
        // shows it.
        String bytes = setKey.getVmmKey().replace("0x", "").trim();
        assertTrue(StandIns.log("ipmi").contains("vmm key (type 1, 36 bytes): " + bytes + "\n"));
    }

    @Test
    public void verifyIdGoesOutAsItsDigitsThenZeros() throws Exception
    {
        assertTrue(new SetVmmKeyByIPMI(ipmiServer(IPMI_PORT, PASSWORD), 1234567L).execSNMPCommand());
        // Worked example: 1234567 goes out as 31 to 37, the character codes of its seven digits,
        // and 29 zero bytes fill it to 36 bytes.
        String zeros = new String(new char[29]).replace("\0", " 00");
        assertTrue(StandIns.log("ipmi").contains("vmm key (type 1, 36 bytes): 31 32 33 34 35 36 37" + zeros + "\n"));
    }

    @Test
    public void hexPairsBecomeBytesAndABadPairStaysZero()
    {
        // The length 2 caps how many pairs are read, so "99" is dropped; the bad pair "zz" leaves
        // its byte at 0.
        assertArrayEquals(new byte[] { 0x41, (byte) 0xff }, SetVmmKeyByIPMI.convertSecretKeyToBytes("41ff99", 2));
        assertArrayEquals(new byte[] { 0x7d, 0 }, SetVmmKeyBySNMP.convertSecretKeyToBytes("7dzz", 2));
    }
}
