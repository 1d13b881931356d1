/*
 * Loads key-value settings from a properties-format file and serves trimmed values.
 * createSystemConfig lazily builds one shared instance from config/SystemConfig.ini. The public
 * constructor reads any given file and prints its contents to standard output. SaveCfg writes the
 * current properties back over the file they came from, and read failures are only logged, which
 * leaves the settings empty.
 */
package com.huawei.cdrommount.manage;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class SystemConfig {

	FileInputStream inputStream = null;

	Properties prop = new Properties();

	private String filename = null;

	private static SystemConfig config = null;

	public static SystemConfig createSystemConfig() {
		if (null != config) {
			return config;
		} else {
			config = new SystemConfig();
			return config;
		}
	}

	private SystemConfig() {
		try {
			filename = "config/SystemConfig.ini";
			inputStream = new FileInputStream(filename);
			try {
				prop.load(inputStream);
			} finally {
				inputStream.close();
			}
		} catch (IOException ex) {
			// A read failure is only logged, and prop is left empty.
			LogStreamManage.error(ex);
		}
	}

	public SystemConfig(String cfg) {
		try {
			inputStream = new FileInputStream(cfg);
			filename = cfg;
			try {
				prop.load(inputStream);
			} finally {
				inputStream.close();
			}
		} catch (IOException ex) {
			LogStreamManage.error(ex);
		}
		prop.list(System.out);

	}

	public void SaveCfg() {

		FileOutputStream outputFile = null;

		try {
			outputFile = new FileOutputStream(filename);
			prop.store(outputFile, "save config");
		}
		catch (Exception e) {
			LogStreamManage.error(e);
		} finally {
			if (null != outputFile)
				try {
					outputFile.close();
				} catch (IOException e) {

					LogStreamManage.error(e);
				}
		}
	}

	/**
	 * A missing key gives null and a present value is trimmed, so " 161 " comes back as "161".
	 */
	public String getConfigVlaue(String configName) {
		String value = prop.getProperty(configName);
		if (null == value)
			return null;
		return value.trim();
	}

}
