/*
 * Turns command-line arguments into an ordered map of ConnectModel entries, one per target blade,
 * or returns null after logging the first problem found. The argument count selects the form. With
 * 9 or 10 values it is the SNMP form, carrying protocols, a blade list, a port and a version, and
 * the tenth value is a file type. With 6 or 7 values it is the IPMI form, carrying a VMM port and
 * an IPMI port, and the seventh value is a file type. Only a wrong count prints the usage text.
 */
package com.huawei.cdrommount.manage;

import com.huawei.cdrommount.model.ConnectModel;

import java.util.LinkedHashMap;

public class ParameterCheckManage {

	private void help() {
		String printStr = "Usage: CDROMMount serverIP imagePath HMMUser HMMPwd AuthenticationProtocol PrivacyProtocol bladeNO SNMPPort SNMPVer\r\n"
				+ "serverIP:IP address of the target server\r\n"
				+ "imagePath:CD image path, the path can not have spaces\r\n"
				+ "HMMUser:HMM user name\r\n"
				+ "HMMPwd:HMM user password\r\n"
				+ "AuthenticationProtocol:HMM authentication protocol\r\n"
				+ "PrivacyProtocol:HMM privacy protocol\r\n"
				+ "bladeNO:Blade number,Example:1 1,2,3 1,3  all\r\n"
				+ "SNMPPort:Snmp port,default:161\r\n"
				+ "SNMPVer:Snmp version,default:V3\r\n";
		System.out.println(printStr);
	}
	
	public LinkedHashMap<String, ConnectModel> check(String[] args) {

		if (args.length != 9 && args.length != 6 && args.length != 7 && args.length != 10) {
			LogStreamManage.log("Parameter error.");
			help();
			return null;
		}

		// store connect info
		String serverIP = "";// Target server ip
		String imagePath = "";// Image path
		String hmmUser = "";// HMM user
		String hmmPwd = "";// HMM pwd
		String authProtocol = "";// Auth protocol
		String privacyProtocol = "";// Privacy protocol
		String bladeNO = ""; // Blade No.,Example:1 1,2,3 1,3 ,all
		String snmpPort = "";
		String snmpVer = "";
		String vmmPort = "";
		String ipmiPort = "";

		/**
		 * File type: "1" selects image, anything else ISO
		 */
		String fileType = "2";

		// The first four positions are the same in every form, so they are read before the
		// count-specific branches.
		serverIP = args[0];
		imagePath = args[1];

		hmmUser = args[2];
		hmmPwd = args[3];

		if (args.length == 9) {
			authProtocol = args[4];

			privacyProtocol = args[5];

			bladeNO = args[6];

			snmpPort = args[7];

			snmpVer = args[8];
		} else if (args.length == 10) {
			authProtocol = args[4];

			privacyProtocol = args[5];

			bladeNO = args[6];

			snmpPort = args[7];

			snmpVer = args[8];
			
			fileType = args[9];
		} else if (args.length == 6) {
			
			vmmPort = args[4];
			
			ipmiPort = args[5];
			
		} else if (args.length == 7) {
			vmmPort = args[4];
			
			ipmiPort = args[5];
			
			fileType = args[6];
		}

		String IPRegEx = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";

		// Check server ip
		if (!serverIP.matches(IPRegEx)) {
			LogStreamManage.log("ServerIP does not meet specifications.");
			return null;
		}

		// Protocol and SNMP version values are checked in the 9 and 10-argument forms.
		if(args.length >= 9)
		{
			if (!("MD5".equals(authProtocol) || "SHA".equals(authProtocol))) {
				LogStreamManage
						.log("Authentication protocol must be MD5 or SHA.\n");
				return null;
			}
	
			if (!("DES".equals(privacyProtocol) || "AES".equals(privacyProtocol))) {
				LogStreamManage.log("Privacy protocol must be DES or AES.\n");
				return null;
			}
	
			if (!("V1".equals(snmpVer) || "V2".equals(snmpVer) || "V3"
					.equals(snmpVer))) {
				LogStreamManage.log("Snmp version must be V1,V2 or V3.\n");
				return null;
			}
		}

		LinkedHashMap<String, ConnectModel> connModels = new LinkedHashMap<String, ConnectModel>();
		ConnectModel conn = null;
		if(args.length >= 9)
		{
			// Full-width commas are turned into ASCII commas first, so "1，2" splits the same as
			// "1,2".
			bladeNO = bladeNO.replaceAll("\uff0c", ",");
			if ("all".equalsIgnoreCase(bladeNO)) {
				// Keys here are 0-based indexes while blade numbers start at 1, so with a total of
				// 4 the map holds keys "0" to "3" for blades 1 to 4.
				for (int index = 0; index < ConnectModel.totalBladeNO; index++) {
					conn = new ConnectModel();
					conn.setServerIP(serverIP);
					conn.setImagePath(imagePath);
					conn.setBladeNO(index + 1);
					conn.setPwd(hmmPwd);
					conn.setConnType(0);
					if("1".equals(fileType))
					{
						conn.setType(1);
					}
					else
					{
						conn.setType(2);
					}
					connModels.put(Integer.toString(index), conn);
				}
				
				return connModels;
			}
			
			// Each piece must parse as a whole integer. "1, 2" fails on the space and "1,,2" fails
			// on the empty piece, and both return null, as does any number above the blade total.
			String[] split = bladeNO.split(",");
			
			int index = 0;
			while (index < split.length) {
				try {
					int bladeNumber = Integer.parseInt(split[index]);
					if (bladeNumber <= ConnectModel.totalBladeNO) {
						conn = new ConnectModel();
						conn.setServerIP(serverIP);
						conn.setImagePath(imagePath);
						conn.setBladeNO(bladeNumber);
						conn.setPwd(hmmPwd);
						conn.setConnType(0);
						if("1".equals(fileType))
						{
							conn.setType(1);
						}
						else
						{
							conn.setType(2);
						}
						// Entries are keyed by blade number, so a repeated number replaces its
						// entry but keeps its first position in the insertion-ordered map.
						connModels.put(Integer.toString(bladeNumber), conn);
					} else {
						LogStreamManage.log("bladeNO > "
								+ ConnectModel.totalBladeNO + ".\n");
						return null;
					}
				} catch (Exception exp) {
						LogStreamManage
								.log(bladeNO
										+ "bladeNO contain non-numeric characters.\n");
					return null;
				}
				index++;
			}
		}
		else
		{
			// The IPMI form targets one server, stored under key "0" with connection type 1 and
			// the VMM port that MountThread later parses.
			conn = new ConnectModel();
			conn.setServerIP(serverIP);
			conn.setImagePath(imagePath);
			conn.setPwd(hmmPwd);
			conn.setConnType(1);
			conn.setVmmPort(vmmPort);
			if("1".equals(fileType))
			{
				conn.setType(1);
			}
			else
			{
				conn.setType(2);
			}
			connModels.put(Integer.toString(0), conn);
		}
		
		return connModels;
	}

}
