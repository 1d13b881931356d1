package com.huawei.cdrommount.HWDiscover;

import com.huawei.cdrommount.HWDiscover.common.IPMIDiscover;
import com.huawei.cdrommount.HWDiscover.common.MessageDescription;
import com.huawei.cdrommount.HWDiscover.common.SNMPDicover;
import com.huawei.cdrommount.HWDiscover.manage.GetVersionByIPMI;
import com.huawei.cdrommount.HWDiscover.manage.GetVersionBySNMP;
import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;
import com.huawei.cdrommount.common.log.Logger;
import com.huawei.cdrommount.common.model.IPMIAndSNMPModel;
import com.huawei.cdrommount.common.ping.Ping;

/**
 * Probes one server and records the outcome on its model, which statisticServerState reads once
 * the task is done. For SNMP versions other than V3, it first pings the host and stops with
 * ConnectError if the host is unreachable. It then tries IPMI; on success it marks the model found
 * and fetches version data over IPMI. A failed IPMI attempt falls through to SNMP unless the
 * message reports bad credentials or a non-administrator account. V3 goes straight to SNMP, and
 * the message of any exception becomes the model's message.
 */
public class HWDiscoverThread extends Thread {

	private Logger logger = new Logger(HWDiscoverThread.class);

	
	public HWDiscoverModel snmpModel = null;
	
	public HWDiscoverThread(HWDiscoverModel snmpModel){
		this.snmpModel = snmpModel;
	}
	
	@Override
	public void run() {
		try
		{
			// Set first, so the poller handles this task once its future is done, even if the task
			// fails right after.
			snmpModel.setIsRun(true);
			
			boolean discover = false;
			
			logger.info("Server discover:"+snmpModel.getIPAddress());		
			
			if(snmpModel.getVersion() != IPMIAndSNMPModel.SNMPVersion.V3){
				//Do IPMI discover
				boolean hostCanConnect = Ping.hostCanConnect(snmpModel.getIPAddress());
				//Host can't connect
				if(!hostCanConnect){
					snmpModel.setMsg(MessageDescription.ConnectError);
					return;
				}

				IPMIDiscover ipmi = new IPMIDiscover(snmpModel);
				discover = ipmi.discover();
				if(discover){
					snmpModel.setIsFind(true);
					
					GetVersionByIPMI manage = new GetVersionByIPMI(snmpModel);
					manage.getVersion();
					
					return;
				}else{
					if(snmpModel.getMsg().equals(MessageDescription.UserNameOrPWDError) || 
							snmpModel.getMsg().equals(MessageDescription.NonAdministrator)) 
						return;
				}
			}
			
			//Do snmp discover
			SNMPDicover snmp = new SNMPDicover(snmpModel);
			discover = snmp.discover();
			if(discover)
			{
				GetVersionBySNMP pmanage = new GetVersionBySNMP(snmpModel);
				pmanage.setSNMPProtocolAndExecCmd();
			}			
		}
		catch(Exception exp)
		{
			logger.error(exp);
			snmpModel.setMsg(exp.getMessage());
		}
	}
}
