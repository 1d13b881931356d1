/*
 * Finds an SNMP setting that a device answers and runs a subclass's queries with it.
 * setSNMPProtocolAndExecCmd changes the version and V3 protocols in the shared HWDiscoverModel and
 * calls execSNMPCommand after each change. It records the first setting that works as the discover
 * type, so later calls skip the search. getOIDValue turns timeout and "noSuch" replies into model
 * messages, which getPromptMsg later rewrites into user-facing hints.
 */
package com.huawei.cdrommount.HWDiscover.manage;

import com.huawei.cdrommount.HWDiscover.common.HWDiscoverEnum;
import com.huawei.cdrommount.HWDiscover.common.MessageDescription;
import com.huawei.cdrommount.HWDiscover.common.SSHDicover;
import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;
import com.huawei.cdrommount.common.UMateException;
import com.huawei.cdrommount.common.log.Logger;
import com.huawei.cdrommount.common.model.IPMIAndSNMPModel;
import com.huawei.cdrommount.common.snmp.SNMPBase;
import com.huawei.cdrommount.common.ssh.Shell;

public abstract class SNMPCommandBase {

    public Logger logger = new Logger(SNMPCommandBase.class);
    /**
     * Shared state: it holds the SNMP settings being tried, the result fields and the last error
     * message.
     */
    public HWDiscoverModel  snmpModel = null;
    /**
     * Created by subclasses through SNMPBase.SNMPCreate and closed in the finally block of each
     * setSNMPProtocolAndExecCmd call.
     */
    public SNMPBase snmpBase = null;

    public SNMPCommandBase(HWDiscoverModel snmpModel) {
        this.snmpModel = snmpModel;
    }

    public boolean setSNMPProtocolAndExecCmd() {
        Shell shell = null;
        try {
            if (snmpModel.getDiscoverType() != HWDiscoverEnum.DiscoverType.Unknown) {
                // A known discover type reuses the saved settings with no search; a failure here
                // is not retried with other settings.
                return execSNMPCommand();
            }

            // A configured V3 skips V2c, V1 and the SSH step and goes straight to the V3
            // combinations.
            if (snmpModel.getVersion() != IPMIAndSNMPModel.SNMPVersion.V3) {
                snmpModel.setVersion(IPMIAndSNMPModel.SNMPVersion.V2C.name());
                if (execSNMPCommand()) {
                    snmpModel.setDiscoverType(HWDiscoverEnum.DiscoverType.SNMP_V2c);
                    return true;
                }

                snmpModel.setVersion(IPMIAndSNMPModel.SNMPVersion.V1.name());
                if (execSNMPCommand()) {
                    snmpModel.setDiscoverType(HWDiscoverEnum.DiscoverType.SNMP_V1);
                    return true;
                }

                // Reached only after V2c and V1 both fail; a user name with a space stops the
                // search before the SSH connection.
                if (snmpModel.getUserName().indexOf(" ") > -1) {
                    snmpModel.setMsg(MessageDescription.UserNameHasSpace);
                    return false;
                }

                // The shell is kept open until the finally block; a null shell ends with false
                // before any V3 attempt.
                shell = SSHDicover.getShell(snmpModel);
                if (null == shell) {
                    return false;
                }
            }

            snmpModel.setVersion(IPMIAndSNMPModel.SNMPVersion.V3.name());
            //从上次发现的阶段开始，依次尝试V3认证与加密协议组合
            if (snmpModel.getLastDiscoverType() == 0) {
                snmpModel.setAuthenticationProtocol(IPMIAndSNMPModel.AuthenticationProtocol.MD5.name());
                snmpModel.setPrivacyProtocol(IPMIAndSNMPModel.PrivacyProtocol.DES.name());
                if (execSNMPCommand()) {
                    snmpModel.setDiscoverType(HWDiscoverEnum.DiscoverType.SNMP_V3);
                    return true;
                } else {
                    snmpModel.setLastDiscoverType(1);
                }
            }
            if (snmpModel.getLastDiscoverType() == 1) {
                snmpModel.setAuthenticationProtocol(IPMIAndSNMPModel.AuthenticationProtocol.SHA.name());
                snmpModel.setPrivacyProtocol(IPMIAndSNMPModel.PrivacyProtocol.AES.name());
                if (execSNMPCommand()) {
                    snmpModel.setDiscoverType(HWDiscoverEnum.DiscoverType.SNMP_V3);
                    return true;
                } else {
                    snmpModel.setLastDiscoverType(2);
                }
            }
            if (snmpModel.getLastDiscoverType() == 2) {
                snmpModel.setAuthenticationProtocol(IPMIAndSNMPModel.AuthenticationProtocol.MD5.name());
                snmpModel.setPrivacyProtocol(IPMIAndSNMPModel.PrivacyProtocol.AES.name());
                if (execSNMPCommand()) {
                    snmpModel.setDiscoverType(HWDiscoverEnum.DiscoverType.SNMP_V3);
                    return true;
                } else {
                    snmpModel.setLastDiscoverType(3);
                }
            }
            if (snmpModel.getLastDiscoverType() == 3) {
                snmpModel.setAuthenticationProtocol(IPMIAndSNMPModel.AuthenticationProtocol.SHA.name());
                snmpModel.setPrivacyProtocol(IPMIAndSNMPModel.PrivacyProtocol.DES.name());
                if (execSNMPCommand()) {
                    snmpModel.setDiscoverType(HWDiscoverEnum.DiscoverType.SNMP_V3);
                    return true;
                } else {
                    snmpModel.setLastDiscoverType(4);
                }
            }
        } catch (Exception ex) {
            // The same-name message is logged at info level only, but like any other exception it
            // still becomes the model message below.
            if (UMateException.SameNameDiffOtherInfo.equals(ex.getMessage())) {
                logger.info(snmpModel.getIPAddress() + " " + UMateException.SameNameDiffOtherInfo);
            } else {
                logger.error(ex);
                if (ex.getMessage() != null && ex.getMessage().startsWith(MessageDescription.PWDLengthError)) {
                    // A password-length error is replaced by its display text instead of the raw
                    // exception message.
                    snmpModel.setMsg(MessageDescription.PWDLengthShowError);
                    return false;
                }

            }
            snmpModel.setMsg(ex.getMessage());
            return false;
        } finally {
            // Runs on every path, including success, so subclasses must finish all OID reads
            // inside execSNMPCommand.
            if (snmpBase != null) {
                snmpBase.SNMPClose();
            }

            if (shell != null) {
                try {
                    shell.disconnect();
                } catch (Exception ex) {
                    logger.error(ex);
                }
            }
        }

        // no version and no V3 protocol pair answered
        return false;
    }

