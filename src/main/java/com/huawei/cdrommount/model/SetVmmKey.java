/*
 * Generates a random key when constructed and writes it through SNMP to a slot-specific OID,
 * reporting the outcome as a boolean. The key is made once in the constructor, so repeated calls
 * of execSNMPCommand on one object send the same key, and getVmmKey returns that value. The
 * command works on the shared model: it sets the value type and set value there, and the finally
 * block puts the value type back to None on every exit so the model does not keep the set state.
 */
package com.huawei.cdrommount.model;

import com.huawei.cdrommount.HWDiscover.manage.SNMPCommandBase;
import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;
import com.huawei.cdrommount.common.model.IPMIAndSNMPModel;
import com.huawei.cdrommount.common.snmp.SNMPBase;
import com.huawei.cdrommount.manage.LogStreamManage;

import java.security.SecureRandom;

public class SetVmmKey extends SNMPCommandBase {
    private String vmmKey = "";
    private String keyOID = "1.3.6.1.4.1.2011.2.82.1.82.4.%s.2010.1.5.0";
    private String serverSlot = "";
    private String hmmIP = "";
    private String hmmPwd;
    private static final int OXFF = 0xFF;

    public SetVmmKey(HWDiscoverModel snmpModel, String slot) {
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
            // The slot text fills the %s of the OID pattern, so the key goes to that slot's entry;
            // a null slot becomes the text "null".
            String keyOIDStr = String.format(keyOID, serverSlot);
            snmpModel.setSNMPSetValue(vmmKey);
            String OIDValue = getOIDValue(keyOIDStr);
            // A null result counts as failure, and the model message, cleared before the request,
            // carries the reason into the log.
            if (null == OIDValue) {
                LogStreamManage.log(String.format("%s set key in slot %s failed, message:%s\n.", this.snmpModel.getIPAddress(),
                        this.serverSlot, this.snmpModel.getMsg()));
                return false;
            } else {
                LogStreamManage.log(String.format("%s set key in slot%s success.\n", this.snmpModel.getIPAddress(), this.serverSlot));
                return true;
            }

        } finally {
            snmpModel.setSNMPValueType(IPMIAndSNMPModel.SNMPSetValueType.None);
        }
    }

    /**
     * Draws 36 values from 32 to 125 (nextInt(94) excludes 94, then plus 32), and each prints as
     * exactly two hex digits, e.g. 32 gives "20" and 125 gives "7d", so the key is always 72
     * characters.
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
     * Byte i comes from characters 2i and 2i+1, e.g. "417d" with length 2 gives 0x41 and 0x7d;
     * length must be at most half the string or substring throws, while a pair that fails to parse
     * is only logged and leaves that byte 0.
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
