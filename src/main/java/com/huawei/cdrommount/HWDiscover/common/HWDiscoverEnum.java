/*
 * Holds the enumerations shared by the discovery code, plus the HWDiscover resource bundle. The
 * OID enums carry no values of their own: their constant names are keys looked up in commonBundle
 * to get SNMP OIDs.
 */
package com.huawei.cdrommount.HWDiscover.common;

import com.huawei.cdrommount.common.internationalization.FSTBundle;

public class HWDiscoverEnum {
	
	
	public enum PrintType {Normal,Debug};
	public enum ProductType {Common,E6000,E9000};	
	
	public enum HealthType {OK,Info,Warning,Minor,Major,Critical,Unknown};
	public enum DiscoverType {IPMI,SNMP_V3,SNMP_V2c,SNMP_V1,Unknown};
	
	
	/**
	 * Also looked up with keys such as systemHealth_ followed by a raw OID value, to get health
	 * text.
	 */
	public static FSTBundle commonBundle =  new FSTBundle("HWDiscover");
	
	public enum DiscoverEnum
	{
		thread_count
	};
	
	public enum ServerOIDEnum
	{
		systemHealth,product_name,serialNumber
	};
	
	public enum E6000ServerOIDEnum
	{
		E6000_systemHealth,E6000_product_name,E6000_serialNumber
	};
	
	public enum E9000ServerOIDEnum
	{
		E9000_systemHealth,E9000_product_name,E9000_serialNumber,E9000_MM_ShelfSN
	};
	
	public enum CommonVersionOID
	{
		BIOSVersion,CPLDVersion,FPGAVersion,UBootVersion,AiBMCVersion,BiBMCVersion,HDDCPLDVersion,
		UBoot2Version,AiBMC2Version,BiBMC2Version,MMSoftware
	}
}
