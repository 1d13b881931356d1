/*
 * Runs an external command described by a ProcessModel and stores its combined output and exit
 * code back on that same model. run() blocks the calling thread until the child closes its output
 * and exits.
 */
package com.huawei.cdrommount.common.process;

import com.huawei.cdrommount.common.log.Logger;
import com.huawei.cdrommount.common.model.ProcessModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Processing management Class.
 */
public class ProcessManage {

    public Logger logger = new Logger(ProcessManage.class);
    private ProcessModel processModel = null;
    
    public ProcessManage (ProcessModel _processModel) {
        processModel = _processModel;
    }
    
    /**
     * Synchronous run the process.
     */
    public void run() throws Exception {
        BufferedReader br = null;
        Process process = null;
        StringBuilder buffer = new StringBuilder("");
        try {
            ProcessBuilder pb = new ProcessBuilder(processModel.getCmdList());
            // Merging stderr into stdout lets the single read loop drain both streams, so the
            // child cannot stall on an unread error pipe.
            pb.redirectErrorStream(true);
            process = pb.start();
            br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String inline = null;
            while ((inline = br.readLine()) != null) {
                buffer.append(inline).append("\r\n");
            }
            // Output and exit code are stored only after the loop reaches end of stream; if
            // starting, reading or waiting throws, the model keeps its earlier values.
            final int exitCode = process.waitFor();
            processModel.setExecPrint(buffer.toString());
            processModel.setExitCode(exitCode);
        } finally {
            try {
                if (br != null)
                    br.close();
            } catch (IOException ex) {
                logger.error(ex);
            }
            if (process != null)
                process.destroy();
        }
    }
}
