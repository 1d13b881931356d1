/*
 * Validates login data by opening an SSH Shell from the model. SNMP discovery calls getShell
 * before trying V3, gives up when it returns null, and otherwise disconnects the shell it got.
 */
package com.huawei.cdrommount.HWDiscover.common;

import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;
import com.huawei.cdrommount.common.log.Logger;
import com.huawei.cdrommount.common.ssh.Shell;

public class SSHDicover {
	private static Logger logger = new Logger(SSHDicover.class);
	
	/**
	 * Check user and password by opening a Shell; on failure set the message and return null.
	 * @param snmpModel
	 * @return
	 */
	public static Shell getShell(HWDiscoverModel snmpModel) {
		Shell shell = null;
		try {
			shell = new Shell(snmpModel);	
		}
		catch (Exception ex){
			logger.error(ex);
			String msg = ex.getMessage();
			// With no exception text, the model message is left unchanged.
			if(null == msg) return null;

			// The checks run in order and the first match wins; anything unrecognised becomes the
			// generic SSH error.
			if(msg.indexOf("Auth cancel")>-1 || msg.indexOf("Auth fail")>-1) {			
				snmpModel.setMsg(MessageDescription.UserNameOrPasswordError);					
			} else if(msg.indexOf(MessageDescription.AuthenticationError)>-1) {			
				snmpModel.setMsg(MessageDescription.AuthenticationError);									
			} else if(msg.indexOf(MessageDescription.AlgorithmFail)>-1) {			
				snmpModel.setMsg(MessageDescription.AlgorithmFailMsg);									
			} else {
				snmpModel.setMsg(MessageDescription.SSHConnectError);
			}				
	
			return null;
		} 
		
		return shell;
	}
}
