/*
 * Generates a random 72-character hex key at construction and writes it through SNMP to the OID
 * entry for the given slot, returning whether the write produced a value. It follows the same
 * steps as SetVmmKey but resets the SNMP local engine before the request and turns any exception
 * into a logged false instead of passing it on. The shared model's value type is put back to None
 * on every exit, and getVmmKey returns the key that was sent.
 */
package com.huawei.cdrommount.model;

import com.huawei.cdrommount.HWDiscover.manage.SNMPCommandBase;
import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;
import com.huawei.cdrommount.common.model.IPMIAndSNMPModel;
import com.huawei.cdrommount.common.snmp.SNMPBase;
import com.huawei.cdrommount.manage.LogStreamManage;

import java.security.SecureRandom;

public class SetVmmKeyBySNMP extends SNMPCommandBase {
    private String vmmKey = "";
    private String keyOID = "1.3.6.1.4.1.2011.2.82.1.82.4.%s.2010.1.5.0";
    private String serverSlot = "";
    private String hmmIP = "";
    private String hmmPwd;
    private static final int OXFF = 0xFF;

    public SetVmmKeyBySNMP(HWDiscoverModel snmpModel, String slot) {
        super(snmpModel);
        vmmKey = createVMMSecretCodeKey();
        serverSlot = slot;
    }

    @Override
    public boolean execSNMPCommand() throws Exception {
        try {
            snmpBase = SNMPBase.SNMPCreate(snmpModel, snmpBase);
            snmpModel.setMsg("");
            snmpModel.setSNMPValueType(IPMIAndSNMPModel.SNMPSetValueType.OctetString);
            String keyOIDStr = String.format(keyOID, serverSlot);
            snmpModel.setSNMPSetValue(vmmKey);
            // Runs after SNMPCreate and before getOIDValue, so the reset comes between session
            // setup and this set request.
            snmpBase.resetLocalEngine();
            String OIDValue = getOIDValue(keyOIDStr);
            if (null == OIDValue) {
                LogStreamManage.log(String.format("%s set key in slot %s failed, Error message:%s\n.",
                        this.snmpModel.getIPAddress(), this.serverSlot, this.snmpModel.getMsg()));
                return false;
            } else {
                LogStreamManage.log(String.format("%s set key in slot%s success.\n", this.snmpModel.getIPAddress(), this.serverSlot));
                return true;
            }

        } catch (Exception ex) {
            // Failures thrown during setup or the request are logged with their message and
            // reported as false; the finally block still runs afterwards.
            LogStreamManage.log("Set vmm key failed.error message"+ex.getMessage()+"\n");
            return false;
        } finally {
            snmpModel.setSNMPValueType(IPMIAndSNMPModel.SNMPSetValueType.None);
        }
    }

    /**
     * Draws 36 values from 32 to 125, and each prints as two hex digits, e.g. 32 gives "20" and
     * 125 gives "7d", so the key is 72 characters.
     */
    private String createVMMSecretCodeKey() {
        SecureRandom random = new SecureRandom();
        StringBuffer sb = new StringBuffer();

        int randomNum = 0;
        for (int i = 1; i <= 36; i++) {
            randomNum = random.nextInt(126 - 32) + 32;
            String hexStr = Integer.toHexString(randomNum);
            sb.append(hexStr);
        }
        return sb.toString();
    }

    /**
     * Byte i comes from characters 2i and 2i+1; a length above half the string throws
     * StringIndexOutOfBoundsException, while a pair that fails to parse is only logged and leaves
     * that byte 0.
     */
    public static byte[] convertSecretKeyToBytes(String secretKey, int length) {
        String tmpHexstring = null;
        byte[] negotiatePass = new byte[length];

        for (int i = 0; i < length; i++) {
            tmpHexstring = secretKey.substring(i * 2, i * 2 + 2);
            try {
                negotiatePass[i] = (byte) (Integer.parseInt(tmpHexstring, 16) & OXFF);
            }
            catch (NumberFormatException ex) {
                LogStreamManage.log("convertSecretKeyToBytes failed");
            }
        }
        return negotiatePass;
    }

    public String getVmmKey() {
        return vmmKey;
    }
}
