/*
 * Drives CDROMMount end to end against servers on the loopback address. The tests cover the
 * command-line entry, an image over IPMI, SNMP V3 to four blades, SNMP V2 to one blade, and
 * arguments refused or failing. Results are checked in four places: the console text that runMain
 * captures, the VMM log that StandIns.log("vmm") returns, log/connect.log, and the key read back
 * over SNMP. That VMM log keeps growing across tests, so its readers search it by port and take
 * the newest match. Every test that mounts unmounts again, and the later tests rely on that.
 */
package com.huawei.cdrommount;

import static com.huawei.cdrommount.StandIns.IP;
import static com.huawei.cdrommount.StandIns.IPMI_PORT;
import static com.huawei.cdrommount.StandIns.PASSWORD;
import static com.huawei.cdrommount.StandIns.SNMP_PORT;
import static com.huawei.cdrommount.StandIns.USER;
import static com.huawei.cdrommount.StandIns.VMM_PORT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;
import com.huawei.cdrommount.common.snmp.SNMPBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Mounting an image through the management controller stand-ins.
 */
public class CDROMMountTest
{
    /**
     * Gives each test a fresh folder that is deleted afterwards, so ISO images built with the same
     * volume name in different tests never share a file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Swaps System.in for the given text and System.out for a buffer, runs main, and returns what
     * it printed. The finally block restores both streams even when main throws; without it, every
     * later test would print into this buffer.
     */
    private static String runMain(String[] args, String input) throws Exception
    {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(input.getBytes("UTF-8")));
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try
        {
            // In the mounting test the input is "\n", so any read of standard input gets one empty
            // line and then end of stream.
            CDROMMount.main(args);
        }
        finally
        {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }

    @Test
    public void commandLineMountsUntilEnterThenUnmounts() throws Exception
    {
        File image = StandIns.isoImage(folder.getRoot(), "CMDLINE");
        // Six arguments: server IP, image path, user, password, VMM port and IPMI port.
        String printed = runMain(new String[] { IP, image.getPath(), USER, PASSWORD, VMM_PORT, IPMI_PORT }, "\n");
        assertTrue(printed, printed.contains("Mount result:true, error messages:{}"));
        assertTrue(printed, printed.contains("Unmount result:true, error messages:{}"));
        // CMDLINE is the volume label that isoImage wrote at offset 32808, so finding it in the
        // VMM log shows the image's own bytes reached that port.
        assertTrue(StandIns.log("vmm").contains("[vmm " + VMM_PORT + "] volume name CMDLINE"));
    }

    @Test
    public void commandLineWithAnotherArgumentCountPrintsUsage() throws Exception
    {
        // Two arguments is not a count main accepts, so it prints only the usage line.
        String printed = runMain(new String[] { IP, "image.iso" }, "");
        assertTrue(printed, printed.contains("Usage: CDROMMount serverIP imagePath"));
    }

    /** The key the last link on this port sent, as the VMM stand-in logged it. */
    private static String sentKey(int port) throws Exception
    {
        // Captures the key and the salt of each type 2 link logged for this port only.
        Matcher sent = Pattern.compile("\\[vmm " + port + "\\] link type 2 key (\\w+) salt (\\w+)").matcher(StandIns.log("vmm"));
        String key = null;
        // Keeps overwriting key so the newest entry wins, because earlier tests left entries too.
        // If the log holds "key ab salt cd" and then "key ef salt 12", the result is "ef12", and
        // it is null when nothing matched.
        while (sent.find())
        {
            key = sent.group(1) + sent.group(2);
        }
        return key;
    }

    /** The key the agent holds for this blade. */
    private static String storedKey(int blade) throws Exception
    {
        // Only the IP and the SNMP port are set before the SNMP session is created from the model.
        HWDiscoverModel agent = new HWDiscoverModel();
        agent.setIPAddress(IP);
        agent.setSNMPPort(SNMP_PORT);
        // The blade number is put into the OID, so blade 3 reads
        // "1.3.6.1.4.1.2011.2.82.1.82.4.3.2010.1.5.0".
        return SNMPBase.SNMPCreate(agent, null).GetOIDValue("1.3.6.1.4.1.2011.2.82.1.82.4." + blade + ".2010.1.5.0");
    }

    /**
     * Lists the live non-daemon threads that are not in known; passing an empty set takes the
     * baseline.
     */
    private static Set<Thread> nonDaemonThreadsBesides(Set<Thread> known)
    {
        Set<Thread> live = new HashSet<Thread>();
        for (Thread thread : Thread.getAllStackTraces().keySet())
        {
            if (thread.isAlive() && !thread.isDaemon() && !known.contains(thread))
            {
                live.add(thread);
            }
        }
        return live;
    }

