/*
 * Reads the BIOS, BMC and CPLD version strings from a server over IPMI and stores them in the
 * shared HWDiscoverModel. getVersion sends three raw requests through one IPMITool, each built by
 * getVersionByIPMI with a different type argument. Only an empty first answer stops the process,
 * and any failure text stays in the model's message.
 */
package com.huawei.cdrommount.HWDiscover.manage;

import com.huawei.cdrommount.HWDiscover.common.MessageDescription;
import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;
import com.huawei.cdrommount.common.ipmitool.IPMITool;
import com.huawei.cdrommount.common.log.Logger;

public class GetVersionByIPMI {
    private HWDiscoverModel snmpModel = null;
    private static Logger logger = new Logger(GetVersionByIPMI.class);

    public GetVersionByIPMI(HWDiscoverModel snmpModel) {
        this.snmpModel = snmpModel;
    }

    /**
     * 通过IPMI获取服务器版本
     *
     * @return 成功或失败
     */
    public boolean getVersion() {
        try {
            IPMITool ipmi = new IPMITool();
            String version = getVersionByIPMI(ipmi, "6");
            if (null == version) {
                // Only a null BIOS result returns false; null BMC or CPLD results are still
                // stored.
                return false;
            }
            snmpModel.setBIOSVersion(version);
            version = getVersionByIPMI(ipmi, "1");
            snmpModel.setBMCVersion(version);
            version = getVersionByIPMI(ipmi, "2");
            snmpModel.setCPLDVersion(version);

            return true;
        } catch (Exception ex) {
            logger.error(ex);
            // A message already set by a failed IPMI call, such as the tool's output, is kept, and
            // the generic text is used only when none exists.
            if ("".equals(snmpModel.getMsg())) {
                snmpModel.setMsg(MessageDescription.VersionGetFail);
            }
        }

        return false;
    }

    private String getVersionByIPMI(IPMITool ipmi, String versionType) throws Exception{
        String cmd = "raw 0x30 0x90 0x08 0 %s 0x00 0x10";
        String version = null;

        cmd = String.format(cmd, versionType);
        // GetExecResult reads the command from the model, so it must be set first.
        snmpModel.setIPMIParameter(cmd);
        String execResult = ipmi.GetExecResult(snmpModel);
        if (!ipmi.successFlag) {
            snmpModel.setMsg(execResult);
            logger.info(snmpModel.getIPAddress() + " get version by IPMI error,message:" + execResult);
            return version;
        }

        // The reply is hex tokens, e.g. "80 56 31 2e 30": after the first token is checked, the
        // other four become the characters of "V1.0".
        String[] split = execResult.trim().replace("\r", " ").replace("\n", " ").split(" +");
        if (!"80".equals(split[0])) {
            return version;
        }

        version = "";
        for (int i = 1; i < split.length; i++) {
            // A token that is not hex throws NumberFormatException, which getVersion catches.
            int tmpInt = Integer.valueOf(split[i], 16);
            version += (char) tmpInt;
        }

        // Everything up to and including the first ")" is dropped, so "(X)2.1" becomes "2.1".
        if (version.indexOf(")") > -1) {
            version = version.substring(version.indexOf(")") + 1);
        }

        return version;
    }
}
