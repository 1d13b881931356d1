/*
 * Talks SNMPv3 with authentication and privacy to one device described by an IPMIAndSNMPModel. The
 * constructor builds the target and opens a UDP listener. Each GetOIDValue call builds a user from
 * the model's credentials, swaps it into the USM shared through USMFactory, and sends a GET or SET
 * under a lock common to every instance. GetOIDNextValue reuses the same PDU and target without
 * touching the user table. SNMPClose releases the transport and the session.
 */
package com.huawei.cdrommount.common.snmp;

import com.huawei.cdrommount.common.log.Logger;
import com.huawei.cdrommount.common.model.IPMIAndSNMPModel;

import java.io.IOException;

import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModel;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Processing SNMP V3 access.
 */
public class SNMPV3 extends SNMPBase {
    private static final Logger logger = new Logger(SNMPV3.class);
    private ScopedPDU scPdu = null;
    private DefaultUdpTransportMapping defaultUdpTransportMapping = null;
    private Snmp snmp = null;
    private UserTarget userTarget = null; 
    private ResponseEvent response= null;
    UsmUser user = null;
    USM usm;
    // whether GetOIDValue returns a Counter value as it is, set by each GetOIDValue(OID, canCounter)
    private boolean canCounter = false;
 
    public SNMPV3(IPMIAndSNMPModel snmpModel)  throws Exception {
        this.snmpModel = snmpModel;
        scPdu = new ScopedPDU();  
        // This type is only a default, because each request method sets its own type before
        // sending; maxRepetitions and nonRepeaters matter only if a GETBULK type is passed in.
        scPdu.setType(PDU.GETNEXT);
        scPdu.setMaxRepetitions(50);
        scPdu.setNonRepeaters(1);     
          
        userTarget = new UserTarget();
        userTarget.setAddress(GenericAddress.parse(snmpModel.getTransmitType() + ":" +
                                                   snmpModel.getIPAddress() + "/" + 
                                                   snmpModel.getSNMPPort()));          
        // With one retry at 20 s each, a silent device is reported as timed out after about 40 s.
        userTarget.setRetries(1);
        userTarget.setTimeout(20*1000);
        userTarget.setVersion(SnmpConstants.version3);
        // AUTH_PRIV needs both an authentication and a privacy protocol, and the user built in
        // GetOIDValue always supplies both.
        userTarget.setSecurityLevel(SecurityLevel.AUTH_PRIV);
        userTarget.setSecurityModel(SecurityModel.SECURITY_MODEL_USM);
        userTarget.setSecurityName(new OctetString(snmpModel.getUserName()));
        byte[] localEngineID = MPv3.createLocalEngineID();
        // One USM for all sessions: a USM of its own would replace the others' in SecurityModels.
        usm = USMFactory.getInstance();
        defaultUdpTransportMapping = new DefaultUdpTransportMapping();
        snmp = new Snmp(defaultUdpTransportMapping);
        // Each session gets a newly generated local engine ID, with engine boots and engine time
        // starting at 0.
        snmp.setLocalEngine(localEngineID, 0, 0);
        snmp.listen();
    }
    
    //Reset ,Discover the remote devices.
    @Override
    public boolean resetLocalEngine() {
        try {          
            // Waits up to 20 s for the device's engine ID. A non-empty ID returns true, while an
            // empty or null ID, or any exception, returns false.
            byte[] authEngineID = snmp.discoverAuthoritativeEngineID(userTarget.getAddress(),
                                                                       20*1000);
            if ((authEngineID != null) && (authEngineID.length > 0)) {
                logger.info(String.format("%s discover the target server successfully.", snmpModel.getIPAddress()));
                return true;
            } else {
                logger.info(String.format("%s discover the target server failed.", snmpModel.getIPAddress()));
                return false;
            }  
        } catch (Exception ex) {
            logger.error(snmpModel.getIPAddress(), ex);
            return false;
        }
    }
    
    /**
     * Gets the SNMP OID value.
     * @param OID SNMP OID
     * @param canCounter Permission Counter Type
     * @return
     * @throws Exception 
     */
    public  String GetOIDValue(String OID, boolean canCounter) throws IOException, Exception {
        // The flag is stored on the instance because the int overload reads the field, not a
        // parameter. Calling that overload directly reuses the previous flag, or false if none was
        // set.
        this.canCounter = canCounter;
        return GetOIDValue(OID, PDU.GET); 
    }
    
