/*
 * Tests whether a host answers, first through the Java reachability probe and, if that reports no,
 * by running the system ping and reading its exit status. Failures in name lookup or the probe
 * surface as UMateException, while errors inside the ping run are logged and count as unreachable.
 */
package com.huawei.cdrommount.common.ping;

import com.huawei.cdrommount.HWDiscover.common.MessageDescription;
import com.huawei.cdrommount.common.SystemInfo;
import com.huawei.cdrommount.common.UMateException;
import com.huawei.cdrommount.common.log.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;

public class Ping {
    private static Logger logger = new Logger(Ping.class);
    /**
     * Checks whether the specified host is reachable, first through
     * InetAddress.isReachable and then through the system ping command.
     *
     * @param hostName host name or IP address to check
     * @return {@code true} if the host is reachable
     * @throws UMateException if the check fails with an error
     */
    public static boolean hostCanConnect(String hostName) throws Exception {
        boolean reachable = false;

        try {
            // Name-lookup or probe failures jump to the catch; the probe waits up to 10000 ms.
            reachable = InetAddress.getByName(hostName).isReachable(10000);

            // 可达则直接返回
            if(reachable)
                return reachable;

            // 改用系统 ping 命令再检查一次
            reachable = checkBySystemPing(hostName);
        }
        catch (Exception ex) {
            throw new UMateException(MessageDescription.ConnectError);
        }

        return reachable;
    }

    private static boolean checkBySystemPing(String hostName) {
        InputStream inputStream = null;
        ProcessBuilder pb = null;
        Process start = null;
        BufferedReader br = null;
        String printText = "";

        try{
            if(SystemInfo.GetOSType() == SystemInfo.OSType.Windows){
                // Both forms send five echo requests; Windows takes the count after -n, other
                // systems after -c.
                pb = new ProcessBuilder("ping", hostName, "-n", "5");
            }
            else{
                pb = new ProcessBuilder("ping", hostName, "-c", "5");
            }

            // Merging stderr into stdout lets one reader drain all the output, and the read loop
            // ends only when ping closes its output.
            pb.redirectErrorStream(true);
            start = pb.start();
            inputStream = start.getInputStream();
            br = new BufferedReader(new InputStreamReader(inputStream));
            String inline = null;

            while ((inline = br.readLine()) != null){
                printText += (inline + "\r\n");
            }

            // exitValue throws if the process has not yet ended; the pause gives ping time to
            // exit, and a throw here is logged and yields false.
            Thread.sleep(500);

            return start.exitValue() == 0 ? true : false;
        }
        catch(Exception ex) {
            logger.error(ex);
        }
        finally {
            try {
                if (br != null)
                    br.close();
                if (start != null)
                    start.destroy();
                if (inputStream != null)
                    inputStream.close();
            }
            catch (Exception ex) {
            }
        }

        return false;
    }
}
