package com.huawei.cdrommount;

import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * What the tests know of the stand-ins that stubs/standins.sh starts, and a small ISO image.
 */
public final class StandIns
{
    public static final String IP = "127.0.0.1";

    public static final String SNMP_ONLY_IP = "127.0.0.2";

    public static final String IPMI_PORT = "16230";

    public static final String SNMP_PORT = "16100";

    public static final String VMM_PORT = "18208";

    public static final String USER = "root";

    public static final String PASSWORD = "StandIn@2026";

    private StandIns()
    {
    }

    /**
     * the IPMI stand-in as a server to reach, on port with password
     */
    public static HWDiscoverModel ipmiServer(String port, String password) throws Exception
    {
        HWDiscoverModel model = new HWDiscoverModel();
        model.setIPAddress(IP);
        model.setIPMIPort(port);
        model.setUserName(USER);
        model.setUserPassword(password);
        return model;
    }

    /**
     * the text a stand-in has logged so far: "vmm" or "ipmi"
     */
    public static String log(String name) throws IOException
    {
        return new String(Files.readAllBytes(Paths.get(".standins", name + ".log")), StandardCharsets.UTF_8);
    }

    /**
     * how many handles this process holds open on file, read from /proc/self/fd
     */
    public static int openHandles(File file) throws IOException
    {
        Path path = file.toPath().toRealPath();
        int count = 0;
        for (File handle : new File("/proc/self/fd").listFiles())
        {
            try
            {
                if (path.equals(Files.readSymbolicLink(handle.toPath())))
                {
                    count++;
                }
            }
            catch (IOException closedMeanwhile)
            {
                // the handle was closed while the list was read
            }
        }
        return count;
    }

    /**
     * an image with an ISO 9660 primary volume descriptor named volume at offset 32768
     */
    public static File isoImage(File folder, String volume) throws IOException
    {
        File image = new File(folder, volume + ".iso");
        RandomAccessFile file = new RandomAccessFile(image, "rw");
        try
        {
            file.setLength(40960);
            file.seek(32768);
            file.write(new byte[] { 1, 'C', 'D', '0', '0', '1', 1 });
            file.seek(32768 + 40);
            file.write(volume.getBytes(StandardCharsets.US_ASCII));
        }
        finally
        {
            file.close();
        }
        return image;
    }
}
