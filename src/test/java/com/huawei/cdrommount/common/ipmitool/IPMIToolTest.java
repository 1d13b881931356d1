/*
 * Runs IPMITool.GetExecResult with a command file that makes ipmitool write heavily to its error
 * stream, and checks that the run still finishes, sets successFlag and returns the FRU text.
 */
package com.huawei.cdrommount.common.ipmitool;

import static com.huawei.cdrommount.StandIns.IPMI_PORT;
import static com.huawei.cdrommount.StandIns.PASSWORD;
import static com.huawei.cdrommount.StandIns.ipmiServer;
import static org.junit.Assert.assertTrue;

import com.huawei.cdrommount.common.model.IPMIAndSNMPModel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Running ipmitool against the IPMI stand-in.
 */
public class IPMIToolTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A run that stalled on a full error pipe would hang, and the timeout turns that hang into a
     * failure after 30 s.
     */
    @Test(timeout = 30000)
    public void longErrorOutputDoesNotStopTheTool() throws Exception
    {
        // verbose FRU reads write far more to the error stream than a pipe holds
        File commands = folder.newFile("commands.txt");
        Files.write(commands.toPath(), "fru\nfru\nfru\n".getBytes(StandardCharsets.UTF_8));
        IPMIAndSNMPModel model = ipmiServer(IPMI_PORT, PASSWORD);
        // exec runs the three fru lines of the file in one ipmitool call, and -vvv makes each of
        // them verbose.
        model.setIPMIParameter("-vvv exec " + commands.getPath());
        IPMITool tool = new IPMITool();
        String result = tool.GetExecResult(model);
        assertTrue(tool.successFlag);
        assertTrue(result, result.contains("Rack Server X1"));
    }
}