    @Test
    public void imgImageMountsAndUnmountsOverIpmi() throws Exception
    {
        File image = StandIns.isoImage(folder.getRoot(), "IMGTYPE");
        // Taken before the mount so that only threads the mount left running are counted against
        // it.
        Set<Thread> before = nonDaemonThreadsBesides(Collections.<Thread>emptySet());
        CDROMMount mount = new CDROMMount(IP, image.getPath(), USER, PASSWORD, VMM_PORT, IPMI_PORT, "1");
        assertTrue(mount.mount());
        assertTrue(mount.getMountErrMsg().isEmpty());
        assertTrue(mount.uMount());
        assertTrue(mount.getUmountErrMsg().isEmpty());
        // Since ".*" stops at a newline, "link type 1" and "volume name IMGTYPE" must sit on
        // consecutive log lines.
        assertTrue(Pattern.compile("link type 1 .*\\n.*volume name IMGTYPE").matcher(StandIns.log("vmm")).find());
        // The program ends after Enter only if the connection leaves no non-daemon thread behind;
        // the AWT event thread that the link check used may take a moment to shut down.
        Set<Thread> left = nonDaemonThreadsBesides(before);
        // Polls every 200 ms for at most 5 s and stops as soon as no extra thread is left.
        for (long end = System.currentTimeMillis() + 5000; !left.isEmpty() && System.currentTimeMillis() < end;
                left = nonDaemonThreadsBesides(before))
        {
            Thread.sleep(200);
        }
        // Comparing against the empty set makes a failure print the threads that stayed.
        assertEquals(Collections.emptySet(), left);
    }

    @Test
    public void bladesMountAndUnmountOverSnmpV3() throws Exception
    {
        File image = StandIns.isoImage(folder.getRoot(), "BLADES");
        File log = new File("log/connect.log");
        int logStart = (int) log.length();
        // Nine arguments: MD5 and DES as the SNMP V3 protocols, blades "1,2,3,4", the SNMP port
        // and "V3".
        CDROMMount mount = new CDROMMount(IP, image.getPath(), USER, PASSWORD, "MD5", "DES", "1,2,3,4", SNMP_PORT, "V3");
        assertTrue(mount.mount());
        try
        {
            assertTrue(mount.getMountErrMsg().isEmpty());
            byte[] logged = Files.readAllBytes(log.toPath());
            String entries = new String(logged, logStart, logged.length - logStart, "UTF-8");
            // The trailing "\n" makes the match cover the whole entry, so a longer return text
            // would not pass.
            assertTrue(entries, entries.contains("set vmm key,return:true\n"));
            for (int blade = 1; blade <= 4; blade++)
            {
                // Each blade's VMM port is 8500 plus its number, so blade 2 is checked on port
                // 8502.
                assertTrue(StandIns.log("vmm").contains("[vmm " + (8500 + blade) + "] volume name BLADES"));
                // The key sent on the link must equal the key stored for the same blade; the
                // message names the blade that differs.
                assertEquals("blade " + blade, sentKey(8500 + blade), storedKey(blade));
            }
        }
        finally
        {
            assertTrue(mount.uMount());
        }
    }

    @Test
    public void snmpV2MountStoresTheKeyItConnectsWith() throws Exception
    {
        File image = StandIns.isoImage(folder.getRoot(), "V2KEY");
        // Same protocols with "V2" and one more argument, "2"; only blade 4 is listed, so its link
        // is on port 8504.
        CDROMMount mount = new CDROMMount(IP, image.getPath(), USER, PASSWORD, "MD5", "DES", "4", SNMP_PORT, "V2", "2");
        assertTrue(mount.mount());
        try
        {
            assertEquals(sentKey(8504), storedKey(4));
        }
        finally
        {
            assertTrue(mount.uMount());
        }
    }

    @Test
    public void badArgumentIsRefusedWith601() throws Exception
    {
        File log = new File("log/connect.log");
        // Handles open on connect.log before the refused constructions, so the count at the end
        // compares against this baseline.
        int handles = StandIns.openHandles(log);
        // 300 is above 255, so the address is refused when the object is built and mount is never
        // called.
        CDROMMount badIp = new CDROMMount("300.1.1.1", "a.iso", USER, PASSWORD, VMM_PORT, IPMI_PORT);
        assertEquals(Collections.singletonMap(0, "601"), badIp.getMountErrMsg());
        // "XYZ" is not an authentication protocol the constructor accepts, and the error again
        // appears under key 0 as "601".
        CDROMMount badProtocol = new CDROMMount(IP, "a.iso", USER, PASSWORD, "XYZ", "DES", "1", SNMP_PORT, "V3", "1");
        assertEquals(Collections.singletonMap(0, "601"), badProtocol.getMountErrMsg());
        // nothing will be unmounted, so the refused instances leave the log closed
        assertTrue(StandIns.openHandles(log) <= handles);
    }

    @Test
    public void failedMountKeepsItsReason() throws Exception
    {
        // "no-port" is not a number, so the mount fails and its reason is kept under key 0.
        CDROMMount mount = new CDROMMount(IP, "a.iso", USER, PASSWORD, "no-port", IPMI_PORT);
        assertFalse(mount.mount());
        assertEquals(Collections.singletonMap(0, "Mount failed:unknown error"), mount.getMountErrMsg());
        CDROMMount wrongPassword = new CDROMMount(IP, "a.iso", USER, "WrongPass12", "MD5", "DES", "1", SNMP_PORT, "V3");
        assertFalse(wrongPassword.mount());
        // With SNMP the reason sits under key 1, the one blade listed, rather than under 0.
        assertEquals(Collections.singletonMap(1, "SNMP config error or unsupported server."), wrongPassword.getMountErrMsg());
    }
}
