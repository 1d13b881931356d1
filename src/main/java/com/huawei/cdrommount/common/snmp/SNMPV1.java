package com.huawei.cdrommount.common.snmp;

/**
 * Processing SNMP V1 access.
 */
public class SNMPV1 extends SNMPBase {

    public SNMPV1() {
         
    }
 
    /**
     * Gets the SNMP OID value.
     * @param OID SNMP OID
     * @param canCounter Permission Counter Type
     * @return
     */
    @Override
    public String GetOIDValue(String OID, boolean canCounter) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * Obtaining the next OID Value of a SNMP Description that the return format is "OID = OIDValue".
     * @param OID  OID SNMP
     * @return
     */
    @Override
    public String GetOIDNextValue(String OID) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * Executes SNMP Walk and returns a list of "OID = OIDValue" descriptions for each line.
     * @param OID SNMP OID
     * @return
     */
    @Override
    public String GetOIDWalkValue(String OID) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * Close the SNMP connection.
     */
    @Override
    public void  SNMPClose() {
        
    }

    @Override
    public boolean resetLocalEngine() {
        throw new UnsupportedOperationException("Not supported yet.");
    }    
}
