/*
 * Carries one external command, either as a program name plus an argument array or as a ready-made
 * list, together with its exit code and printed output.
 */
package com.huawei.cdrommount.common.model;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ProcessModel {
    private String cmd = "";
    private List cmdList = null;
    private String[] args;
    private int exitCode = 0;
    private String execPrint = "";

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    /**
     * 获取命令列表进程启动器命令拼接
     */
    public List getCmdList() {
        // A list given to setCmdList wins over cmd and args; otherwise a fresh list is built on
        // every call and never stored, so edits to it are lost.
        if(cmdList == null){
            List cmdTmpList = new LinkedList();

            cmdTmpList.add(cmd);
            // args must already be a non-null array, since Arrays.asList throws on null. For
            // example, cmd "ping" with args {"-c","5"} gives [ping, -c, 5].
            cmdTmpList.addAll(Arrays.asList(args));

            return cmdTmpList;
        }

        return cmdList;
    }

    /**
     * 设置命令列表
     */
    public void setCmdList(List cmdList) {
        this.cmdList = cmdList;
    }

    public String[] getArgs() {
        return args;
    }

    public void setArgs(String[] args) {
        this.args = args;
    }

    public int getExitCode() {
        return exitCode;
    }

    public void setExitCode(int exitCode) {
        this.exitCode = exitCode;
    }

    public String getExecPrint() {
        return execPrint;
    }

    public void setExecPrint(String execPrint) {
        this.execPrint = execPrint;
    }
}
