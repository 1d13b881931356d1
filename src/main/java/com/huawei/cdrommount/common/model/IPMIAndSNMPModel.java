/*
 * Holds the connection settings for reaching a device over SNMP, IPMI and SSH, each starting from
 * a default and changed only through setters that check string input. Many setters trim their
 * input and treat null or blank as "keep the current value", while invalid input raises
 * UMateException before the field is assigned, so the old value survives. The version and protocol
 * setters upper-case their text before valueOf, which makes matching case-insensitive. Port
 * numbers stay strings that are checked to lie in 1..65535. The IPMI parameter and interface, the
 * SNMP value type and set value, and the error fields are stored without checks.
 */
package com.huawei.cdrommount.common.model;

import com.huawei.cdrommount.common.UMateException;

public class IPMIAndSNMPModel {
    /**
     * setVersion upper-cases its input before valueOf, so only these constant names are accepted,
     * in any case; "v2c" becomes V2C.
     */
    public enum SNMPVersion{
        V1, V2C, V3
    }
    public enum AuthenticationProtocol{
        MD5, SHA
    }
    public enum PrivacyProtocol{
        DES, AES
    }
    /**
     * These constants are lower case and are never matched from text in this class, because
     * setIPMIInterface takes the constant directly.
     */
    public enum IPMIInterfaceEnum{
        lan, lanplus
    }
    public enum SNMPSetValueType{
        Integer32, Counter32, Counter64, Gauge32, GenericAddress, IpAddress, OctetString, OID, Opaque, UnsignedInteger32, None
    }
    /**
     * Each default below stays until its setter accepts a replacement; ports are held as decimal
     * strings that the port setters keep within 1..65535.
     */
    private SNMPVersion version = SNMPVersion.V2C;
    private String IPAddress = "";
    private String userName = "root";
    private String userPassword = "";
    private String SNMPPort = "161";
    private String SNMPTrapPort = "162";
    private String transmitType = "udp";
    private AuthenticationProtocol authenticationProtocol = AuthenticationProtocol.MD5;
    private PrivacyProtocol privacyProtocol = PrivacyProtocol.DES;
    private String community = "rwpublic";
    private String OID = "";
    private String IPMIPort = "623";
    private String IPMIParameter = "";
    private IPMIInterfaceEnum IPMIInterface = IPMIInterfaceEnum.lan;
    private String SSHPort = "22";
    private SNMPSetValueType SNMPValueType = SNMPSetValueType.None;
    private String SNMPSetValue = "";
    private int SNMPErrorCode = 0;
    private String SNMPErrorMsg = "";

    public SNMPVersion getVersion() {
        return version;
    }

