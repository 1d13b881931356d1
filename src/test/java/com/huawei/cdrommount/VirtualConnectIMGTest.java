/*
 * Checks the codes VirtualConnectIMG returns, through its overload with a long key and the one
 * with two byte arrays and two flags. Codes seen: 0 for a connect and a disconnect; 501 for a
 * second connect while linked; 502 for type 2; 504 for ports 0 and 65536; 507 for a disconnect
 * with no link; 510 for an image that cannot be opened. getErrMsg turns 510 into its text.
 */
package com.huawei.cdrommount;

import static com.huawei.cdrommount.StandIns.IP;
import static org.junit.Assert.assertEquals;

import com.huawei.cdrommount.manage.LogStreamManage;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The codes of an IMG connection.
 */
public class VirtualConnectIMGTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Opened once before the tests in this class run.
     */
    @BeforeClass
    public static void openLog()
    {
        LogStreamManage.openStream();
    }

    @Test
    public void secondConnectWhileConnectedGets501() throws Exception
    {
        File image = StandIns.isoImage(folder.getRoot(), "TWICE");
        int port = Integer.parseInt(StandIns.VMM_PORT);
        VirtualConnectIMG connect = new VirtualConnectIMG();
        // Type 1 with the long key overload; the first connect returns 0 and the object stays
        // linked.
        assertEquals(0, connect.connect(1, IP, port, 1234567L, image.getPath()));
        // Same object, still linked, so the repeated call returns 501 rather than linking again.
        assertEquals(501, connect.connect(1, IP, port, 1234567L, image.getPath()));
        assertEquals(0, connect.disconnect());
        // the one-shot timers of connect and disconnect end their threads once they have run
        for (long end = System.currentTimeMillis() + 5000; timerThreads() > 0 && System.currentTimeMillis() < end;)
        {
            // Polls every 100 ms for up to 5 s and stops once no thread named "cdrom " is alive.
            Thread.sleep(100);
        }
        assertEquals(0, timerThreads());
    }

    private static int timerThreads()
    {
        // Counts live threads whose name starts with "cdrom ", the trailing space included.
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet())
        {
            if (thread.isAlive() && thread.getName().startsWith("cdrom "))
            {
                count++;
            }
        }
        return count;
    }

    @Test
    public void wrongTypeAndPortAreRefusedBeforeAnyLink()
    {
        VirtualConnectIMG connect = new VirtualConnectIMG();
        // Type 2 gives 502 in both overloads, before any link is made.
        assertEquals(502, connect.connect(2, IP, 8208, 1L, "a.img"));
        assertEquals(502, connect.connect(2, IP, 8208, new byte[20], new byte[16], true, false, "a.img"));
        // Port 0 and port 65536 both give 504 with type 1.
        assertEquals(504, connect.connect(1, IP, 0, new byte[20], new byte[16], true, false, "a.img"));
        assertEquals(504, connect.connect(1, IP, 65536, new byte[20], new byte[16], true, false, "a.img"));
        // Nothing was linked on this object, so disconnect gives 507.
        assertEquals(507, connect.disconnect());
    }

    @Test
    public void missingImageFailsWithTheConsoleState()
    {
        VirtualConnectIMG connect = new VirtualConnectIMG();
        // Zero-filled arrays of 20 and 16 bytes and a file that was never created in the temporary
        // folder.
        int code = connect.connect(1, IP, Integer.parseInt(StandIns.VMM_PORT), new byte[20], new byte[16], true, false,
                new File(folder.getRoot(), "missing.img").getPath());
        assertEquals(510, code);
        // getErrMsg takes the code returned and gives its text.
        assertEquals("Image file cannot be opened.", connect.getErrMsg(code));
    }
}
