/*
 * Runs one virtual-media mount for a single ConnectModel on its own thread, then holds the
 * connection open until told to stop. run takes the SNMP path when the connection type is 0 and
 * the IPMI path otherwise. Each path picks an image or ISO connector, obtains a key, connects, and
 * publishes mountRet and isComplete. It then polls isStop once a second, disconnects, and records
 * umountRet or umErrMsg. Other threads read the public flags and the error getters, and the shared
 * SNMP model is locked around each SNMP exchange.
 */
package com.huawei.cdrommount.manage;

import com.huawei.cdrommount.GetVmmFlagByIPMI;
import com.huawei.cdrommount.GetVmmFlagBySNMP;
import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;
import com.huawei.cdrommount.VirtualConnectIMG;
import com.huawei.cdrommount.model.ConnectModel;
import com.huawei.cdrommount.model.SetVmmKeyByIPMI;
import com.huawei.cdrommount.model.SetVmmKeyBySNMP;
import com.huawei.vm.virtualconnection.VirtualConnect;
import com.huawei.vm.virtualconnection.impl.VirtualConnectISO;

import java.security.SecureRandom;

public class MountThread extends Thread
{
	private ConnectModel conn = null;
	
	/**
	 * Another thread sets this to end the wait loop and start the disconnect; volatile, so the
	 * one-second poll sees the change.
	 */
	public volatile boolean isStop = false;
	
	// set last, so a caller that sees it also sees mountRet and the mount error
	public volatile boolean isComplete = false;
	
	public boolean mountRet = false;
	
	/**
	 * Written only after the stop request and the disconnect, so it stays false until then;
	 * isComplete does not mark this point.
	 */
	public boolean umountRet = false;
	
	private HWDiscoverModel snmpModel = null;
	
	private String mErrMsg;
	
	private String umErrMsg;
	
	public MountThread(ConnectModel conn,HWDiscoverModel snmpModel)
	{
		this.conn = conn;
		this.snmpModel = snmpModel;
	}
	
	public void run()
	{
		if(conn.getConnType()==0)
		{
			connectBySNMP();
		}
		else
		{
			connectByIPMI();
		}
	}