    /**
     * Gets the SNMP OID value.
     * @param OID SNMP OID
     * @param getType Get Type
     * @return
     * @throws Exception 
     */
    public String GetOIDValue(String OID, int getType) throws Exception {
        scPdu.clear();
        // When no set-value type is given, the request is a read of type getType; otherwise it
        // becomes a SET carrying getSetValue(), and getType is ignored.
        if (snmpModel.getSNMPValueType() == IPMIAndSNMPModel.SNMPSetValueType.None) {
            scPdu.setType(getType);
            scPdu.add(new VariableBinding(new OID(OID))); 
        } else {
            //SetGet
            scPdu.setType(PDU.SET);
            scPdu.add(new VariableBinding(new OID(OID), getSetValue()));
        }
        
        // Any authentication protocol other than SHA falls back to MD5, and any privacy protocol
        // other than AES falls back to DES.
        OID AuthP = AuthMD5.ID;
        if (snmpModel.getAuthenticationProtocol() == IPMIAndSNMPModel.AuthenticationProtocol.SHA)
            AuthP = AuthSHA.ID;
        
        OID PrivP = PrivDES.ID;
        if (snmpModel.getPrivacyProtocol() == IPMIAndSNMPModel.PrivacyProtocol.AES)
            PrivP = PrivAES128.ID;
        // The same password serves as both the authentication and the privacy passphrase.
        user = new UsmUser(new OctetString(snmpModel.getUserName()),
                           AuthP,
                           new OctetString(snmpModel.getUserPassword()),
                           PrivP,
                           new OctetString(snmpModel.getUserPassword()));  
        // logger is static, so all SNMPV3 instances share this lock. Another session therefore
        // cannot replace the user with the same security name between the add and the send.
        synchronized(logger) {
            // The shared USM keeps keys localized from an earlier password; drop them first.
            usm.removeAllUsers(user.getSecurityName());
            usm.addUser(user.getSecurityName(),user);
            response = snmp.send(scPdu, userTarget);
        }
        // A null event and an event without a response PDU are both reported to the caller as a
        // timeout string, not as an exception.
        if (response != null) {
            if (response.getResponse() == null) {
                logger.info(String.format("%s %s timeout.", snmpModel.getIPAddress(), OID));
                return "Request timeout.";
            } else {
                VariableBinding binding = response.getResponse().get(0);
                // When canCounter is false, only a variable whose syntax string is exactly
                // "Counter" is reported as "noSuchObject".
                if (!canCounter && binding.getVariable().getSyntaxString().equals("Counter")) {
                    logger.info(String.format("%s %s no such object.", snmpModel.getIPAddress(), OID));
                    return "noSuchObject";
                } else
                    return binding.getVariable().toString();
            } 
        } else {
            logger.info(String.format("%s %s timeout.", snmpModel.getIPAddress(), OID));
            return "Request timeout.";
        }
    }
    
    /**
     * Obtaining the next OID Value of a SNMP Description that the return format is "OID = OIDValue".
     * @param OID  OID SNMP
     * @return
     * @throws Exception 
     */
    public String GetOIDNextValue(String OID) throws Exception{        
        // No user is registered here, so the request uses whatever entry the shared USM holds for
        // this security name. The reply is formatted as oid=value with no spaces.
        scPdu.setType(PDU.GETNEXT);
        scPdu.clear();
        scPdu.add(new VariableBinding(new OID(OID)));
        response = snmp.send(scPdu, userTarget);
        if (response.getResponse() == null) 
            return "Request timeout.";
        else {
            VariableBinding binding = response.getResponse().get(0);
            return binding.getOid()+ "=" +binding.getVariable();            
        }        
    }
    
    /**
     * Executes SNMP Walk and returns a list of "OID = OIDValue" descriptions for each line.
     * @param OID SNMP OID
     * @return
     * @throws Exception 
     */
    public String GetOIDWalkValue(String OID) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * Close the SNMP connection.
     */
    public void  SNMPClose() {
        // The transport reference is cleared after closing, so a second call skips it. A failure
        // is logged and does not stop the session close below.
        if (null != defaultUdpTransportMapping) {
           try {
              defaultUdpTransportMapping.close();
              defaultUdpTransportMapping = null;
           } catch (Exception exp) {
                logger.error(exp);
            }
        }
        
        if (null != snmp) {
            try {
                snmp.close();
            } catch (Exception exp) {
                logger.error(exp); 
            }
        }
    }
}
