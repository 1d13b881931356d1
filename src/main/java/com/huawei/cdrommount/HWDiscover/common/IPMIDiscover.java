/*
 * Discovers a server over IPMI and writes the results into the shared HWDiscoverModel. An IPMITool
 * run of fru supplies the product name and serial, then the reply to a raw command is mapped to a
 * health level. Only a failed fru run or an exception returns false. A failed health query still
 * returns true, with a message set.
 */
package com.huawei.cdrommount.HWDiscover.common;

import com.huawei.cdrommount.HWDiscover.common.HWDiscoverEnum.DiscoverType;
import com.huawei.cdrommount.HWDiscover.common.HWDiscoverEnum.HealthType;
import com.huawei.cdrommount.HWDiscover.common.HWDiscoverEnum.ProductType;
import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;
import com.huawei.cdrommount.common.ipmitool.IPMITool;
import com.huawei.cdrommount.common.log.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IPMIDiscover {
	private Logger logger = new Logger(IPMIDiscover.class);
	
	public HWDiscoverModel snmpModel = null;
	
	public IPMIDiscover(HWDiscoverModel snmpModel)
	{
		this.snmpModel=snmpModel;
	}
	
	public boolean discover()
	{
		try
		{			
			snmpModel.setIPMIParameter("fru");
			IPMITool ipmi=new IPMITool();
			String execResult=ipmi.GetExecResult(snmpModel);
			if(!ipmi.successFlag)
			{
				snmpModel.setMsg(execResult);
				this.logger.info(snmpModel.getIPAddress()+" discover error,message:"+execResult);
				return false;
			}
			
			//Set the model properties
			snmpModel.setDiscoverType(DiscoverType.IPMI);
			snmpModel.setProductType(ProductType.Common);
			
			String productName="",serialNumber="";
			// Matches the label followed by a run of spaces, colons, hyphens, underscores, word
			// characters and CJK ideographs, so the match ends at a line break or any other
			// character. For example, Product Name : AB-12 yields AB-12 after the first colon and
			// a trim.
			Pattern p = Pattern.compile("Product Name[ :\\-_\\w\\u4e00-\\u9fa5]*");
			Matcher m=p.matcher(execResult); 
			if(m.find())
			{
				productName=m.group(0);
				int index=productName.indexOf(":");
				if(index>-1)
					productName=productName.substring(index+1);				
				snmpModel.setProductName(productName.trim());			
			}
			
			p = Pattern.compile("Product Serial[ :\\-_\\w\\u4e00-\\u9fa5]*");
			m=p.matcher(execResult); 
			if(m.find())
			{
				serialNumber=m.group(0);
				int index=serialNumber.indexOf(":");
				if(index>-1)
					serialNumber=serialNumber.substring(index+1);
				snmpModel.setSerialNumber(serialNumber.trim());
			}
			
			// Cleared so that the check below cannot pass on the true value left by the fru call.
			ipmi.successFlag=false;
			snmpModel.setIPMIParameter("raw 0x30 0x91 0xDB 0x07 0x00 0x08");			
			execResult=ipmi.GetExecResult(snmpModel);
			
			if(!ipmi.successFlag)
			{			
				snmpModel.setMsg("Get health status error.");
				this.logger.info(snmpModel.getIPAddress()+" get health status error,message:"+execResult);				
				return true;
			}
			
			String[] split=execResult.trim().split(" +");
			
			// The reply is split on runs of spaces, and it needs at least six tokens with token 2
			// equal to 00. Tokens 4 and 5 are tested before token 3, so x x 00 01 01 00 gives
			// Major and x x 00 01 00 00 gives Minor.
			if(split.length < 6 || !"00".equals(split[2]))
			{				
				snmpModel.setMsg("Get health status error.");
				this.logger.info(snmpModel.getIPAddress()+" get health status error.");				
				return true;
			}			
			else if(!"00".equals(split[5]) || !"00".equals(split[4]))
			{
				snmpModel.setHealth(HealthType.Major);				
				return true;
			}
			else if(!"00".equals(split[3]))
			{
				snmpModel.setHealth(HealthType.Minor);
				return true;
			}
			
			snmpModel.setHealth(HealthType.OK.name());
			return true;
		}		
		catch(Exception ex)
		{	
			this.logger.error(ex);
			snmpModel.setMsg(ex.getMessage());
			return false;
		}
	}	
}
