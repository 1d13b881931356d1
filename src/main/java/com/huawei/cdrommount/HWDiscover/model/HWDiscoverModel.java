/*
 * Holds one server's discovery state (address range, health, product identity, firmware versions
 * and status flags) and renders it either as a fixed-width console row or as an XML <Server>
 * fragment. The static formatString is shared by every instance and by getHeadPrint, so
 * setFormatString must run before the header and rows are printed for the columns to line up. The
 * console renderers return an empty string when the message equals
 * MessageDescription.ConnectError, while the XML renderers always emit a fragment. The IP address
 * comes from the parent class through getIPAddress.
 */
package com.huawei.cdrommount.HWDiscover.model;

import com.huawei.cdrommount.HWDiscover.common.HWDiscoverEnum.DiscoverType;
import com.huawei.cdrommount.HWDiscover.common.HWDiscoverEnum.HealthType;
import com.huawei.cdrommount.HWDiscover.common.HWDiscoverEnum.PrintType;
import com.huawei.cdrommount.HWDiscover.common.HWDiscoverEnum.ProductType;
import com.huawei.cdrommount.HWDiscover.common.MessageDescription;
import com.huawei.cdrommount.common.UMateException;
import com.huawei.cdrommount.common.model.IPMIAndSNMPModel;

/**
 * 硬件探测信息<br/>
 */
public class HWDiscoverModel extends IPMIAndSNMPModel
{

	/**
	 * Four padded columns; renderers pass a fifth argument (the message), which String.format
	 * silently ignores here, so normal output has no ErrorMessage column even though the header
	 * names one.
	 */
	private static String formatStringNormal = "%-17s%-20s%-25s%-10s\n";

	private static String formatStringDebug = "%-17s%-20s%-25s%-10s%s\n";

	/**
	 * Static and mutable: switching it changes every later row and header from all instances, not
	 * just one object.
	 */
	private static String formatString = formatStringNormal;

	public static void setFormatString(PrintType printType)
	{
		// Only Debug selects the message column; every other PrintType falls back to normal, and a
		// null printType makes the switch throw NullPointerException.
		switch (printType)
		{
			case Debug:
				formatString = formatStringDebug;
				break;
			default:
				formatString = formatStringNormal;
				break;
		}
	}

	/**
	 * Nine placeholders in this order: IP, product name, serial number, iBMC, CPLD, BIOS,
	 * software, result, error message; health, find and no-health renderers all share it and
	 * differ only in what they put in the result slot.
	 */
	public static String xmlFormatString = "  <Server>\n"
			+ "    <IPAddress>%s</IPAddress>\n" + "    <ProductName>%s</ProductName>\n"
			+ "    <SerialNumber>%s</SerialNumber>\n" + "    <iBMCVersion>%s</iBMCVersion>\n"
			+ "    <CPLDVersion>%s</CPLDVersion>\n" + "    <BiosVersion>%s</BiosVersion>\n"
			+ "    <SoftwareVersion>%s</SoftwareVersion>\n" + "    <Result>%s</Result>\n"
			+ "    <ErrorMessage>%s</ErrorMessage>\n" + "  </Server>\n";

	/**
	 * Ten placeholders: like xmlFormatString but with Health inserted before Result, matching the
	 * argument order in toLogCollectXMLString.
	 */
	private static String xmlFormatStringLogCollect = "  <Server>\n"
			+ "    <IPAddress>%s</IPAddress>\n" + "    <ProductName>%s</ProductName>\n"
			+ "    <SerialNumber>%s</SerialNumber>\n" + "    <iBMCVersion>%s</iBMCVersion>\n"
			+ "    <CPLDVersion>%s</CPLDVersion>\n" + "    <BiosVersion>%s</BiosVersion>\n"
			+ "    <SoftwareVersion>%s</SoftwareVersion>\n" + "    <Health>%s</Health>\n"
			+ "    <Result>%s</Result>\n" + "    <ErrorMessage>%s</ErrorMessage>\n" + "  </Server>\n";

