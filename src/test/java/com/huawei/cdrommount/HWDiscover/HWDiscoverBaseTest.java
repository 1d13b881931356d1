/*
 * Checks the input and output rules of HWDiscoverBase. The private getConfigServers is called by
 * reflection on XML written with HWDiscoverTest.xml, testing range expansion, duplicate addresses
 * and refused ranges with their messages. getObjectOrder is checked for result order, and
 * setFormatString for how it reads the arguments. The EXPERT flag changes the static header that
 * HWDiscoverModel prints, so the last test sets it back.
 */
package com.huawei.cdrommount.HWDiscover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.cdrommount.HWDiscover.common.MessageDescription;
import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules discovery rests on: reading the server list, ordering the results, the print format.
 */
public class HWDiscoverBaseTest
{
    /**
     * Holds the servers.xml that configServers writes for each call.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Reaches getConfigServers by reflection and unwraps InvocationTargetException. This lets the
     * exception the method itself threw, and its message, reach assertRangeRefused.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> configServers(String servers) throws Exception
    {
        File input = HWDiscoverTest.xml(folder.getRoot(), servers);
        Method method = HWDiscoverBase.class.getDeclaredMethod("getConfigServers", String.class, Class.class);
        method.setAccessible(true);
        try
        {
            return (Map<String, Object>) method.invoke(new HWDiscoverBase(), input.getPath(), HWDiscoverModel.class);
        }
        catch (InvocationTargetException ex)
        {
            throw (Exception) ex.getCause();
        }
    }

    /**
     * Sets only the range and the SNMP port, so a copied setting can be seen on an address inside
     * the range.
     */
    private static String range(String start, String end)
    {
        return "<Server><StartIPAddress>" + start + "</StartIPAddress><EndIPAddress>" + end
                + "</EndIPAddress><SNMPPort>1161</SNMPPort></Server>";
    }

    /**
     * fail throws an AssertionError, which the catch of Exception does not take, so an accepted
     * range still fails the test.
     */
    private void assertRangeRefused(String start, String end, String message) throws Exception
    {
        try
        {
            configServers(range(start, end));
            fail("range " + start + "-" + end + " was accepted");
        }
        catch (Exception ex)
        {
            assertEquals(message, ex.getMessage());
        }
    }

    @Test
    public void rangesSpanRowsAndCopyTheirSettings() throws Exception
    {
        Map<String, Object> servers = configServers(range("10.1.1.253", "10.1.2.2"));
        assertEquals(Arrays.asList("10.1.1.253", "10.1.1.254", "10.1.2.1", "10.1.2.2"),
                Arrays.asList(servers.keySet().toArray()));
        // An address in the middle of the range carries the range's SNMP port, 1161.
        assertEquals("1161", ((HWDiscoverModel) servers.get("10.1.2.1")).getSNMPPort());
    }

    @Test
    public void duplicateIpKeepsTheFirstEntry() throws Exception
    {
        // Same address twice with IPMI ports 623 and 624: one entry stays, and it is the first.
        Map<String, Object> servers = configServers(HWDiscoverTest.server("10.1.1.5", "623", "161", "22")
                + HWDiscoverTest.server("10.1.1.5", "624", "161", "22"));
        assertEquals(1, servers.size());
        assertEquals("623", ((HWDiscoverModel) servers.get("10.1.1.5")).getIPMIPort());
    }

    @Test
    public void badRangesAreRefused() throws Exception
    {
        // Three parts is not an address; a different second part (1 against 2) is another segment;
        // the end going back in the third part or in the last part is refused as lower than the
        // start.
        assertRangeRefused("10.1.1", "10.1.1.9", MessageDescription.InvalidIP);
        assertRangeRefused("10.1.1.1", "10.2.1.9", MessageDescription.InvalidSegment);
        assertRangeRefused("10.1.2.1", "10.1.1.9", MessageDescription.EndIPBiggerThanStartIP);
        assertRangeRefused("10.1.1.9", "10.1.1.1", MessageDescription.EndIPBiggerThanStartIP);
    }

    @Test
    public void resultsListFoundServersFirstInNumericIpOrder() throws Exception
    {
        Map<String, Object> servers = new LinkedHashMap<String, Object>();
        for (String ip : new String[] { "10.0.0.10", "10.0.0.9", "9.0.0.1", "10.0.0.2" })
        {
            HWDiscoverModel model = new HWDiscoverModel();
            model.setIPAddress(ip);
            model.setIsFind(!"10.0.0.2".equals(ip));
            servers.put(ip, model);
        }
        assertEquals(Arrays.asList("9.0.0.1", "10.0.0.9", "10.0.0.10", "10.0.0.2"),
                Arrays.asList(new HWDiscoverBase().getObjectOrder(servers).keySet().toArray()));
    }

    @Test
    public void expertAddsTheMessageColumnWhereverItStands()
    {
        // Returns the output path: "" when only the input is given, and the second argument when
        // it is not the flag. The flag counts in any case and in any later position, as "expert"
        // as the fourth argument shows.
        assertEquals("", HWDiscoverBase.setFormatString(new String[] { "in.xml" }));
        assertFalse(HWDiscoverModel.getHeadPrint().contains("ErrorMessage"));
        assertEquals("", HWDiscoverBase.setFormatString(new String[] { "in.xml", "EXPERT" }));
        assertTrue(HWDiscoverModel.getHeadPrint().contains("ErrorMessage"));
        assertEquals("out.xml", HWDiscoverBase.setFormatString(new String[] { "in.xml", "out.xml" }));
        assertFalse(HWDiscoverModel.getHeadPrint().contains("ErrorMessage"));
        assertEquals("out.xml", HWDiscoverBase.setFormatString(new String[] { "in.xml", "out.xml", "x", "expert" }));
        assertTrue(HWDiscoverModel.getHeadPrint().contains("ErrorMessage"));
        // Resets the static print type so later tests see the header without ErrorMessage.
        HWDiscoverModel.setFormatString(com.huawei.cdrommount.HWDiscover.common.HWDiscoverEnum.PrintType.Normal);
    }
}
