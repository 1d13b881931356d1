/*
 * Builds a key as space-separated "0x.." tokens and uploads it in four raw IPMI frames run through
 * IPMITool, stopping at the first frame whose reply lacks "db 07 00". The key comes from
 * createSecretUserKey or from an id, as the constructor's comment describes.
 * constructIpmiCommandForKVMOrVMM assembles each frame from a fixed header, a more-follows flag, a
 * per-sequence byte pair and a slice of key tokens: sequence 0 carries tokens 0 to 13, sequence 1
 * tokens 14 to 29, sequence 2 tokens 30 to 35 plus zero padding, and sequence 3 only padding. Each
 * frame overwrites the IPMI parameter on the shared model.
 */
package com.huawei.cdrommount.model;

import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;
import com.huawei.cdrommount.common.ipmitool.IPMITool;
import com.huawei.cdrommount.manage.LogStreamManage;

import java.security.SecureRandom;
import java.util.Arrays;

public class SetVmmKeyByIPMI  {
    private String secretKey = "";
    private Long verifyId = null;
    private static final int OXFF = 0xFF;
    private HWDiscoverModel snmpModel = null;

    /**
     * A null id gets a fresh random key; otherwise the key is the id's decimal text, one "0x.. "
     * token a character as in a random key, filled up with zero tokens to the same 36.
     */
    public SetVmmKeyByIPMI(HWDiscoverModel snmpModel, Long id) {
        this.snmpModel = snmpModel;
        this.verifyId = id;
        if (id == null) {
            secretKey = createSecretUserKey();
        } else {
            // Arrays.copyOf pads with char 0, which becomes the token "0x0"; a Long prints in at
            // most 20 characters, so there is always padding, e.g. id 12 gives "0x31 0x32 " then
            // 34 "0x0 " tokens.
            for (char digit : Arrays.copyOf(String.valueOf(verifyId).toCharArray(), 36)) {
                secretKey += "0x" + Integer.toHexString(digit) + " ";
            }
        }
    }

    /**
     * Gives the plain 72-character hex form used by the SNMP variants, without the "0x" prefixes
     * and spaces that the frame builder splits on.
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
     * Each of the 36 values from 32 to 125 becomes a token such as "0x41 ", including a trailing
     * space after the last; split(" ") drops that trailing empty piece, leaving exactly 36 tokens.
     */
    public static String createSecretUserKey() {
        SecureRandom random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        int randomNum = 0;
        for (int i = 1; i <= 36; i++) {
            randomNum = random.nextInt(126 - 32) + 32;
            String hexStr = Integer.toHexString(randomNum);
            sb.append("0x" + hexStr + " ");
        }
        return sb.toString();
    }

    public boolean execSNMPCommand() throws Exception {
        try {
            IPMITool ipmi = new IPMITool();
            String key = this.secretKey;
            String ipmiCommand = null;
            String result = null;
            // Frames go out in sequence order; sequences 0 to 2 are built with the more-follows
            // flag set and sequence 3 without it, marking the last frame.
            for (int i = 0; i < 4; i++) {
                if (i < 3) {
                    ipmiCommand = constructIpmiCommandForKVMOrVMM("VMM", true, i, key);
                } else {
                    ipmiCommand = constructIpmiCommandForKVMOrVMM("VMM", false, i, key);
                }
                snmpModel.setIPMIParameter("raw " + ipmiCommand);
                result = ipmi.GetExecResult(snmpModel);
                LogStreamManage.log("Exec ipmi command kvm inspect key result is " + result + "\n");
                // A null reply or one without "db 07 00" ends the upload as failure, with the
                // earlier frames already sent.
                if ((null == result) || !result.contains("db 07 00")) {
                    LogStreamManage.log("Exec ipmi command failed, kvm inspect key result is " + result + "\n");
                    return false;
                }

            }
            key = key.replaceAll(" ", "");
            key = key.replaceAll("0x", "");
            LogStreamManage.log("Exec ipmi command kvm inspect key.\n");
            return true;

        } catch (Exception e) {
            // Exceptions raised while building or running the frames are logged and turned into
            // false instead of reaching the caller.
            LogStreamManage.log("Exec ipmi command failure, exception is " + e + "\n");
            return false;
        }

    }