	/**
	 * Result sits fourth, before the versions, and ID is always empty, so arguments must follow
	 * this order rather than that of xmlFormatString.
	 */
	public static String upgradeXmlFormatString = "  <Server>\n" + "    <ID></ID>\n"
			+ "    <IPAddress>%s</IPAddress>\n" + "    <ProductName>%s</ProductName>\n"
			+ "    <SerialNumber>%s</SerialNumber>\n" + "    <Result>%s</Result>\n"
			+ "    <iBMCVersion>%s</iBMCVersion>\n" + "    <CPLDVersion>%s</CPLDVersion>\n"
			+ "    <BiosVersion>%s</BiosVersion>\n" + "    <SoftwareVersion>%s</SoftwareVersion>\n"
			+ "    <ErrorMessage>%s</ErrorMessage>\n" + "  </Server>\n";

	private String startIPAddress = "";

	private String endIPAddress = "";

	private HealthType health = HealthType.Unknown;

	/**
	 * Decides PASS/FAIL in the find renderers.
	 */
	private boolean isFind = false;

	private String msg = "";

	private String productName = "";

	private String serialNumber = "";

	private ProductType productType = ProductType.Common;

	private boolean isRun = false;

	private String date = "";

	private String logSavePath = "";

	private DiscoverType discoverType = DiscoverType.Unknown;

	private DiscoverType oldDiscoverType = DiscoverType.Unknown;

	private int lastDiscoverType = 0;

	/**
	 * Decides PASS/FAIL in toNoHealthXMLString and both log-collect renderers.
	 */
	private boolean status = false;

	private boolean opSuccess = false;

	// 服务器携带的版本
	private String BMCVersion = "";

	private String BIOSVersion = "";

	private String CPLDVersion = "";

	private String HDBackCPLDVersion = "";

	private String UBootVersion = "";

	private String FPGAVersion = "";

	private String software = "";

	private boolean interrupt = false;

	public String getStartIPAddress()
	{
		return startIPAddress;
	}

	public void setStartIPAddress(String startIPAddress)
	{
		this.startIPAddress = startIPAddress;
	}

	public String getEndIPAddress()
	{
		return endIPAddress;
	}

	public void setEndIPAddress(String endIPAddress)
	{
		this.endIPAddress = endIPAddress;
	}

	public HealthType getHealth()
	{
		return health;
	}

	/**
	 * Maps a numeric level to a health name without touching the health field: 0 to 5 give OK,
	 * Info, Warning, Minor, Major, Critical (e.g. 3 gives "Minor"); any other value, negatives
	 * included, gives "Unknown".
	 */
	public String getHealth(int errorLevel)
	{
		if (errorLevel == 0)
		{
			return HealthType.OK.name();
		}
		else if (errorLevel == 1)
		{
			return HealthType.Info.name();
		}
		else if (errorLevel == 2)
		{
			return HealthType.Warning.name();
		}
		else if (errorLevel == 3)
		{
			return HealthType.Minor.name();
		}
		else if (errorLevel == 4)
		{
			return HealthType.Major.name();
		}
		else if (errorLevel == 5)
		{
			return HealthType.Critical.name();
		}
		else
		{
			return HealthType.Unknown.name();
		}
	}

	/**
	 * Parses by exact enum constant name, so "ok" or null fails; on failure health keeps its old
	 * value and msg is set so the error appears in rendered output.
	 */
	public void setHealth(String health) throws UMateException
	{
		try
		{
			this.health = HealthType.valueOf(health);
		}
		catch (Exception exp)
		{
			msg = "Server health value is error.";
			throw new UMateException("Server health value is error.", exp);
		}
	}

	public void setHealth(HealthType health)
	{
		this.health = health;
	}

	public boolean isIsFind()
	{
		return isFind;
	}

	public void setIsFind(boolean isFind)
	{
		this.isFind = isFind;
	}

