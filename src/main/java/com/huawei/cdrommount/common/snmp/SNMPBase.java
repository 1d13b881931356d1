package com.huawei.cdrommount.common.snmp;

import com.huawei.cdrommount.common.UMateException;
import com.huawei.cdrommount.common.model.IPMIAndSNMPModel;

import java.io.IOException;

import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Opaque;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;

/**
 * SNMP basic class.
 */
public abstract class SNMPBase {
    
    public IPMIAndSNMPModel snmpModel = null;
    
    /**
     * Create a SNMP connection client.
     */
    public synchronized static SNMPBase SNMPCreate(IPMIAndSNMPModel snmpModel, SNMPBase snmpBaseOld)  throws
            IOException, UMateException, Exception {
        
        if (null != snmpBaseOld)
            snmpBaseOld.SNMPClose();
        
        SNMPBase snmpBase = null;
        
        switch (snmpModel.getVersion()) {          
            case V1:
            case V2C:
                snmpBase = new SNMPV2c(snmpModel);
                break;
            default:
                snmpBase = new SNMPV3(snmpModel);
                break;
        }
        
        snmpModel.setSNMPErrorCode(0);
        snmpModel.setSNMPErrorMsg("");
        
        return snmpBase;
    }
    
    /**
     * SNMP Init.
     */
    public static void SNMPInit() {
        USMFactory.clearUsmUsers();
    }
    
    /**
     * Gets the SNMP OID value.
     * @param OID SNMP OID
     * @return
     * @throws Exception 
     */
    public  String GetOIDValue(String OID) throws Exception {
        return GetOIDValue(OID, false);
    }
    
    /**
     * Gets the SNMP OID value.
     * @param OID SNMP OID
     * @param canCounter Permission Counter Type
     * @return
     * @throws Exception 
     */
    public abstract String GetOIDValue(String OID, boolean canCounter) throws Exception;
    
    /**
     * Obtaining the next OID Value of a SNMP Description that the return format is "OID = OIDValue".
     * @param OID  OID SNMP
     * @return
     * @throws Exception 
     */
    public abstract String GetOIDNextValue(String OID) throws Exception;
    
    /**
     * Executes SNMP Walk and returns a list of "OID = OIDValue" descriptions for each line.
     * @param OID SNMP OID
     * @return
     * @throws Exception 
     */
    public abstract String GetOIDWalkValue(String OID) throws Exception;
    
    /**
     * Close the SNMP connection.
     */
    public abstract void  SNMPClose();
    
    /**
     * SetLocalEngine.
     * @return
     */
    public abstract boolean resetLocalEngine();
    
    public Variable getSetValue() {
        Variable result = null;
        switch (snmpModel.getSNMPValueType()) {
            case Integer32:
                result = new Integer32(Integer.parseInt(snmpModel.getSNMPSetValue()));
                break;
            case UnsignedInteger32:
                result = new UnsignedInteger32(Long.parseLong(snmpModel.getSNMPSetValue()));
                break;
            case OID:
                result = new OID(snmpModel.getSNMPSetValue());
                break;
            case OctetString:
                result = new OctetString(snmpModel.getSNMPSetValue());
                break;
            case Counter32:
                result = new Counter32(Long.parseLong(snmpModel.getSNMPSetValue()));
                break;
            case Counter64:
                result = new Counter64(Long.parseLong(snmpModel.getSNMPSetValue()));
                break;
            case Gauge32:                
                result = new Gauge32(Long.parseLong(snmpModel.getSNMPSetValue()));
                break;
            case IpAddress:                
                result = new IpAddress(snmpModel.getSNMPSetValue());
                break;
            case Opaque:                
                result = new Opaque(snmpModel.getSNMPSetValue().getBytes());
                break;
            default: break;
        }
        return result;
    }
}
