/*
 * Holds the message texts used by discovery. Some are substrings matched against library exception
 * text; others are shown to users, compared against the model message, or used to build XML
 * output. A helper also builds log directory paths from configuration.
 */
package com.huawei.cdrommount.HWDiscover.common;

import com.huawei.cdrommount.common.SystemConfig;

public class MessageDescription {
	public static String ConnectError = "Host is unreachable.";
	public static String SSHConnectError = "Cannot login by SSH or SFTP.";
	public static String UserNameOrPasswordError = "User name or password error,or account is locked.";
	public static String UserNameOrPWDError = "User name or password error.";
	/**
	 * Searched for in SSH exception text, then reused unchanged as the model message.
	 */
	public static String AuthenticationError = "Too many authentication failures.";
	/**
	 * When this appears in SSH exception text, AlgorithmFailMsg is reported instead.
	 */
	public static String AlgorithmFail = "Algorithm negotiation fail";
	public static String AlgorithmFailMsg = "Cannot login by SSH or SFTP, please execute with the manual mode.";
	/**
	 * Set when an SNMP request times out. A model message equal to this stops the SNMP lookup from
	 * trying further product families.
	 */
	public static String SNMPConfigError = "SNMP config error or unsupported server.";
	/**
	 * Set when an OID reply starts with noSuch. If it is still set after the E9000 checks,
	 * getServerInfo reports success, which ends SNMP discovery with that version's type set.
	 */
	public static String NotHuaweiServerError = "Unsupported server.";
	public static String NoSuchObjectError = "Invalid SNMP OID, please check the server is in the compatibility list.";
	/**
	 * Searched for in SNMP exception text; when it is present, PWDLengthShowError is thrown
	 * instead.
	 */
	public static String PWDLengthError = "USM passphrases must be at least 8 bytes long";
	public static String PWDLengthShowError = "User password must be at least 8 bytes long.";
	public static String UnableEstablishLANSession = "Unable to establish LAN session, please check ipmi configuration and network.";
	public static String InvalidUsername = "Invalid user name";
	public static String ActivateSessionFail = "Activate Session command failed";
	public static String AuthenticationTypeNone = "Authentication type NONE not supported";
	
	public static String TaskAbandoned = "Task was aborted.";
	public static String SleepInterrupted = "sleep interrupted";
	public static String InsufficientPrivilegeLevel = "Set Session Privilege Level to ADMINISTRATOR failed";
	public static String NonAdministrator = "User must be an administrator.";
	public static String UserNameHasSpace = "User name contains spaces, can not use SNMP V3 to discover server.";
	public static String EndIPBiggerThanStartIP = "EndIP must be bigger than StartIP.";
	public static String InvalidSegment = "StartIP and EndIP must be in the two segment.";
	public static String InvalidIP = "Invalid StartIP or EndIP.";
	public static String InputstreamClosed = "inputstream is closed";
	public static String XMLParseError = "The content of elements must consist of well-formed character data or markup.";
	public static String XMLParseErrorCN = "元素内容必须由格式正确的字符数据或标记组成";
	public static String XMLParseError2 = "The entity name must immediately follow the '&' in the entity reference.";
	public static String XMLParseError2CN = "在实体引用中, 实体名称必须紧跟在 '&' 后面";
	public static String PwdLongerThen16Bytes = "password is longer than 16 bytes";
	public static String VersionGetFail = "Get software version error.";
	public static String NodeBusy = "Node busy";
	public static String NodeBusyFail = "Node busy, IPMI channel is occupied.";
	public static String CommandNotSupport = "Command not supported in present state";
	

	/**
	 * Opens a UTF-8 XML document and leaves the Servers root open. xmlFooter closes it, so server
	 * entries belong between the two.
	 */
	public static String xmlHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\n<Servers>\n";
	public static String xmlFooter = "</Servers>\n";
	
	/**
	 * Get the path of log files
	 * @param type sub directory name, may be null or empty
	 * @return log directory path ending with a separator
	 */
	public static String getLogSavePath(String type) {
		String logPath = SystemConfig.createSystemConfig().getConfigVlaue("log_save_path");
		// Both separators are accepted, so a path that already ends in either one gets no extra
		// slash. For example, /data/log becomes /data/log/, type disc then gives /data/log/disc/,
		// and a blank type returns the base path.
		if(!logPath.endsWith("/") && !logPath.endsWith("\\")) {
			logPath = logPath + "/";
		}		
		if(type == null || "".equals(type.trim())) {
			return logPath;
		} else {
			return logPath + type + "/";
		}
	}
}