    // Builds one raw IPMI frame carrying the part of the key selected by sequenceNo.
    private static String constructIpmiCommandForKVMOrVMM(String type, boolean hasNext, int sequenceNo, String key) {
        StringBuilder sb = new StringBuilder();
        String baseCommand = "0x30 0x94 0xdb 0x07 0x00 0x21 0x06 ";
        sb.append(baseCommand);
        // 0x01 is written while more frames follow and 0x00 on the last one.
        if (hasNext) {
            sb.append("0x01 ");
        } else {
            sb.append("0x00 ");
        }
        // For a sequenceNo outside 0 to 3 the pair is null and skipped, and the part-two lookup
        // returns null, which append writes as "null".
        if (null != parseSequenceNoPartOne(sequenceNo)) {
            sb.append(parseSequenceNoPartOne(sequenceNo));
        }
        String[] keyArrays = key.split(" ");
        // Only the first frame carries the type byte (0x01 for "VMM", 0x00 for "KVM", nothing for
        // any other type) and the fixed 0x24 byte before its key tokens.
        if (sequenceNo == 0) {
            if ("VMM".equals(type)) {
                sb.append("0x01 ");
            } else if ("KVM".equals(type)) {
                sb.append("0x00 ");
            }
            sb.append("0x24 ");
        }
        sb.append(parseSequenceNoPartTwo(sequenceNo, keyArrays));
        return sb.toString();
    }

    /**
     * The first byte steps by 0x10 per sequence, and the second matches the count of entries after
     * it in that frame: 16 for sequences 0 to 2 (frame 0 counts its type byte and 0x24 with 14 key
     * tokens) and 8 for sequence 3.
     */
    private static String parseSequenceNoPartOne(int sequenceNo) {
        switch (sequenceNo) {
            case 0:
                return ("0x00 0x10 ");
            case 1:
                return ("0x10 0x10 ");
            case 2:
                return ("0x20 0x10 ");
            case 3:
                return ("0x30 0x08 ");
            default:
                return null;
        }
    }

    /**
     * Slices use fixed indices, so a key with fewer than 36 tokens leaves null entries from
     * copyOfRange that getKeyString appends as "null".
     */
    private static String parseSequenceNoPartTwo(int sequenceNo, String[] keyArrays) {
        String str = null;
        switch (sequenceNo) {
            case 0:
                return getKeyString(keyArrays, 0, 14);
            case 1:
                return getKeyString(keyArrays, 14, 30);
            case 2:

                str = getKeyString(keyArrays, 30, 36);
                // Ten zero entries bring sequence 2 to 16 entries after its six key tokens.
                str = str + "0 0 0 0 0 0 0 0 0 0";
                return str;
            case 3:
                str = "0 0 0 0 0 0 0 0";
                return str;
            default:
                return null;
        }
    }

    private static String getKeyString(String[] keyArrays, int startIndex, int endIndex) {
        StringBuilder sb = new StringBuilder();
        // Each selected token gets one trailing space, so a slice can be followed directly by the
        // padding text.
        String[] partKeyArrays = Arrays.copyOfRange(keyArrays, startIndex, endIndex);
        for (int i = 0; i < partKeyArrays.length; i++) {
            sb.append(partKeyArrays[i]);
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Expects plain hex digits, two per byte, e.g. "417d" with length 2 gives 0x41 and 0x7d;
     * length above half the string throws from substring, while a pair that fails to parse is
     * logged and stays 0.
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
                LogStreamManage.log("convertSecretKeyToBytes failed.\n");
            }
        }
        return negotiatePass;
    }

    public String getVmmKey() {
        // Returns the spaced "0x.." token form, not plain hex.
        return secretKey;
    }
}
