package com.huawei.cdrommount.HWDiscover;

import static com.huawei.cdrommount.StandIns.IP;
import static com.huawei.cdrommount.StandIns.IPMI_PORT;
import static com.huawei.cdrommount.StandIns.PASSWORD;
import static com.huawei.cdrommount.StandIns.SNMP_ONLY_IP;
import static com.huawei.cdrommount.StandIns.SNMP_PORT;
import static com.huawei.cdrommount.StandIns.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.cdrommount.common.SystemConfig;
import com.huawei.cdrommount.common.display.ProgressBarManage;
import com.huawei.cdrommount.HWDiscover.common.SNMPDicover;
import com.huawei.cdrommount.HWDiscover.manage.GetVersionBySNMP;
import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Discovering servers over IPMI and SNMP.
 */
public class HWDiscoverTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One server with a single start address and no end address; HWDiscoverBaseTest reuses it.
     */
    static String server(String ip, String ipmiPort, String snmpPort, String sshPort)
    {
        return "<Server><StartIPAddress>" + ip + "</StartIPAddress><UserName>" + USER + "</UserName><UserPassword>"
                + PASSWORD + "</UserPassword><IPMIPort>" + ipmiPort + "</IPMIPort><SNMPPort>" + snmpPort
                + "</SNMPPort><SSHPort>" + sshPort + "</SSHPort></Server>";
    }

    /**
     * Always writes servers.xml in the folder, replacing any earlier one, and wraps the entries in
     * one Servers element.
     */
    static File xml(File folder, String servers) throws Exception
    {
        File input = new File(folder, "servers.xml");
        Files.write(input.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Servers>" + servers + "</Servers>")
                .getBytes(StandardCharsets.UTF_8));
        return input;
    }

    private static String read(String path) throws Exception
    {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    /**
     * Matches one output entry character for character, including four-space indents and newlines,
     * with SoftwareVersion left empty.
     */
    private static String row(String ip, String name, String serial, String bmc, String cpld, String bios, String result,
            String message)
    {
        return "    <IPAddress>" + ip + "</IPAddress>\n    <ProductName>" + name + "</ProductName>\n    <SerialNumber>"
                + serial + "</SerialNumber>\n    <iBMCVersion>" + bmc + "</iBMCVersion>\n    <CPLDVersion>" + cpld
                + "</CPLDVersion>\n    <BiosVersion>" + bios + "</BiosVersion>\n    <SoftwareVersion></SoftwareVersion>\n"
                + "    <Result>" + result + "</Result>\n    <ErrorMessage>" + message + "</ErrorMessage>";
    }

    @Test
    public void discoversServersFromAnXmlFile() throws Exception
    {
        File input = xml(folder.getRoot(), server(IP, IPMI_PORT, SNMP_PORT, "22")
                + server(SNMP_ONLY_IP, IPMI_PORT, SNMP_PORT, "22") + server("127.0.0.3", "16239", "16109", "16029"));
        // The copy goes into a subfolder that does not exist yet, so the pass shows the missing
        // folder gets made.
        File copy = new File(folder.getRoot(), "copy/result.xml");
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try
        {
            HWDiscover.main(new String[] { input.getPath(), copy.getPath(), "expert" });
        }
        finally
        {
            System.setOut(out);
            System.setErr(err);
        }
        String console = printed.toString("UTF-8");
        assertTrue(console, console.contains("IPAddress        ProductName         SerialNumber             Result    ErrorMessage"));
        assertTrue(console, console.contains("127.0.0.1        Rack Server X1      SIM-001                  PASS"));
        assertTrue(console, console.contains("127.0.0.2        Rack Server S2      SNMP0002                 PASS"));
        // A pattern, because the empty name and serial columns leave a run of spaces of unchecked
        // width.
        assertTrue(console, Pattern.compile("127\\.0\\.0\\.3 +FAIL +Cannot login by SSH or SFTP\\.").matcher(console).find());
        // Three servers, of which two pass and one fails.
        assertTrue(console, console.contains("1) total discover 3 servers,PASS 2,FAIL 1"));

        // main sets these static fields, and the same folder holds output.xml and detail.log.
        String folderPath = HWDiscoverBase.logSavePath + HWDiscoverBase.date + "/";
        assertTrue(console, console.contains("2) detail log in " + folderPath));
        String output = read(folderPath + "output.xml");
        // The copy at the second argument must be byte for byte the same as output.xml.
        assertEquals(output, read(copy.getPath()));
        assertTrue(output, output.contains(row(IP, "Rack Server X1", "SIM-001", "2.50", "1.05", "0.81", "PASS", "")));
        assertTrue(output, output.contains(row(SNMP_ONLY_IP, "Rack Server S2", "SNMP0002", "3.01", "1.10", "0.92", "PASS", "")));
        assertTrue(output, output.contains(row("127.0.0.3", "", "", "", "", "", "FAIL", "Cannot login by SSH or SFTP.")));
        assertTrue(output, output.contains("<IPCount>3</IPCount>\n    <Pass>2</Pass>\n    <Fail>1</Fail>"));
        String detail = read(folderPath + "detail.log");
        assertTrue(detail, detail.contains("127.0.0.1 pass."));
        assertTrue(detail, detail.contains("127.0.0.3 Cannot login by SSH or SFTP."));
        // The bar writes its last count after main() has stopped it.
        joinProgressBars();
        // 100 is read only after joinProgressBars, since the bar writes its last count later.
        assertEquals("100", read("work/percentage.txt"));
    }

    /**
     * Waits for every ProgressBarManage thread alive at the call; it blocks for as long as a bar
     * keeps running.
     */
    private static void joinProgressBars() throws InterruptedException
    {
        for (Thread thread : Thread.getAllStackTraces().keySet())
        {
            if (thread instanceof ProgressBarManage)
            {
                thread.join();
            }
        }
    }

    @Test
    public void serverWithEveryV3PairTriedIsNotFound() throws Exception
    {
        // The SNMP address with version V3 and last discover type 4; by the test name, no V3 pair
        // is left to try, and both discovery and the version lookup return false.
        HWDiscoverModel model = new HWDiscoverModel();
        model.setIPAddress(SNMP_ONLY_IP);
        model.setSNMPPort(SNMP_PORT);
        model.setVersion("V3");
        model.setLastDiscoverType(4);
        assertFalse(new SNMPDicover(model).discover());
        assertFalse(new GetVersionBySNMP(model).setSNMPProtocolAndExecCmd());
    }

    @Test
    public void failedRoundsStillGiveTheOutput() throws Exception
    {
        String logFilePath = folder.getRoot().getPath() + "/";
        // Clears the static list so manage with a null map has no server, yet it still writes
        // none.xml.
        HWDiscoverBase.servers = null;
        new HWDiscoverBase().manage(logFilePath, "none.xml", null, 1);
        String none = read(logFilePath + "none.xml");
        // The empty result must not print the word null as a message.
        assertFalse(none, none.contains("<ErrorMessage>null</ErrorMessage>"));

        // no thread to run on: the pool refuses with an exception that has no message
        HWDiscoverModel model = new HWDiscoverModel();
        model.setIPAddress(IP);
        Map<String, Object> models = new LinkedHashMap<String, Object>();
        models.put(IP, model);
        // A thread count of 0 still yields the output file with the server's address.
        new HWDiscoverBase().manage(logFilePath, "zero.xml", models, 0);
        String zero = read(logFilePath + "zero.xml");
        assertTrue(zero, zero.contains("<IPAddress>127.0.0.1</IPAddress>"));

        // thread_count is set to 0 for the three-argument manage and restored in finally, so a
        // failure cannot leave later runs without threads.
        SystemConfig settings = SystemConfig.createSystemConfig();
        String threads = settings.getConfigVlaue("thread_count");
        settings.setConfigVlaue("thread_count", "0");
        File output = new File(folder.getRoot(), "output.xml");
        try
        {
            new HWDiscoverBase().manage(xml(folder.getRoot(), server(IP, IPMI_PORT, SNMP_PORT, "22")).getPath(),
                    output.getPath(), HWDiscoverModel.class);
        }
        finally
        {
            settings.setConfigVlaue("thread_count", threads);
        }
        assertTrue(read(output.getPath()).contains("<IPAddress>127.0.0.1</IPAddress>"));
        // Waits for the bar this run started, so it does not write while the next test runs.
        joinProgressBars();
    }

    @Test
    public void discoversPreparedModelsIntoANamedFile() throws Exception
    {
        HWDiscoverModel model = new HWDiscoverModel();
        model.setIPAddress(IP);
        model.setIPMIPort(IPMI_PORT);
        model.setUserName(USER);
        model.setUserPassword(PASSWORD);
        Map<String, Object> models = new LinkedHashMap<String, Object>();
        models.put(IP, model);
        String logFilePath = folder.getRoot().getPath() + "/";
        // Two threads for one prepared model with IPMI port, user and password set.
        new HWDiscoverBase().manage(logFilePath, "found.xml", models, 2);
        String found = read(logFilePath + "found.xml");
        assertTrue(found, found.contains(row(IP, "Rack Server X1", "SIM-001", "2.50", "1.05", "0.81", "PASS", "")));
        // LogSavePath in the output is the folder passed in, trailing slash included.
        assertTrue(found, found.contains("<LogSavePath>" + logFilePath + "</LogSavePath>"));
        // The same text is also written to log/result.xml under the working folder.
        assertEquals(found, read("log/result.xml"));
    }
}