	private void connectBySNMP()
	{
		try 
		{
			VirtualConnect virtualConn = null;
			
			SetVmmKeyBySNMP newVmmKey = null;
			
			if(conn.getType() == 1)
			{
				virtualConn = new VirtualConnectIMG();
			}
			else
			{
				virtualConn = new VirtualConnectISO();
			}

			long vmmKey = conn.getVmmKey();
			String serverIp = conn.getServerIP();
			int serverPort = conn.getServerPort();
			String imagePath = conn.getImagePath(); 
			 
			//Save info to log
			LogStreamManage.log("IP " + serverIp + ",file path:" + imagePath + "\n");
			LogStreamManage.log("Set vmm key,server port:" + serverPort +"\n");
			// The blade number is the VMM port minus 8500, so port 8503 gives blade "3".
			newVmmKey = new SetVmmKeyBySNMP(snmpModel, (serverPort-8500)+"");
			boolean ret;
			// All blades share snmpModel, so each set and read holds it to go out whole.
			synchronized (snmpModel)
			{
				ret = newVmmKey.execSNMPCommand();
				if(!ret)
				{
					mErrMsg = snmpModel.getMsg();
				}
			}
			LogStreamManage.log("set vmm key,return:" + ret + "\n");
			if(!ret)
			{
				isComplete = true;
				return;
			}
			// The returned key is hex text: its first 40 characters become the 20-byte value and
			// the rest become the 16-byte value for the encrypted connect.
			String vmmKeyStr = newVmmKey.getVmmKey();//Temporary vmm key
	        
	        String hex20= vmmKeyStr.substring(0, 40);
	        String hex16 = vmmKeyStr.substring(40);
	        
			byte[] bHex16 = SetVmmKeyBySNMP.convertSecretKeyToBytes(hex16, 16);
			
			byte[] bHex20 = SetVmmKeyBySNMP.convertSecretKeyToBytes(hex20, 20);
			
			GetVmmFlagBySNMP vmmFlagBySNMP = new GetVmmFlagBySNMP(snmpModel);
			vmmFlagBySNMP.setBladeNo((serverPort-8500) + "");
			 
			boolean flag;
			synchronized (snmpModel)
			{
				flag = vmmFlagBySNMP.execSNMPCommand();
			}
			// The encrypted connect is tried first, with the flag read above as its secret switch;
			// any nonzero code falls back to a plain connect with the configured numeric key.
			int retCode1 = virtualConn.connect(conn.getType(), serverIp, serverPort, 
					bHex20, bHex16, true, flag, imagePath);
			
			if(0 != retCode1)
			{
				//Connect via direct way
				int retCode2 = virtualConn.connect(conn.getType(), serverIp, serverPort, vmmKey, imagePath);

				if(0 != retCode2)
				{
					// Both codes are logged, but only the encrypted attempt's message becomes the
					// mount error.
					LogStreamManage.log(conn.getServerIP() + " blade" + conn.getBladeNO() + " connect error,errcode1:" + retCode1 + ", message:" + virtualConn.getErrMsg(retCode1) + "\n");
					LogStreamManage.log(conn.getServerIP() + " blade" + conn.getBladeNO() + " connect error,errcode2:" + retCode2 + ", message:" + virtualConn.getErrMsg(retCode2) + "\n");
					
					mErrMsg = virtualConn.getErrMsg(retCode1);
					isComplete = true;
					
					return;
				}
				
				mountRet = true;
				isComplete = true;
				LogStreamManage.log(conn.getServerIP() + " blade" + conn.getBladeNO() + " create vmm success directly.\n");
			}
			else
			{
				mountRet = true;
				isComplete = true;
				LogStreamManage.log(conn.getServerIP() + " blade" + conn.getBladeNO() + " create vmm success encrypted.\n");
			}
			
			// wait for user to control disconnection
			while(!isStop)
			{
				try {
					// Interruptions are swallowed, so only isStop ends this poll; isComplete is
					// already true, so callers see the mount result while the session stays open.
					Thread.sleep(1000);
				} catch (Exception e) {
				}
			}
			
			// Reached only after a successful mount and a stop request; the outcome is recorded
			// apart from the mount result.
			int retCode = virtualConn.disconnect();
			if(0 != retCode)
			{
				LogStreamManage.log(conn.getServerIP() + " blade" + conn.getBladeNO() + " disconnect error,errcode:" + retCode + " ,message:" + virtualConn.getErrMsg(retCode) + "\n");
				umErrMsg = virtualConn.getErrMsg(retCode);
			}
			else
			{
				umountRet = true;
				LogStreamManage.log(conn.getServerIP() + " blade" + conn.getBladeNO() + " disconnect vmm success.\n");
			}
		} 
		catch (Exception ex) 
		{
			// An exception here leaves mountRet false, and its text is the mount error.
			mErrMsg = ex.toString();
			isComplete = true;
			LogStreamManage.log(conn.getServerIP() + " blade" + conn.getBladeNO() + " connect vmm error.Errmsg:" + ex.getMessage() + "\n");
		}
		
	}
	
