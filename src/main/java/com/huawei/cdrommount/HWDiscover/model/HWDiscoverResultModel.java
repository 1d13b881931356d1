/*
 * Accumulates per-run totals of discovery results and renders them as an XML <StatResult>
 * fragment. The total is set directly while each category counter only grows by one per add call,
 * so callers must call the add method once per server. Two layouts share the same counters: a
 * health breakdown and a pass/fail summary.
 */
package com.huawei.cdrommount.HWDiscover.model;

public class HWDiscoverResultModel
{

	private static String xmlFormatString = "  <StatResult>\n" + "    <IPCount>%s</IPCount>\n"
			+ "    <OK>%s</OK>\n" + "    <Major>%s</Major>\n" + "    <Minor>%s</Minor>\n"
			+ "    <Unknown>%s</Unknown>\n" + "    <LogSavePath>%s</LogSavePath>\n"
			+ "    <ErrorMessage>%s</ErrorMessage>\n" + "  </StatResult>\n";

	/**
	 * The pass/fail layout reuses the health counters instead of having its own.
	 */
	private static String findXmlFormatString = "  <StatResult>\n" + "    <IPCount>%s</IPCount>\n"
			+ "    <Pass>%s</Pass>\n" + "    <Fail>%s</Fail>\n"
			+ "    <LogSavePath>%s</LogSavePath>\n" + "    <ErrorMessage>%s</ErrorMessage>\n"
			+ "  </StatResult>\n";

	private int totalServersCount = 0;

	private int okServersCount = 0;

	private int majorServersCount = 0;

	private int minorServersCount = 0;

	private int unknownServersCount = 0;

	private String errorMsg = "";

	private String logSavePath = "";

	public int getTotalServersCount()
	{
		return totalServersCount;
	}

	public void setTotalServersCount(int totalServersCount)
	{
		this.totalServersCount = totalServersCount;
	}

	public int getOkServersCount()
	{
		return okServersCount;
	}

	public void addOKServersCount()
	{
		okServersCount++;
	}

	public int getMajorServersCount()
	{
		return majorServersCount;
	}

	public void addMajorServersCount()
	{
		majorServersCount++;
	}

	public int getMinorServersCount()
	{
		return minorServersCount;
	}

	public void addMinorServersCount()
	{
		minorServersCount++;
	}

	public int getUnknownServersCount()
	{
		return unknownServersCount;
	}

	public void addUnknownServersCount()
	{
		unknownServersCount++;
	}

	public String getErrorMsg()
	{
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg)
	{
		this.errorMsg = errorMsg;
	}

	public String toXMLString()
	{
		// Seven values in placeholder order: total, OK, Major, Minor, Unknown, log path, error
		// message.
		return String.format(xmlFormatString, totalServersCount, okServersCount, majorServersCount,
				minorServersCount, unknownServersCount, logSavePath, errorMsg);
	}

	public String toFindXMLString()
	{
		// Pass is filled from the OK counter and Fail from the Major counter, so find outcomes
		// must be counted with addOKServersCount and addMajorServersCount; Minor and Unknown are
		// left out.
		return String.format(findXmlFormatString, totalServersCount, okServersCount,
				majorServersCount, logSavePath, errorMsg);
	}

	public String getLogSavePath()
	{
		return logSavePath;
	}

	public void setLogSavePath(String logSavePath)
	{
		// Null becomes empty and backslashes become forward slashes, e.g. "D:\logs\" becomes
		// "D:/logs/".
		logSavePath = logSavePath == null ? "" : logSavePath.replace("\\", "/");
		this.logSavePath = logSavePath;
	}

}
