/*
 * Command-line entry point for discovering servers. With no arguments it prints usage and stops.
 * Otherwise it sends standard error into an FSTPrintStream, chooses the console format and
 * optional output path from the arguments, and runs a discovery over the servers listed in the
 * input XML, using HWDiscoverModel for each server.
 */
package com.huawei.cdrommount.HWDiscover;

import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;
import com.huawei.cdrommount.common.FSTPrintStream;
import com.huawei.cdrommount.common.log.Logger;

import java.io.PrintStream;

public class HWDiscover extends HWDiscoverBase {


	private static Logger logger = new Logger(HWDiscover.class);

	
	public HWDiscover(){
		logType = "Discover";
	}
	
	public static void main(String[] args) {

		if (args.length < 1) {
			help();			
			return;
		}
		try{
			logType = "Discover";
			FSTPrintStream printStream = new FSTPrintStream();			
			PrintStream ps = new PrintStream(printStream, true);			
			System.setErr(ps); 
			
			HWDiscover discover = new HWDiscover();
			
			// The result is empty when only the input file is given or when the second argument is
			// "expert"; an empty value means manage writes only its default output.xml.
			String secondPara = setFormatString(args);		
			
			discover.manage(args[0], secondPara,HWDiscoverModel.class);
		}
		catch(Exception ex){
			System.out.println("Servers find error."+ex.getMessage());
			logger.error(ex);
		}				
	}

	private static void help() {
		System.out.println("Usage: HWDiscover input.xml [output.xml]");
		System.out.println("  input.xml:server infomation for discover");
		System.out.println("  output.xml:discover result");		
		return;
	}
}
