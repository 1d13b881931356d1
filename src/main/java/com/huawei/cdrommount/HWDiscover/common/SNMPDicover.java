package com.huawei.cdrommount.HWDiscover.common;

import static com.huawei.cdrommount.HWDiscover.common.HWDiscoverEnum.commonBundle;

import com.huawei.cdrommount.HWDiscover.common.HWDiscoverEnum.DiscoverType;
import com.huawei.cdrommount.HWDiscover.common.HWDiscoverEnum.E6000ServerOIDEnum;
import com.huawei.cdrommount.HWDiscover.common.HWDiscoverEnum.E9000ServerOIDEnum;
import com.huawei.cdrommount.HWDiscover.common.HWDiscoverEnum.ProductType;
import com.huawei.cdrommount.HWDiscover.common.HWDiscoverEnum.ServerOIDEnum;
import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;
import com.huawei.cdrommount.common.UMateException;
import com.huawei.cdrommount.common.log.Logger;
import com.huawei.cdrommount.common.model.IPMIAndSNMPModel.AuthenticationProtocol;
import com.huawei.cdrommount.common.model.IPMIAndSNMPModel.PrivacyProtocol;
import com.huawei.cdrommount.common.model.IPMIAndSNMPModel.SNMPVersion;
import com.huawei.cdrommount.common.snmp.SNMPBase;
import com.huawei.cdrommount.common.ssh.Shell;

/**
 * Probes a server over SNMP: V2c, then V1, then V3 with four protocol pairs. The working version
 * and type are recorded in the model.
 */
public class SNMPDicover {
	private Logger logger = new Logger(SNMPDicover.class);
	
	public HWDiscoverModel snmpModel = null;
	private SNMPBase snmpBase = null;
	
	public SNMPDicover(HWDiscoverModel snmpModel)
	{
		this.snmpModel=snmpModel;
	}
	
	public boolean discover() throws Exception {
		Shell shell=null;//shell是用来扫描用户名和密码的，如果不成功，就不往下执行
		
		try {
			//If specify the snmp v3 at the beginning, directly go to the judge whether snmp v3. Otherwise, execute the judge.
			if (snmpModel.getVersion() != SNMPVersion.V3) {		
				// The version is set before each probe because SNMPCreate builds the session from
				// the model.
				this.snmpModel.setVersion(SNMPVersion.V2C.name());
				if (getServerInfo()) {
					this.snmpModel.setDiscoverType(DiscoverType.SNMP_V2c);
					return true;
				}
				
				this.snmpModel.setVersion(SNMPVersion.V1.name());				
				if (getServerInfo()) {
					snmpModel.setDiscoverType(DiscoverType.SNMP_V1);
					return true;	
				}	
		
				//We must get the username and password to discover user in SNMP V3.
				if (snmpModel.getUserName().indexOf(" ") > -1) {
					snmpModel.setMsg(MessageDescription.UserNameHasSpace);
					return false;
				}
				
				// The SSH login serves only as a credential check before V3. A null shell means
				// getShell has already set the message. The shell is closed in finally.
				shell = SSHDicover.getShell(snmpModel);
				if (null == shell) {
					return false;
				}
			}			
	
			snmpModel.setVersion(SNMPVersion.V3.name());
			//The "lastDiscoverType"'s present values and their meanings as follow:
			//0: indicates the start to discover;
			//1: indicates the first discovery is failure, and need to retry another Authentication Protocol;
			//2: indicates the second discovery is failure, and need to retry another Authentication Protocol;
			//3: indicates the third discovery is failure, and need to retry another Authentication Protocol;
			//4: indicates the last discovery is failure, and finish and out.
			
			if(snmpModel.getLastDiscoverType() == 0) {
				snmpModel.setAuthenticationProtocol(AuthenticationProtocol.MD5.name());
				snmpModel.setPrivacyProtocol(PrivacyProtocol.DES.name());	
				
				if (getServerInfo()) {
					snmpModel.setDiscoverType(DiscoverType.SNMP_V3);	
					return true;
				}	
				else snmpModel.setLastDiscoverType(1);				
			}
			
			if(snmpModel.getLastDiscoverType() == 1) {
				snmpModel.setAuthenticationProtocol(AuthenticationProtocol.SHA.name());
				snmpModel.setPrivacyProtocol(PrivacyProtocol.AES.name());	
				
				if (getServerInfo()) {
					snmpModel.setDiscoverType(DiscoverType.SNMP_V3);	
					return true;					
				}
				else snmpModel.setLastDiscoverType(2);				
			}
						
			if(snmpModel.getLastDiscoverType() == 2) {
				snmpModel.setAuthenticationProtocol(AuthenticationProtocol.MD5.name());
				snmpModel.setPrivacyProtocol(PrivacyProtocol.AES.name());	
				
				if (getServerInfo()) {
					snmpModel.setDiscoverType(DiscoverType.SNMP_V3);	
					return true;
				}
				else snmpModel.setLastDiscoverType(3);				
			}
			
			if(snmpModel.getLastDiscoverType() == 3) {
				snmpModel.setAuthenticationProtocol(AuthenticationProtocol.SHA.name());
				snmpModel.setPrivacyProtocol(PrivacyProtocol.DES.name());	
				
				if (getServerInfo()) {
					snmpModel.setDiscoverType(DiscoverType.SNMP_V3);
					return true;					
				}
				else snmpModel.setLastDiscoverType(4);				
			}			
		
			// Reached with lastDiscoverType 4 when no pair matched, or directly when it started
			// above 3: the server is not discovered.
			return false;
		}
		catch (Exception ex) {
			// SameNameDiffOtherInfo is stored as the message but not logged.
			if(!UMateException.SameNameDiffOtherInfo.equals(ex.getMessage()))
			{
				logger.error(ex);	
			}			
			snmpModel.setMsg(ex.getMessage());
			return false;
		} 
		finally {
			if (shell != null) {
				shell.disconnect();
			}			
		}		
	}
	