    /**
     * Null or blank leaves the version unchanged; other text is trimmed and upper-cased, so " v3 "
     * selects V3, while an unknown name such as "V2" makes valueOf throw, which is reported as
     * UMateException.
     */
    public void setVersion(String version) throws UMateException{
        if(version == null)
            version = "";
        else
            version = version.trim().toUpperCase();

        if("".equals(version))
            return;

        try {
            this.version = SNMPVersion.valueOf(version);
        }
        catch (Exception ex){
            throw new UMateException("SNMP Version must be V1,V2c or V3.");
        }
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public void setIPAddress(String IPAddress) throws UMateException{
        if(IPAddress == null)
            IPAddress = "";
        else
            IPAddress = IPAddress.replace(" ", "");

        if("".equals(IPAddress))
            throw new UMateException("IPAddress cannot be empty.");

        // 正则表达式
        String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\."
                + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
                + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
                + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";

        if(!IPAddress.matches(regex))
            throw new UMateException(IPAddress + ":Invalid IPAddress.");

        this.IPAddress = IPAddress;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Null resets the name to "root", while blank or all-space input keeps whatever name is
     * current; other text is trimmed and stored.
     */
    public void setUserName(String userName){
        if(userName == null)
            userName = "root";
        else
            userName = userName.trim();

        if("".equals(userName))
            return;

        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    /**
     * Null becomes the empty string; otherwise the text is stored exactly, with no trimming, so
     * leading or trailing spaces count as part of the password.
     */
    public void setUserPassword(String userPassword) throws UMateException{
        if(userPassword == null)
            userPassword = "";

        this.userPassword = userPassword;
    }

    public String getSNMPPort() {
        return SNMPPort;
    }

    /**
     * Null or blank keeps the current port. The UMateException thrown inside the try is caught
     * below and thrown again with the same message, because its text is all digits. "70000" and
     * "99999999999" (too large for parseInt) both report "greater than 65535", "16a" reports
     * "must be a number", and "0" and "-5" report "less than 1".
     */
    public void setSNMPPort(String SNMPPort) throws UMateException{
        if(SNMPPort == null)
            SNMPPort = "";
        else
            SNMPPort = SNMPPort.trim();

        if("".equals(SNMPPort))
            return;

        try {
            if(Integer.parseInt(SNMPPort) > 65535)
                throw new UMateException("SNMPPort is greater than 65535.");
        }
        catch (Exception ex){
            if(SNMPPort.matches("[0-9]+"))
                throw new UMateException("SNMPPort is greater than 65535.");
            else
                throw new UMateException("SNMPPort must be a number.");
        }
        // The try above already proved that the text parses, so this second parse cannot throw;
        // only values in 1..65535 get past it.
        if(Integer.parseInt(SNMPPort) < 1)
            throw new UMateException("SNMPPort is less than 1.");

        this.SNMPPort = SNMPPort;
    }

    public String getSNMPTrapPort() {
        return SNMPTrapPort;
    }

    /**
     * Same checks as setSNMPPort: " 162 " is stored as "162", "65536" is rejected as greater than
     * 65535, and blank keeps the current trap port.
     */
    public void setSNMPTrapPort(String SNMPTrapPort) throws UMateException{
        if(SNMPTrapPort == null)
            SNMPTrapPort = "";
        else
            SNMPTrapPort = SNMPTrapPort.trim();

        if("".equals(SNMPTrapPort))
            return;

        try {
            if(Integer.parseInt(SNMPTrapPort) > 65535)
                throw new UMateException("SNMPTrapPort is greater than 65535.");
        }
        catch (Exception ex){
            if(SNMPTrapPort.matches("[0-9]+"))
                throw new UMateException("SNMPTrapPort is greater than 65535.");
            else
                throw new UMateException("SNMPTrapPort must be a number.");
        }
        if(Integer.parseInt(SNMPTrapPort) < 1)
            throw new UMateException("SNMPTrapPort is less than 1.");

        this.SNMPTrapPort = SNMPTrapPort;
    }

    public String getTransmitType() {
        return transmitType;
    }

    /**
     * Null or blank keeps the current type, which defaults to "udp"; any other trimmed text is
     * accepted as it is, with no check against a list of types.
     */
    public void setTransmitType(String transmitType) {
        if(transmitType == null)
            transmitType = "";
        else
            transmitType = transmitType.trim();

        if("".equals(transmitType))
            return;

        this.transmitType = transmitType;
    }

    public AuthenticationProtocol getAuthenticationProtocol() {
        return authenticationProtocol;
    }

    /**
     * The text is trimmed and upper-cased before valueOf, so "sha" selects SHA; null or blank
     * keeps the current protocol, which defaults to MD5.
     */
    public void setAuthenticationProtocol(String authenticationProtocol) throws UMateException {
        if(authenticationProtocol == null)
            authenticationProtocol = "";
        else
            authenticationProtocol = authenticationProtocol.trim().toUpperCase();

        if("".equals(authenticationProtocol))
            return;

        try {
            this.authenticationProtocol = AuthenticationProtocol.valueOf(authenticationProtocol);
        }
        catch (Exception ex){
            throw new UMateException("AuthenticationProtocol must be MD5 or SHA.");
        }
    }

    public PrivacyProtocol getPrivacyProtocol() {
        return privacyProtocol;
    }

    /**
     * Works like setAuthenticationProtocol: "aes" selects AES, and anything other than DES or AES
     * throws UMateException.
     */
    public void setPrivacyProtocol(String privacyProtocol) throws UMateException{
        if(privacyProtocol == null)
            privacyProtocol = "";
        else
            privacyProtocol = privacyProtocol.trim().toUpperCase();

        if("".equals(privacyProtocol))
            return;

        try {
            this.privacyProtocol = PrivacyProtocol.valueOf(privacyProtocol);
        }
        catch (Exception ex){
            throw new UMateException("PrivacyProtocol must be DES or AES.");
        }
    }

    public String getCommunity() {
        return community;
    }

    /**
     * Blank keeps the current community, which defaults to "rwpublic", so this setter cannot clear
     * the community to empty.
     */
    public void setCommunity(String community) {
        if(community == null)
            community = "";
        else
            community = community.trim();

        if("".equals(community))
            return;

        this.community = community;
    }

    public String getOID() {
        return OID;
    }

    /**
     * Unlike setCommunity, null or blank clears the OID to the empty string instead of keeping the
     * old value.
     */
    public void setOID(String OID) {
        if(OID == null)
            OID = "";
        else
            OID = OID.trim();

        this.OID = OID;
    }

    public String getIPMIParameter() {
        return IPMIParameter;
    }

    public void setIPMIParameter(String IPMIParameter) {
        // Stored without trimming or checks; a null argument is stored as null.
        this.IPMIParameter = IPMIParameter;
    }

    public String getIPMIPort() {
        return IPMIPort;
    }

    /**
     * Same range rules as setSNMPPort, with "623" as the default. Integer.parseInt accepts a
     * leading plus, so "+80" passes and is stored as "+80", while "-80" is rejected as less than
     * 1.
     */
    public void setIPMIPort(String IPMIPort) throws UMateException{
        if(IPMIPort == null)
            IPMIPort = "";
        else
            IPMIPort = IPMIPort.trim();

        if("".equals(IPMIPort))
            return;

        try {
            if(Integer.parseInt(IPMIPort) > 65535)
                throw new UMateException("IPMIPort is greater than 65535.");
        }
        catch (Exception ex){
            if(IPMIPort.matches("[0-9]+"))
                throw new UMateException("IPMIPort is greater than 65535.");
            else
                throw new UMateException("IPMIPort must be a number.");
        }
        if(Integer.parseInt(IPMIPort) < 1)
            throw new UMateException("IPMIPort is less than 1.");

        this.IPMIPort = IPMIPort;
    }

    public String getSSHPort() {
        return SSHPort;
    }

    /**
     * Same checks as the other port setters, with "22" as the default: "abc" reports "SSHPort must
     * be a number", and " 2222 " is stored trimmed.
     */
    public void setSSHPort(String SSHPort) throws UMateException{
        if(SSHPort == null)
            SSHPort = "";
        else
            SSHPort = SSHPort.trim();

        if("".equals(SSHPort))
            return;

        try {
            if(Integer.parseInt(SSHPort) > 65535)
                throw new UMateException("SSHPort is greater than 65535.");
        }
        catch (Exception ex){
            if(SSHPort.matches("[0-9]+"))
                throw new UMateException("SSHPort is greater than 65535.");
            else
                throw new UMateException("SSHPort must be a number.");
        }
        if(Integer.parseInt(SSHPort) < 1)
            throw new UMateException("SSHPort is less than 1.");

        this.SSHPort = SSHPort;
    }

    public IPMIInterfaceEnum getIPMIInterface() {
        return IPMIInterface;
    }

    public void setIPMIInterface(IPMIInterfaceEnum IPMIInterface) {
        // Stored as given, null included; this field has no string form to parse.
        this.IPMIInterface = IPMIInterface;
    }

    public SNMPSetValueType getSNMPValueType() {
        return SNMPValueType;
    }

    public void setSNMPValueType(SNMPSetValueType SNMPValueType) {
        this.SNMPValueType = SNMPValueType;
    }

    public String getSNMPSetValue() {
        return SNMPSetValue;
    }

    public void setSNMPSetValue(String SNMPSetValue) {
        this.SNMPSetValue = SNMPSetValue;
    }

    public void setSNMPErrorCode(int SNMPErrorCode) {
        this.SNMPErrorCode = SNMPErrorCode;
    }

    public void setSNMPErrorMsg(String SNMPErrorMsg) {
        this.SNMPErrorMsg = SNMPErrorMsg;
    }
}
