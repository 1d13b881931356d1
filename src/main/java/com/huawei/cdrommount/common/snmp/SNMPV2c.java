package com.huawei.cdrommount.common.snmp;

import com.huawei.cdrommount.common.log.Logger;
import com.huawei.cdrommount.common.model.IPMIAndSNMPModel;

import java.io.IOException;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Processing SNMP V2c access.
 */
public class SNMPV2c extends SNMPBase {
    
    private Logger logger = new Logger(SNMPV2c.class);
    private PDU  pdu      = null;
    private Snmp snmp     = null;   
    private CommunityTarget target   = null; 
    private ResponseEvent   response = null;
 
    public SNMPV2c(IPMIAndSNMPModel snmpModel) throws IOException { 
        this.snmpModel = snmpModel;
        //Create PDU Packet
        pdu = new PDU();
        pdu.add(new VariableBinding(new OID(snmpModel.getOID())));
        
        //Create GetNext Request
        pdu.setType(PDU.GETNEXT);
        
        //Create Target
        target = new CommunityTarget();
        target.setRetries(0);
        target.setTimeout(10*1000);
        target.setCommunity(new OctetString(snmpModel.getCommunity()));
        target.setAddress(GenericAddress.parse(snmpModel.getTransmitType() + ":" +
                                               snmpModel.getIPAddress() + "/" +
                                               snmpModel.getSNMPPort()));          
        if (snmpModel.getVersion() == IPMIAndSNMPModel.SNMPVersion.V2C)
            target.setVersion(SnmpConstants.version2c);
        else
            target.setVersion(SnmpConstants.version1);
        //Create SNMP
        snmp = new Snmp(new DefaultUdpTransportMapping());
        snmp.listen();
    }
    
    /**
     * Gets the SNMP OID value.
     * @param OID SNMP OID
     * @param canCounter Permission Counter Type
     * @return
     * @throws Exception 
     */
    public String GetOIDValue(String OID, boolean canCounter) throws Exception {
        pdu.clear();
        if (snmpModel.getSNMPValueType() == IPMIAndSNMPModel.SNMPSetValueType.None) {
            pdu.setType(PDU.GET);
            pdu.add(new VariableBinding(new OID(OID)));
        } else {
            pdu.setType(PDU.SET);
            pdu.add(new VariableBinding(new OID(OID), getSetValue()));
        }
        response = snmp.send(pdu, target);
        if (response.getResponse() == null) {
            logger.info(String.format("%s %s timeout.", snmpModel.getIPAddress(), OID));
            return "Request timeout.";
        } else {
            VariableBinding binding = response.getResponse().get(0);
            if (!canCounter && binding.getVariable().getSyntaxString().equals("Counter")) {
                logger.info(String.format("%s %s  no such object.", snmpModel.getIPAddress(), OID));
                return "noSuchObject";
            } else
                return binding.getVariable().toString();
        }   
    } 
    
    /**
     * Obtaining the next OID Value of a SNMP Description that the return format is "OID = OIDValue".
     * @param OID  OID SNMP
     * @return
     * @throws Exception 
     */
    public String GetOIDNextValue(String OID) throws Exception {     
        pdu.setType(PDU.GETNEXT);
        pdu.clear();
        pdu.add(new VariableBinding(new OID(OID)));
        response = snmp.send(pdu, target);       
        if (response.getResponse() == null) {
            return "Request timeout.";
        } else {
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
        if (null != snmp) {
            try {
                snmp.close();
            } catch (Exception exp) {
            }
        }
    }
    
    /**
     * V1 and V2c have no engine to discover, so there is nothing to reset.
     */
    @Override
    public boolean resetLocalEngine() {
        return true;
    }
}
