package com.huawei.cdrommount.common.ipmitool;

import com.huawei.cdrommount.HWDiscover.common.MessageDescription;
import com.huawei.cdrommount.common.GlobalStaticValue;
import com.huawei.cdrommount.common.SystemInfo;
import com.huawei.cdrommount.common.internationalization.CommonEnum;
import com.huawei.cdrommount.common.log.Logger;
import com.huawei.cdrommount.common.model.IPMIAndSNMPModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * ipmi tool
 */
public class IPMITool {
    /**
     * ipmi tool path
     */
    private static String ipmitool = null;

    /**
     * true when the command executed without error
     */
    public boolean successFlag = false;
    /**
     * logger instance
     */
    private Logger logger = new Logger(IPMITool.class);

    /**
     * constructor
     */
    public IPMITool() {
        init();
    }

    /**
     * execute ipmi command
     *
     * @param snmpModel IPMI/SNMP info class
     * @return ipmi tool execute result
     * @throws Exception exception
     */
    public String GetExecResult(final IPMIAndSNMPModel snmpModel)
            throws Exception {
        String result = "";
        String errorResult = "";
        Process exec = null;
        InputStream inputStream = null;
        InputStream errorStream = null;
        try {
            boolean linux = SystemInfo.GetOSType() == SystemInfo.OSType.Linux;
            String cmd = String.format("%s -I %s -H \"%s\" -p \"%s\" -U \"%s\" -P \"%s\" %s", ipmitool,
                    snmpModel.getIPMIInterface().name(),
                    quoteArgument(String.valueOf(snmpModel.getIPAddress()), linux),
                    quoteArgument(String.valueOf(snmpModel.getIPMIPort()), linux),
                    quoteArgument(snmpModel.getUserName(), linux),
                    quoteArgument(snmpModel.getUserPassword(), linux), snmpModel.getIPMIParameter());

            if (linux) {
                String[] command = {"sh", "-c", cmd};
                exec = Runtime.getRuntime().exec(command);
            } else {
                exec = Runtime.getRuntime().exec(cmd);
            }

            // the error stream is read on a thread of its own, so a full error pipe cannot stop
            // the tool while its output is read here
            final InputStream errorInput = exec.getErrorStream();
            errorStream = errorInput;
            FutureTask<String> errorReader = new FutureTask<String>(new Callable<String>() {
                public String call() throws IOException {
                    return readText(errorInput);
                }
            });
            new Thread(errorReader).start();

            inputStream = exec.getInputStream();
            result = readText(inputStream);

            errorResult = errorReader.get();

            int exitValue = exec.waitFor();

            if (exitValue != 0) {
                if (errorResult.indexOf(MessageDescription.AuthenticationTypeNone) > -1) {
                    snmpModel
                            .setIPMIInterface(IPMIAndSNMPModel.IPMIInterfaceEnum.lanplus);
                    return GetExecResult(snmpModel);
                }
                if (errorResult.indexOf(MessageDescription.InvalidUsername) > -1) {
                    return MessageDescription.UserNameOrPWDError;
                }
                if (errorResult.indexOf(MessageDescription.InsufficientPrivilegeLevel) > -1) {
                    return MessageDescription.NonAdministrator;
                }
                if (errorResult.indexOf(MessageDescription.ActivateSessionFail) > -1) {
                    return MessageDescription.ActivateSessionFail;
                }
                if (errorResult.indexOf(MessageDescription.NodeBusy) > -1) {
                    return MessageDescription.NodeBusyFail;
                }
                if (errorResult.indexOf(MessageDescription.CommandNotSupport) > -1) {
                    return MessageDescription.CommandNotSupport;
                }

                logger.info(snmpModel.getIPAddress()
                        + " ipmi cmd exec failed.Message:" + errorResult);

                return MessageDescription.UnableEstablishLANSession;
            }

            // Execute command, return normal
            successFlag = true;
        } finally {
            if (null != inputStream) {
                inputStream.close();
            }
            if (null != errorStream) {
                errorStream.close();
            }
            if (null != exec) {
                exec.destroy();
            }
        }

        return result;
    }

    /**
     * read a stream to its end as UTF-8 text
     *
     * @param stream output or error stream of the tool
     * @return the text read
     * @throws IOException IOException
     */
    private static String readText(final InputStream stream) throws IOException {
        String text = "";
        byte[] buffer = new byte[5 * 1024];
        int len;
        while ((len = stream.read(buffer)) != -1) {
            text = text + (new String(buffer, 0, len, "UTF-8"));
        }
        return text;
    }

    /**
     * escape a value placed inside double quotes on the command line
     *
     * @param value raw value
     * @param shell true when the command is run through sh
     * @return escaped value
     */
    private static String quoteArgument(final String value, final boolean shell) {
        if (shell) {
            // sh still interprets \ " $ and ` inside double quotes
            return value.replace("\\", "\\\\").replace("\"", "\\\"")
                    .replace("$", "\\$").replace("`", "\\`");
        }
        return value.replace("\"", "\\\"");
    }

    /**
     * init ipmi tool
     */
    private void init() {
        synchronized (this) {
            if (null != ipmitool) {
                return;
            }
        }

        SystemInfo.OSType osType = SystemInfo.GetOSType();
        if (osType == SystemInfo.OSType.Windows) {
            ipmitool = GlobalStaticValue.commonBundle.getValue(CommonEnum.CommonResourcesEnum.WindowsIPMITool);
        } else if (osType == SystemInfo.OSType.Linux) {
            ipmitool = GlobalStaticValue.commonBundle.getValue(CommonEnum.CommonResourcesEnum.LinuxIPMITool);
        }
    }

    /**
     * combine two arrays
     *
     * @param first  first String array
     * @param second second String array
     * @return join result
     */
    private String[] concat(final String[] first, final String[] second) {
        String[] combined = new String[first.length + second.length];
        System.arraycopy(first, 0, combined, 0, first.length);
        System.arraycopy(second, 0, combined, first.length, second.length);
        return combined;
    }
}
