/*
 * Feeds argument arrays to ParameterCheckManage.check, which gives null for refused input or else
 * a LinkedHashMap of ConnectModel per blade. The SNMP form takes nine arguments plus an optional
 * tenth, and the IPMI form is tried with seven.
 */
package com.huawei.cdrommount.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.cdrommount.model.ConnectModel;

import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Which CDROMMount arguments are accepted, and the connections they give.
 */
public class ParameterCheckManageTest
{
    @BeforeClass
    public static void openLog()
    {
        LogStreamManage.openStream();
    }

    /**
     * Puts the given blade list into the seventh SNMP argument, and appends rest[0] as the tenth
     * argument when it is given.
     */
    private static LinkedHashMap<String, ConnectModel> snmp(String blades, String... rest)
    {
        String[] args = { "10.1.1.1", "a.iso", "root", "pw", "MD5", "DES", blades, "161", "V3" };
        if (rest.length > 0)
        {
            args = Arrays.copyOf(args, 10);
            args[9] = rest[0];
        }
        return new ParameterCheckManage().check(args);
    }

    @Test
    public void bladeListsGiveOneConnectionPerBlade()
    {
        // A full-width comma also separates items, and the repeated 3 is dropped, so the keys come
        // out "3", "1" in first-seen order.
        LinkedHashMap<String, ConnectModel> models = snmp("3,1，3", "1");
        assertEquals(Arrays.asList("3", "1"), Arrays.asList(models.keySet().toArray()));
        ConnectModel blade = models.get("3");
        assertEquals(8503, blade.getServerPort());
        assertEquals(0, blade.getConnType());
        // The tenth argument "1" gives type 1; without it the type is 2, as the next line checks.
        assertEquals(1, blade.getType());
        assertEquals(2, snmp("1").get("1").getType());
    }

    @Test
    public void allGivesEveryBladeKeyedByIndex()
    {
        LinkedHashMap<String, ConnectModel> models = snmp("ALL");
        assertEquals(ConnectModel.totalBladeNO, models.size());
        // Keys are indexes starting at "0" while blade numbers start at 1, so key "31" holds blade
        // 32.
        assertEquals(1, models.get("0").getBladeNO());
        assertEquals(32, models.get("31").getBladeNO());
    }

    @Test
    public void badBladeListsAreRefused()
    {
        // Refused here: blade 33, a non-number, and an empty item between commas.
        assertNull(snmp("1,33"));
        assertNull(snmp("1,a"));
        assertNull(snmp("1,,2"));
    }

    @Test
    public void protocolsAndVersionAreCheckedInBothSnmpForms()
    {
        for (String[] rest : new String[][] { {}, { "1" } })
        {
            String[] args = { "10.1.1.1", "a.iso", "root", "pw", "MD5", "DES", "1", "161", "V3", "1" };
            args = Arrays.copyOf(args, 9 + rest.length);
            // Each step repairs the field broken in the step before and breaks the next one, so
            // every null comes from a single bad field.
            args[4] = "XYZ";
            assertNull(new ParameterCheckManage().check(args));
            args[4] = "SHA";
            args[5] = "3DES";
            assertNull(new ParameterCheckManage().check(args));
            args[5] = "AES";
            args[8] = "V2c";
            assertNull(new ParameterCheckManage().check(args));
            // Here "V2" passes where "V2c" did not, giving one connection for blade 1.
            args[8] = "V2";
            assertEquals(1, new ParameterCheckManage().check(args).size());
        }
    }

    @Test
    public void ipmiFormsGiveOneConnectionAndBadInputIsRefused()
    {
        // The seven-argument IPMI form gives one connection keyed "0", with connection type 1 and
        // the vmm port kept as the string "8208".
        LinkedHashMap<String, ConnectModel> models = new ParameterCheckManage()
                .check(new String[] { "10.1.1.1", "a.img", "root", "pw", "8208", "623", "1" });
        ConnectModel conn = models.get("0");
        assertEquals(1, conn.getConnType());
        assertEquals("8208", conn.getVmmPort());
        assertEquals(1, conn.getType());
        // An octet of 256 makes the address invalid, and an array of only five arguments is
        // refused.
        assertNull(new ParameterCheckManage().check(new String[] { "10.1.1.256", "a.iso", "root", "pw", "8208", "623" }));
        assertNull(new ParameterCheckManage().check(new String[] { "10.1.1.1", "a.iso", "root", "pw", "8208" }));
    }
}