	/**
	 * Get blade information.
	 * @return whether find
	 * @throws Exception 
	 */
	private boolean getServerInfo() throws Exception {
		try {
			String OIDValue="";
			// The previous snmpBase is passed back in. Each attempt closes it in finally.
			snmpBase = SNMPBase.SNMPCreate(snmpModel, snmpBase);
			
			if (findServer(HWDiscoverEnum.ServerOIDEnum.product_name)) {
				snmpModel.setProductType(ProductType.Common);
				OIDValue=this.getOIDValue(ServerOIDEnum.serialNumber);				
				snmpModel.setSerialNumber(OIDValue);	
				
				OIDValue=getOIDValue(ServerOIDEnum.systemHealth);
				// The key is "systemHealth_" plus the raw value. A failed read gives a key ending
				// in "_null".
				OIDValue = commonBundle.getValue(ServerOIDEnum.systemHealth.name() + "_" + OIDValue);
				snmpModel.setHealth(OIDValue);
				
				return true;
			} else {
				// A timeout on the common OID skips the E6000 and E9000 probes. Returning false
				// lets the caller try the next version or protocol pair.
				if (MessageDescription.SNMPConfigError.equals(snmpModel.getMsg())) {
					return false;	
				}
			}
			
			if (findServer(HWDiscoverEnum.E6000ServerOIDEnum.E6000_product_name)) {
				snmpModel.setProductType(ProductType.E6000);
				OIDValue=this.getOIDValue(E6000ServerOIDEnum.E6000_serialNumber);				
				snmpModel.setSerialNumber(OIDValue);	
				
				OIDValue=getOIDValue(E6000ServerOIDEnum.E6000_systemHealth);
				OIDValue = commonBundle.getValue(E6000ServerOIDEnum.E6000_systemHealth.name() + "_" + OIDValue);		
				snmpModel.setHealth(OIDValue);
				
				return true;
			} else {
				if (MessageDescription.SNMPConfigError.equals(snmpModel.getMsg())) {
					return false;	
				}
			}
			
			//We can judge a E9000 server whether find through both MM_ShelfSN and product name
			if (findServer(HWDiscoverEnum.E9000ServerOIDEnum.E9000_product_name) 
					|| (findServer(HWDiscoverEnum.E9000ServerOIDEnum.E9000_MM_ShelfSN))) {
				snmpModel.setProductType(ProductType.E9000);
				OIDValue=this.getOIDValue(E9000ServerOIDEnum.E9000_serialNumber);				
				snmpModel.setSerialNumber(OIDValue);	
				
				OIDValue=getOIDValue(E9000ServerOIDEnum.E9000_systemHealth);
				OIDValue = commonBundle.getValue(E9000ServerOIDEnum.E9000_systemHealth.name() + "_" + OIDValue);		
				snmpModel.setHealth(OIDValue);
		
				return true;
			} else {
				// The agent answered but matched no known product. Returning true stops further
				// version and protocol attempts, and the message stays set.
				if (MessageDescription.NotHuaweiServerError.equals(snmpModel.getMsg())) {
					return true;	
				}
			}
			
			return false;			
		}
		catch (Exception ex) {
			if (UMateException.SameNameDiffOtherInfo.equals(ex.getMessage())) {
				// Rethrown so discover stores it without logging.
				throw new UMateException(UMateException.SameNameDiffOtherInfo);
			}

			//Check whether password's length is shorter than 8.
			if (ex.getMessage().indexOf(MessageDescription.PWDLengthError) > -1) {
				throw new UMateException(MessageDescription.PWDLengthShowError);		
			}
			
			// Any other error is kept as the message, and returning true ends the remaining
			// attempts.
			snmpModel.setMsg(ex.getMessage());	
			return true;
		} finally {
			//Close the SNMP interface
			if (null != snmpBase) {
				snmpBase.SNMPClose();
			}
		}
	}
	
	/**
	 * Sets the model message on failure. On success it marks the server as found and sets the
	 * product name. A timeout is recognised only by the exact "Request timeout." text.
	 */
	private boolean findServer(Enum serverOIDEnum) throws Exception {
		String systemOID=commonBundle.getValue(serverOIDEnum);
		
		String oidValue = this.snmpBase.GetOIDValue(systemOID);
		
		if ("Request timeout.".equals(oidValue)) {
			snmpModel.setMsg(MessageDescription.SNMPConfigError);	
			return false;
		}	
		
		if (oidValue.startsWith("noSuch")) {
			this.snmpModel.setMsg(MessageDescription.NotHuaweiServerError);	
			return false;
		}
		this.snmpModel.setIsFind(true);	
		
		//The MM_ShelfSN OID gives no product name, so fill the MM910.
		if (HWDiscoverEnum.E9000ServerOIDEnum.E9000_MM_ShelfSN == serverOIDEnum) {
			snmpModel.setProductName("MM910");	
		} else {
			snmpModel.setProductName(oidValue);		
		}
		
		return true;		
	}
	
	/**
	 * Returns null on a timeout or a "noSuch" reply.
	 */
	public String getOIDValue(Enum serverOIDEnum) throws Exception  {
		String systemOID = commonBundle.getValue(serverOIDEnum);		
		String oidValue = this.snmpBase.GetOIDValue(systemOID);
		if ("Request timeout.".equals(oidValue) || oidValue.startsWith("noSuch")) {
			return null;
		}

		return oidValue;
	}
}