    /**
     * Must read with the settings now held in snmpModel and return true only when the device
     * answered; the caller uses the return value to decide whether to try the next setting.
     */
    public abstract boolean execSNMPCommand() throws Exception;

    public String getOIDValue(String serverOID) throws Exception {
        // The OID is recorded so that getPromptMsg can name it in its log line.
        snmpModel.setOID(serverOID);
        String oidValue = snmpBase.GetOIDValue(serverOID);
        if ("Request timeout.".equals(oidValue)) {
            // A timeout is reported as a configuration error, and a "noSuch" reply as an
            // unsupported device; both return null.
            snmpModel.setMsg(MessageDescription.SNMPConfigError);
            return null;
        } else if (oidValue.startsWith("noSuch")) {
            logger.info(String.format("%s OID:%s, no such object.", snmpModel.getIPAddress(), serverOID));
            snmpModel.setMsg(MessageDescription.NotHuaweiServerError);
            return null;
        }

        return oidValue;
    }

    public String getOIDValueNoErrorMsg(String serverOID) throws Exception {
        // Same null cases as getOIDValue, but neither the OID nor any message is written to the
        // model.
        String oidValue = snmpBase.GetOIDValue(serverOID);
        if ("Request timeout.".equals(oidValue)) {
            return null;
        } else if (oidValue.startsWith("noSuch")) {
            return null;
        }

        return oidValue;
    }

    public void getPromptMsg(String message) {
        // Only the unsupported-object message left by getOIDValue becomes an upgrade hint for the
        // named feature; every other message, empty ones included, is replaced by the
        // configuration-error text.
        if (MessageDescription.NotHuaweiServerError.equals(snmpModel.getMsg())) {
            snmpModel.setMsg("The current version of iBMC does not support " + message + ", please upgrade to the latest version.");
            logger.info(String.format("%s does not support %s, OID:%s.", snmpModel.getIPAddress(), message, snmpModel.getOID()));
        } else {
            snmpModel.setMsg("SNMP config error,please check the configuration and then try again.");
            logger.info(String.format("%s %s settings error, OID:%s.", snmpModel.getIPAddress(), message, snmpModel.getOID()));
        }
    }

}
