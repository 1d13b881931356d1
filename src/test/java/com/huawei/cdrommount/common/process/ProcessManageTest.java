/*
 * Runs sh through ProcessManage and checks the combined output and the exit code that it records
 * in the ProcessModel.
 */
package com.huawei.cdrommount.common.process;

import static org.junit.Assert.assertEquals;

import com.huawei.cdrommount.common.model.ProcessModel;

import org.junit.Test;

/**
 * Running a command.
 */
public class ProcessManageTest
{
    @Test
    public void capturesOutputOfBothStreamsAndTheExitCode() throws Exception
    {
        ProcessModel model = new ProcessModel();
        model.setCmd("sh");
        model.setArgs(new String[] { "-c", "echo out; echo err >&2; exit 3" });
        new ProcessManage(model).run();
        // Both streams land in one string, with each line ended by \r\n.
        assertEquals("out\r\nerr\r\n", model.getExecPrint());
        assertEquals(3, model.getExitCode());
    }
}