	public String getMsg()
	{
		// Normalises null to empty so renderers and the ConnectError comparisons never format or
		// compare a null.
		msg = msg == null ? "" : msg;
		return msg;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public String getProductName()
	{
		return productName;
	}

	public void setProductName(String productName)
	{
		// Null or blank input is ignored, keeping the previous name.
		if (null == productName || "".equals(productName.trim()))
		{
			return;
		}
		// The prefix match is case-insensitive and the remainder is trimmed, e.g. "Tecal RH2288"
		// becomes "RH2288".
		if (productName.toLowerCase().startsWith("tecal"))
		{
			productName = productName.substring("tecal".length());
		}

		this.productName = productName.trim();
	}

	public ProductType getProductType()
	{
		return productType;
	}

	public void setProductType(ProductType productType)
	{
		// Setting the product type also clears any earlier message.
		msg = "";
		this.productType = productType;
	}

	public String getBMCVersion()
	{
		return BMCVersion;
	}

	public void setBMCVersion(String bMCVersion)
	{
		BMCVersion = bMCVersion;
	}

	public String getBIOSVersion()
	{
		return BIOSVersion;
	}

	public void setBIOSVersion(String bIOSVersion)
	{
		BIOSVersion = bIOSVersion;
	}

	public String getCPLDVersion()
	{
		return CPLDVersion;
	}

	public void setCPLDVersion(String cPLDVersion)
	{
		CPLDVersion = cPLDVersion;
	}

	public String getHDBackCPLDVersion()
	{
		return HDBackCPLDVersion;
	}

	public void setHDBackCPLDVersion(String HDBackCPLDVersion)
	{
		this.HDBackCPLDVersion = HDBackCPLDVersion;
	}

	public String getUBootVersion()
	{
		return UBootVersion;
	}

	public void setUBootVersion(String uBootVersion)
	{
		this.UBootVersion = uBootVersion;
	}

	public String getFPGAVersion()
	{
		return FPGAVersion;
	}

	public void setFPGAVersion(String fPGAVersion)
	{
		this.FPGAVersion = fPGAVersion;
	}

	public String toHealthString()
	{
		// Unreachable servers produce no console row at all.
		if (MessageDescription.ConnectError.equals(this.getMsg()))
		{
			return "";
		}
		String tmpHealth = this.getHealth().name();

		return String.format(formatString, this.getIPAddress(), this.getProductName(),
				this.getSerialNumber(), tmpHealth, this.getMsg());
	}

	public String toHealthXMLString()
	{
		// Health goes into the Result element; this layout has no separate Health element.
		String tmpHealth = this.getHealth().name();
		return String.format(xmlFormatString, this.getIPAddress(), this.getProductName(),
				this.getSerialNumber(), this.getBMCVersion(), this.getCPLDVersion(),
				this.getBIOSVersion(), this.getSoftware(), tmpHealth, this.getMsg());
	}

	public String toNoHealthXMLString()
	{
		String result = "";
		if (status)
		{
			result = "PASS";
		}
		else
		{
			result = "FAIL";
		}
		return String.format(xmlFormatString, this.getIPAddress(), this.getProductName(),
				this.getSerialNumber(), this.getBMCVersion(), this.getCPLDVersion(),
				this.getBIOSVersion(), this.getSoftware(), result, this.getMsg());
	}

	public String toFindString()
	{
		if (MessageDescription.ConnectError.equals(this.getMsg()))
		{
			return "";
		}
		String result = "";
		if (this.isIsFind())
		{
			result = "PASS";
		}
		else
		{
			result = "FAIL";
		}
		return String.format(formatString, this.getIPAddress(), this.getProductName(),
				this.getSerialNumber(), result, this.getMsg());
	}

	/**
	 * Unlike toFindString, connection failures are still rendered.
	 */
	public String toFindXMLString()
	{

		String result = "";
		if (this.isIsFind())
		{
			result = "PASS";
		}
		else
		{
			result = "FAIL";
		}
		return String.format(xmlFormatString, this.getIPAddress(), this.getProductName(),
				this.getSerialNumber(), this.getBMCVersion(), this.getCPLDVersion(),
				this.getBIOSVersion(), this.getSoftware(), result, this.getMsg());
	}

	public String toLogCollectString()
	{
		if (MessageDescription.ConnectError.equals(this.getMsg()))
		{
			return "";
		}
		String result = "";
		if (status)
		{
			result = "PASS";
		}
		else
		{
			result = "FAIL";
		}
		return String.format(formatString, this.getIPAddress(), this.getProductName(),
				this.getSerialNumber(), result, this.getMsg());
	}

	public String toLogCollectXMLString()
	{
		String result = "";
		if (status)
		{
			result = "PASS";
		}
		else
		{
			result = "FAIL";
		}
		return String.format(xmlFormatStringLogCollect, this.getIPAddress(), this.getProductName(),
				this.getSerialNumber(), this.getBMCVersion(), this.getCPLDVersion(),
				this.getBIOSVersion(), this.getSoftware(), this.getHealth().name(), result,
				this.getMsg());
	}

	/**
	 * Uses the current formatString, so in normal mode the "ErrorMessage" heading is dropped like
	 * the row messages.
	 */
	public static String getHeadPrint()
	{
		return String.format(formatString, "IPAddress", "ProductName", "SerialNumber", "Result",
				"ErrorMessage");
	}

	public String getSerialNumber()
	{
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber)
	{
		// Null is ignored; otherwise ends are trimmed and CR, LF and tabs are removed anywhere,
		// e.g. " AB\tC\n" becomes "ABC".
		if (null == serialNumber)
		{
			return;
		}
		serialNumber = serialNumber.trim().replace("\r", "").replace("\n", "").replace("\t", "");

		this.serialNumber = serialNumber;
	}

	public boolean isIsRun()
	{
		return isRun;
	}

	public void setIsRun(boolean isRun)
	{
		this.isRun = isRun;
	}

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public String getLogSavePath(String path)
	{
		// With no path configured, the default is derived from the given path; otherwise the
		// argument is ignored.
		if ("".equals(logSavePath))
		{
			return MessageDescription.getLogSavePath(path);
		}
		// Appends and stores a separator once, e.g. "D:\logs" becomes "D:\logs/", so later calls
		// return it unchanged.
		if (!logSavePath.endsWith("/") && !logSavePath.endsWith("\\"))
		{
			logSavePath = logSavePath + "/";
		}
		return logSavePath;
	}

	public void setLogSavePath(String logSavePath)
	{
		// Null becomes empty, which makes getLogSavePath fall back to the default path.
		logSavePath = logSavePath == null ? "" : logSavePath.trim();
		this.logSavePath = logSavePath;
	}

	public DiscoverType getDiscoverType()
	{
		return discoverType;
	}

	public void setDiscoverType(DiscoverType discoverType)
	{
		this.discoverType = discoverType;
	}

	public int getLastDiscoverType()
	{
		return lastDiscoverType;
	}

	public void setLastDiscoverType(int lastDiscoverType)
	{
		this.lastDiscoverType = lastDiscoverType;
	}

	public boolean isStatus()
	{
		return status;
	}

	public void setStatus(boolean status)
	{
		this.status = status;
	}

	public boolean isOpSuccess()
	{
		return this.opSuccess;
	}

	public void setOpSuccess(boolean opSuccess)
	{
		this.opSuccess = opSuccess;
	}

	public String getSoftware()
	{
		return software;
	}

	public void setSoftware(String software)
	{
		this.software = software;
	}

	public DiscoverType getOldDiscoverType()
	{
		return oldDiscoverType;
	}

	public void setOldDiscoverType(DiscoverType oldDiscoverType)
	{
		this.oldDiscoverType = oldDiscoverType;
	}

	public boolean isInterrupt()
	{
		return interrupt;
	}

	public void setInterrupt(boolean interrupt)
	{
		this.interrupt = interrupt;
	}
}