	private void connectByIPMI()
	{
		try 
		{
			VirtualConnect virtualConn = null;
			
			SetVmmKeyByIPMI newVmmKey = null;
			
			if(conn.getType() == 1)
			{
				virtualConn = new VirtualConnectIMG();
			}
			else
			{
				virtualConn = new VirtualConnectISO();
			}

			long vmmKey = conn.getVmmKey();
			
			String serverIp = conn.getServerIP();
			
			String imagePath = conn.getImagePath(); 
		    
			GetVmmFlagByIPMI vmmFlagByIPMI = new GetVmmFlagByIPMI(snmpModel);
			// A flag of 1 or 2 selects the key-exchange branch below; any other value connects
			// with a random verify id instead.
			int flag = vmmFlagByIPMI.getVmmFlag();
			
			LogStreamManage.log(flag + "\n");
			
			// The VMM port arrives as text; a non-numeric value throws here and ends in the fixed
			// mount error of the catch below.
			int serverPort = Integer.valueOf(conn.getVmmPort());
			
			LogStreamManage.log(serverPort + "\n");
			
			int retCode1 = 0;
			if(flag == 1 || flag == 2)
			{
				
				// No id is passed here; if the key set fails, the connect uses a fresh random
				// verify id in place of a key.
				newVmmKey = new SetVmmKeyByIPMI(snmpModel,null);
				
				boolean ret = newVmmKey.execSNMPCommand();
				
				if(!ret)
				{
					LogStreamManage.log("Set vmm key failed.\n");
					
					Long id = getVerifyId();
					
					retCode1 = virtualConn.connect(conn.getType(), serverIp, serverPort, 
							id, imagePath);
				}
				else
				{
					String vmmKeyStr = newVmmKey.getVmmKey();//Temporary vmm key
					
					// Strips spaces and 0x prefixes, so text like "0x1A 0x2B" becomes "1A2B"
					// before the 40-character split.
					vmmKeyStr = vmmKeyStr.replaceAll(" ", "").replaceAll("0x", "");
			        
			        String hex20= vmmKeyStr.substring(0, 40);
			        String hex16 = vmmKeyStr.substring(40);
			        
			        byte[] bHex16 = SetVmmKeyByIPMI.convertSecretKeyToBytes(hex16, 16);
					
					byte[] bHex20 = SetVmmKeyByIPMI.convertSecretKeyToBytes(hex20, 20);
					
					// Flag 1 connects without the secret option and flag 2 connects with it.
					boolean bSecret = flag == 1?false:true;
					
					retCode1 = virtualConn.connect(conn.getType(), serverIp, serverPort, 
							bHex20, bHex16, true, bSecret, imagePath);
				}

			}
			else
			{
				
				Long id = getVerifyId();
				
				// The same random id is sent with the key set and used for the connect; a failed
				// set is only logged, so the connect is still tried.
				newVmmKey = new SetVmmKeyByIPMI(snmpModel,id);
				
				boolean ret = newVmmKey.execSNMPCommand();
				
				if(!ret)
				{
					LogStreamManage.log("Set vmm key failed.\n");
					
				}
				
				retCode1 = virtualConn.connect(conn.getType(), serverIp, serverPort, id, imagePath);
			}
			
			if(0 != retCode1)
			{
				LogStreamManage.log(conn.getServerIP() + " connect error,errcode1:" + retCode1 + ", message:" + virtualConn.getErrMsg(retCode1) + "\n");
				
				mErrMsg = virtualConn.getErrMsg(retCode1);
				isComplete = true;
				
				return;
			}
			
			mountRet = true;
			isComplete = true;
			LogStreamManage.log(conn.getServerIP() + " create vmm success encrypted.\n");
			
			// wait for user to control disconnection
			while(!isStop)
			{
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
			}
			
			int retCode = virtualConn.disconnect();
			if(0 != retCode)
			{
				LogStreamManage.log(conn.getServerIP() + " disconnect error,errcode:" + retCode + " ,message:" + virtualConn.getErrMsg(retCode) + "\n");
				umErrMsg = virtualConn.getErrMsg(retCode);
			}
			else
			{
				umountRet = true;
				LogStreamManage.log(conn.getServerIP() + " disconnect vmm success.\n");
			}
		} 
		catch (Exception ex) 
		{
			// Unlike the SNMP path, the exception text is only logged, and the stored mount error
			// is a fixed message.
			mErrMsg = "Mount failed:unknown error";
			isComplete = true;
			LogStreamManage.log(conn.getServerIP() + " connect vmm error.Errmsg:" + ex.getMessage() + "\n");
		}
		
	}
	
	public String getMountErrMsg()
	{
		return mErrMsg;
	}
	
	public String getUmountErrMsg()
	{
		return umErrMsg;
	}
	
	public int getBladeNo()
	{
		return this.conn.getBladeNO();
	}
	
	/**
	 * Appends seven random decimal digits and parses them, so the id lies in 0 to 9999999; leading
	 * zeros drop, as "0012345" gives 12345.
	 */
	private long getVerifyId()
	{
		// Construct a VerifyID (Random Value).
		SecureRandom oRand = new SecureRandom();
		StringBuffer oBuf = new StringBuffer();
		for (int i = 0; i < 7; i++)
		{
			oBuf.append(oRand.nextInt(10));
		}
		return Long.parseLong(oBuf.toString());
	}
}
