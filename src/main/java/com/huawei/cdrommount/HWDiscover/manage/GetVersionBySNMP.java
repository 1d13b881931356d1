/*
 * Reads firmware versions over SNMP and stores them in the shared model, choosing the queries by
 * product type. Common servers get separate BIOS, BMC and CPLD OIDs, while E6000 and E9000 return
 * one combined text from which getFWVersion cuts the Software and CPLD parts by regular
 * expression. execSNMPCommand is the hook that SNMPCommandBase calls for each protocol setting it
 * tries.
 */
package com.huawei.cdrommount.HWDiscover.manage;

import com.huawei.cdrommount.HWDiscover.common.HWDiscoverEnum;
import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;
import com.huawei.cdrommount.common.log.Logger;
import com.huawei.cdrommount.common.snmp.SNMPBase;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetVersionBySNMP extends SNMPCommandBase {
    private Logger logger = new Logger(GetVersionBySNMP.class);

    public GetVersionBySNMP(HWDiscoverModel snmpModel) {
        super(snmpModel);
    }

    @Override
    public boolean execSNMPCommand() throws Exception {
        // Any other product type returns true without querying, so discovery counts as passed.
        switch (snmpModel.getProductType()) {
            case Common:
                return getCommonServerVersion();
            case E6000:
            case E9000:
                return getMMServerVersion();
            default:
                break;
        }

        return true;
    }

    private boolean getCommonServerVersion() throws Exception {
        snmpBase = SNMPBase.SNMPCreate(snmpModel, snmpBase);

        // The BIOS value is the probe: if it fails, this SNMP setting is treated as not working
        // and the base class moves on to the next one.
        String version = getOIDValue(HWDiscoverEnum.commonBundle.getValue(HWDiscoverEnum.CommonVersionOID.BIOSVersion));
        if (null == version) {
            snmpModel.setMsg("Get firmware version by SNMP error.");
            logger.info(snmpModel.getIPAddress() + " get firmware version by SNMP error.");
            return false;
        }
        snmpModel.setBIOSVersion(version);

        version = getOIDValue(HWDiscoverEnum.commonBundle.getValue(HWDiscoverEnum.CommonVersionOID.AiBMCVersion));
        if (version == null) {
            // getOIDValue left an error message when the first BMC OID failed; it is cleared
            // before the fallback OID is tried, whose result may itself be null and is stored
            // either way.
            snmpModel.setMsg(""); //AiBMCVersion没获取到，认为没有提示信息
            version = getOIDValue(HWDiscoverEnum.commonBundle.getValue(HWDiscoverEnum.CommonVersionOID.AiBMC2Version));
        }
        snmpModel.setBMCVersion(version);

        version = getOIDValue(HWDiscoverEnum.commonBundle.getValue(HWDiscoverEnum.CommonVersionOID.CPLDVersion));
        snmpModel.setCPLDVersion(version);

        return true;
    }

    private boolean getMMServerVersion() throws Exception{
        snmpBase = SNMPBase.SNMPCreate(snmpModel, snmpBase);

        String version = getOIDValue(HWDiscoverEnum.commonBundle.getValue(HWDiscoverEnum.CommonVersionOID.MMSoftware));
        if (null == version) {
            snmpModel.setMsg("Get firmware version by SNMP error.");
            logger.info(snmpModel.getIPAddress() + " get firmware version by SNMP error.");
            return false;
        }

        // Both fields come from the same combined text; a part that is missing is stored as an
        // empty string.
        snmpModel.setSoftware(getFWVersion("Software *Version[ ().:\\-_\\w\\u4e00-\\u9fa5]*", version));
        snmpModel.setCPLDVersion(getFWVersion("CPLD *Version[ ().:\\-_\\w\\u4e00-\\u9fa5]*", version));

        return true;
    }

    /**
     * 通过正则表达式获取固件、CPLD版本
     * @param pattern 正则表达式
     * @param version 完整的版本表示
     * @return 特定的固件版本表示
     */
    public static String getFWVersion(String pattern, String version) {
        // For "Software Version:(U54)2.36\nCPLD Version:1.01", the Software pattern stops at the
        // newline, drops text through ":" and then through ")", and returns "2.36". Without the
        // newline the character class would run on into the CPLD part.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(version);
        if (m.find()) {
            String software = m.group(0);
            int index = software.indexOf(":");
            if (index > -1) {
                software = software.substring(index + 1);
            }

            index = software.indexOf(")");
            if (index > -1) {
                software = software.substring(index + 1);
            }
            return software.trim();
        }

        return "";
    }
}
