/*
 * Runs discovery over a set of servers in parallel and writes the outcome as XML. Servers come
 * either from an input XML or from a map the caller passes in. In the XML, each element gives
 * shared credentials and ports plus one IP or an IP range, and a range becomes one model per
 * address. Models run on a fixed thread pool polled every 50 ms; finished tasks are tallied into a
 * result model and printed, and any model left with the SameNameDiffOtherInfo message is submitted
 * again in a new round until none remain. Afterwards servers are sorted found-first and by IP,
 * unfinished tasks are cancelled, and XML is written to the requested path and to a file under the
 * log path.
 */
package com.huawei.cdrommount.HWDiscover;

import com.huawei.cdrommount.HWDiscover.common.HWDiscoverEnum;
import com.huawei.cdrommount.HWDiscover.common.MessageDescription;
import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;
import com.huawei.cdrommount.HWDiscover.model.HWDiscoverResultModel;
import com.huawei.cdrommount.common.SystemConfig;
import com.huawei.cdrommount.common.UMateException;
import com.huawei.cdrommount.common.display.ProgressBarManage;
import com.huawei.cdrommount.common.file.FileOperation;
import com.huawei.cdrommount.common.log.Logger;
import com.huawei.cdrommount.common.snmp.SNMPBase;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class HWDiscoverBase {
	
	private static Logger logger = new Logger(HWDiscoverBase.class);

	
	/**
	 * ProgressBar manage
	 */
	public ProgressBarManage pgManage = null;	
	
	/**
	 * Specify the type of log saving
	 */
	public static String logType = "Discover";
	
	/**
	 * Running tasks by IP address
	 */
	public Map<String,Future> serversThread = null;	
	
	/**
	 * servers' object
	 */
	public static Map<String, Object> servers = null;
	
	/**
	 * date time
	 */
	public static String date = "";
	
	/**
	 * log save path
	 */
	public static String logSavePath = "";	
	
	/**
	 * Only the map-based manage reads this; when true, that run prints no table header.
	 */
	public boolean showPrintMsg = false;

	/**
	 * Loops over a copy of the keys, so removing entries from serversThread inside the loop does
	 * not break iteration. Only done tasks whose model is marked as run are handled; the rest wait
	 * for a later poll. A model flagged SameNameDiffOtherInfo is dropped without being counted or
	 * advancing the progress bar, so the next round can resubmit it. Any other finished task is
	 * counted once and then removed, so it cannot be counted twice.
	 */
	public void statisticServerState(Map<String,Future> serversThread,
			Map<String, Object> servers,HWDiscoverResultModel resultModel)
	{
		Set<String> keySet = serversThread.keySet();
		Object[] keyArray = keySet.toArray();
		for(Object IPAddress :keyArray)
		{	
			HWDiscoverModel model = (HWDiscoverModel)servers.get(IPAddress);
			
			if(model.isIsRun()){				
				if(serversThread.get(IPAddress).isDone())
				{
					if(UMateException.SameNameDiffOtherInfo.equals(model.getMsg())) serversThread.remove(IPAddress);
					else
					{
						this.addUpResultAndPrint(model, resultModel);
						
						serversThread.remove(IPAddress);
						pgManage.addCompletedNumber(1);
					}					
				}
			}	
					
		}
	}
	
	/**
	 * Subclasses can return a different worker here. The pool receives the Thread as a Runnable,
	 * so its run executes on a pool thread and the Thread itself is never started.
	 */
	public Thread createThread(HWDiscoverModel model)
	{
		return new HWDiscoverThread(model);
	}
	
	private HWDiscoverResultModel threadRun(String inputXml, String outputXml,Class modelClass)throws Exception
	{		
		HWDiscoverResultModel resultModel = new HWDiscoverResultModel();
		
		logSavePath = MessageDescription.getLogSavePath(logType);
		// When the output file lies under the default log folder, its parent folder becomes the
		// log base instead. For example, default "L/" with output "L/a/out.xml" gives "L/a/".
		if(null != outputXml && !"".equals(outputXml) && outputXml.startsWith(MessageDescription.getLogSavePath(logType)))
		{
			File file = new File(outputXml).getParentFile();
			if(file != null) logSavePath = file.getPath()+"/";
		}
		
		//get servers
		servers = getConfigServers(inputXml,modelClass);	
		// This must come after getConfigServers, because that call sets date. Parse errors thrown
		// there pass straight to the caller's catch, and no result model is returned.
		resultModel.setLogSavePath(logSavePath+date+"/");
		
		//ProgressBar manage
		pgManage = new ProgressBarManage(servers.size());
		pgManage.start();	

		boolean notFinish = true;
		boolean isFirstRun = true;
		ExecutorService threadPool = null;
		serversThread = new LinkedHashMap<String, Future>();
		resultModel.setTotalServersCount(servers.size());
		
		System.out.print(HWDiscoverModel.getHeadPrint());	
		try
		{
			// A non-numeric thread_count, or a count below one, makes the parse or the pool
			// creation throw. The catch below records the message, and the result model comes back
			// with no counts.
			int poolThreads = Integer.parseInt(SystemConfig.createSystemConfig().getConfigVlaue(HWDiscoverEnum.DiscoverEnum.thread_count.name()));

			while(notFinish){
				// A new pool is created each round, because a pool that has been shut down rejects
				// new tasks.
				threadPool = Executors.newFixedThreadPool(poolThreads);
				SNMPBase.SNMPInit();				
				notFinish = false;
				Iterator<String> iterator = servers.keySet().iterator();
				while(iterator.hasNext()){				
					HWDiscoverModel model = (HWDiscoverModel)servers.get(iterator.next());
					// The first round submits every server. Later rounds submit only models still
					// flagged SameNameDiffOtherInfo. Clearing the message lets a model that
					// succeeds on retry drop out, and the loop ends after a round that submits
					// nothing.
					if(!isFirstRun && !UMateException.SameNameDiffOtherInfo.equals(model.getMsg())) continue;
					notFinish = true;
					model.setMsg("");
					Thread discoverThread = createThread(model);
					Future submit = threadPool.submit(discoverThread);				
					serversThread.put(model.getIPAddress(), submit);	
				}			
				
				//Shut down threads
				threadPool.shutdown();
				Thread.sleep(50); 
				while(!threadPool.isTerminated())
				{
					statisticServerState(serversThread, servers,resultModel);
					Thread.sleep(50);  	
				}
				//Read result once again
				statisticServerState(serversThread, servers,resultModel);
				isFirstRun = false;
			}	
		}
		catch(Exception exp){
			System.out.println("Task run error."+exp.getMessage());
			// An interrupted sleep means the wait was stopped, so the run is reported as abandoned
			// rather than with the raw message.
			if(MessageDescription.SleepInterrupted.equals(exp.getMessage())) resultModel.setErrorMsg(MessageDescription.TaskAbandoned);
			else resultModel.setErrorMsg(exp.getMessage());
			logger.error(exp);
		}
		return resultModel;
		
	}
	
	public void manage(String inputXml, String outputXml,Class modelClass){
		StringBuilder buffer = new StringBuilder(MessageDescription.xmlHeader);
		HWDiscoverResultModel resultModel = null;
		try {	
			
			resultModel = threadRun(inputXml,outputXml,modelClass);
						
			printResult(resultModel);				
			// Servers are written in found-first, IP-ascending order.
			Map<String, Object> hwOrderServers = getObjectOrder(servers);				
			Iterator<String> iterator = hwOrderServers.keySet().iterator();				
			while(iterator.hasNext())
			{				
				HWDiscoverModel model = (HWDiscoverModel)hwOrderServers.get(iterator.next());	
				// A model that never started running, or that still carries the retry flag, is
				// reported as abandoned. A model that is still running has its task cancelled with
				// an interrupt and is marked abandoned and interrupted.
				if(model.isIsRun() && !UMateException.SameNameDiffOtherInfo.equals(model.getMsg()))
				{
					if(serversThread.containsKey(model.getIPAddress()))
					{
						if(!serversThread.get(model.getIPAddress()).isDone()){
							model.setMsg(MessageDescription.TaskAbandoned);
							serversThread.get(model.getIPAddress()).cancel(true);
							model.setInterrupt(true);
						}
					}	
				}
				else{
					model.setMsg(MessageDescription.TaskAbandoned);
				}
				
				// An empty message means the server passed.
				if("".equals(model.getMsg())) logger.info(String.format("%s pass.",model.getIPAddress()));
				else logger.info(String.format("%s %s",model.getIPAddress(),model.getMsg()));
				buffer.append(getXmlString(model));						
			}		
						
		} catch (Exception ex) {
			System.out.println("Task run error."+ex.getMessage());		
			if(null != resultModel) resultModel.setErrorMsg(ex.getMessage());
			logger.error(ex);
			
		} finally{
			if(pgManage != null){
				if(pgManage.isAlive()){
					pgManage.interrupt();
				}
			}
		}
		
		
		// This is reached when reading the input XML failed: the error has been printed and
		// logged, and no XML is written.
		if(resultModel == null) return;
		
		if("".equals(resultModel.getLogSavePath())) resultModel.setLogSavePath(logSavePath+date+"/");		
		buffer.append(getResultModelXmlString(resultModel));		
		buffer.append(MessageDescription.xmlFooter);		
		try {	
			// The result goes to the caller's path when one is given, and then also to output.xml
			// inside the per-run log folder.
			if(null != outputXml && !"".equals(outputXml.trim())) FileOperation.writeFile(outputXml, buffer.toString());
			
			outputXml = resultModel.getLogSavePath()+"output.xml";
			FileOperation.writeFile(outputXml, buffer.toString());			
		} catch (Exception ex) {
			System.out.println("Export result to xml error."+ex.getMessage());
			logger.error(ex);
		}		
		
		System.gc();	
	}	
	
	
	public void addUpResultAndPrint(HWDiscoverModel model,HWDiscoverResultModel resultModel)
	{	
		//result 
		if(model.isIsFind()) resultModel.addOKServersCount();
		else resultModel.addMajorServersCount();
		
		//print to console
		System.out.print(model.toFindString());		
	}	
	
	
	public LinkedHashMap<String, Object> getObjectOrder(Map<String, Object> map)
	{
		List<Entry<String, Object>> infoIds =
			new ArrayList<Entry<String, Object>>(map.entrySet());
		
		Collections.sort(infoIds, new Comparator<Entry<String, Object>>(){
			//Order by IP
			public int compare(Entry<String, Object> o1, Entry<String, Object> o2) {
				HWDiscoverModel m1 = (HWDiscoverModel) o1.getValue();	
				HWDiscoverModel m2 = (HWDiscoverModel) o2.getValue();
				
				//Order by find status
				if((m1.isIsFind() && m2.isIsFind()) || (!m1.isIsFind() && !m2.isIsFind())){
					String[] IP1 = m1.getIPAddress().split("\\.");
					String[] IP2 = m2.getIPAddress().split("\\.");
					if(!IP1[0].equals(IP2[0])) return Integer.parseInt(IP1[0])-Integer.parseInt(IP2[0]);
					else if(!IP1[1].equals(IP2[1])) return Integer.parseInt(IP1[1])-Integer.parseInt(IP2[1]);
					else if(!IP1[2].equals(IP2[2])) return Integer.parseInt(IP1[2])-Integer.parseInt(IP2[2]);
					else return Integer.parseInt(IP1[3])-Integer.parseInt(IP2[3]);
				}else{
					if(m1.isIsFind()) return -1;
					else return 1;
				}
			}			
		});
		
		// LinkedHashMap keeps the sorted order for the callers that iterate over it.
		LinkedHashMap<String, Object> newMap = new LinkedHashMap<String, Object>();
		
		for(Entry<String, Object> entity : infoIds){			
			newMap.put(entity.getKey(),entity.getValue());
		}
		return newMap;
	}
	
	private Map<String, Object> getConfigServers(String inputXml,Class modelClass)throws Exception
	{
		List<Element> elements = null;
		
		try{
			// Xml parse
			SAXReader reader = new SAXReader();
			// Do not resolve external entities or DTDs
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document read = reader.read(new File(inputXml));			
			Element rootElement = read.getRootElement();		
			// The run timestamp is fixed here, once per parse, and shared by every model and by
			// the log folder name.
			date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());		
			// Get servers node
			elements = rootElement.elements();
		}catch(Exception ex){			
			logger.error(ex);	
			// Known parse-error messages, in either language, are replaced with a single
			// UMateException; any other failure is rethrown unchanged.
			if(ex.getMessage().indexOf(MessageDescription.XMLParseError) > -1 || 
			   ex.getMessage().indexOf(MessageDescription.XMLParseErrorCN) > -1 ||
			   ex.getMessage().indexOf(MessageDescription.XMLParseError2) > -1 ||
			   ex.getMessage().indexOf(MessageDescription.XMLParseError2CN) > -1 )
			{
				throw new UMateException("XML file parse error." + MessageDescription.XMLParseError);
			}
			else throw ex;
		}
		
		String startIP="", endIP="";
		Map<String, Object> hwServers = new LinkedHashMap<String, Object>();
		//set HWModels
		for (int i = 0; i < elements.size(); i++) {
			// modelClass must be HWDiscoverModel or a subclass with an accessible no-argument
			// constructor.
			HWDiscoverModel hwModel = (HWDiscoverModel)modelClass.newInstance();
			Element element = elements.get(i);
			
			hwModel.setVersion(element.elementText("SNMPVersion"));
			hwModel.setUserName(element.elementText("UserName"));	
			hwModel.setUserPassword(element.elementText("UserPassword"));
			hwModel.setSNMPPort(element.elementText("SNMPPort"));
			hwModel.setSNMPTrapPort(element.elementText("SNMPTrapPort"));
			hwModel.setTransmitType(element.elementText("TransmitType"));			
			hwModel.setAuthenticationProtocol(element.elementText("AuthenticationProtocol"));
			hwModel.setPrivacyProtocol(element.elementText("PrivacyProtocol"));
			hwModel.setCommunity(element.elementText("Community"));
			hwModel.setIPMIPort(element.elementText("IPMIPort"));	
			hwModel.setSSHPort(element.elementText("SSHPort"));
			hwModel.setDate(date);
			hwModel.setLogSavePath(logSavePath);
			
			startIP = element.elementText("StartIPAddress");
			startIP = (startIP==null)?"":startIP.trim();
			endIP = element.elementText("EndIPAddress");
			endIP = (endIP==null)?"":endIP.trim();
			
			//Single IP
			if("".equals(endIP)){
				hwModel.setIPAddress(startIP);
				// If the same IP appears twice, the first element's settings are kept.
				if(hwServers.containsKey(startIP)) continue;
				else hwServers.put(startIP, hwModel);
			}else{
				//IP Group
				String[] splitStartIP = startIP.split("\\.");
				String[] splitEndIP = endIP.split("\\.");

				//Start and end IP Address must have 4 parts
				if(splitStartIP.length != 4 || splitEndIP.length != 4) throw new UMateException(MessageDescription.InvalidIP);
				//Start and end IP Address must be in the same net segment
				if(!splitStartIP[0].equals(splitEndIP[0]) || !splitStartIP[1].equals(splitEndIP[1]))
				{
					throw new UMateException(MessageDescription.InvalidSegment);
				}
				
				// Non-numeric octets throw NumberFormatException out of this method.
				int thirdStartIP = Integer.parseInt(splitStartIP[2]);
				int thirdEndIP = Integer.parseInt(splitEndIP[2]);
				int lastStartIP = Integer.parseInt(splitStartIP[3]);
				int lastEndIP = Integer.parseInt(splitEndIP[3]);
				
				//Start IP Address can't be bigger than end IP Address.
				if(thirdStartIP > thirdEndIP || (thirdStartIP == thirdEndIP && lastStartIP > lastEndIP))
					throw new UMateException(MessageDescription.EndIPBiggerThanStartIP);
				for(int thirdIP=thirdStartIP; thirdIP<=thirdEndIP; thirdIP++)
				{
					String IPSect = splitStartIP[0] + "." + splitStartIP[1] + "." + thirdIP + ".";
					int loopEndIP, loopStartIP;
					if(thirdIP < thirdEndIP) loopEndIP = 254;
					else loopEndIP = lastEndIP;
					if(thirdIP == thirdStartIP) loopStartIP = lastStartIP;
					else loopStartIP = 1;
					
					for(;loopStartIP<=loopEndIP; loopStartIP++)
					{
						HWDiscoverModel tmpHWModel = (HWDiscoverModel)modelClass.newInstance();
						tmpHWModel.setIPAddress(IPSect + loopStartIP);
						// The version and protocols are held as enums, so they are passed back
						// through their names. The range template hwModel itself is never added to
						// the map.
						tmpHWModel.setVersion(hwModel.getVersion().name());
						tmpHWModel.setUserName(hwModel.getUserName());	
						tmpHWModel.setUserPassword(hwModel.getUserPassword());
						tmpHWModel.setSNMPPort(hwModel.getSNMPPort());
						tmpHWModel.setSNMPTrapPort(hwModel.getSNMPTrapPort());
						tmpHWModel.setTransmitType(hwModel.getTransmitType());
						tmpHWModel.setAuthenticationProtocol(hwModel.getAuthenticationProtocol().name());
						tmpHWModel.setPrivacyProtocol(hwModel.getPrivacyProtocol().name());
						tmpHWModel.setCommunity(hwModel.getCommunity());
						tmpHWModel.setIPMIPort(hwModel.getIPMIPort());	
						tmpHWModel.setSSHPort(hwModel.getSSHPort());
						tmpHWModel.setDate(date);
						tmpHWModel.setLogSavePath(logSavePath);
						// As with single IPs, an address already present keeps its earlier model.
						if(!hwServers.containsKey(tmpHWModel.getIPAddress()))
							hwServers.put(tmpHWModel.getIPAddress(), tmpHWModel);
					}
				}
			}		
		}
		return hwServers;
	}
	
	public void printResult(HWDiscoverResultModel resultModel){
		System.out.println("Summary:");
		// FAIL is the count of servers not found.
		System.out.println("1) total discover "+resultModel.getTotalServersCount()
				+" servers,PASS "+resultModel.getOkServersCount()+",FAIL "
				+resultModel.getMajorServersCount());
		System.out.println("2) detail log in "+resultModel.getLogSavePath());
	}	
	
	public String getXmlString(HWDiscoverModel model)
	{
		return model.toFindXMLString();
	}
	
	/**
	 * show the console print message as normal or debug type
	 * @param args
	 */
	public static String setFormatString(String[] args)
	{		
		String returnStr = "";
		if(args.length == 1)
		{
			HWDiscoverModel.setFormatString(HWDiscoverEnum.PrintType.Normal);
		}
		else if(args[1].equalsIgnoreCase("expert"))
		{
			HWDiscoverModel.setFormatString(HWDiscoverEnum.PrintType.Debug);
		}
		//"expert" passed as the third parameter
		else if(args.length>2 && args[2].equalsIgnoreCase("expert"))
		{
			HWDiscoverModel.setFormatString(HWDiscoverEnum.PrintType.Debug);
			returnStr = args[1];
		}
		//"expert" passed as the last parameter
		else if(args[args.length-1].equalsIgnoreCase("expert")){
			HWDiscoverModel.setFormatString(HWDiscoverEnum.PrintType.Debug);
			returnStr = args[1];
		}
		else
		{
			HWDiscoverModel.setFormatString(HWDiscoverEnum.PrintType.Normal);
			returnStr = args[1];
		}	
		
		return returnStr;		
	}

	public String getResultModelXmlString(HWDiscoverResultModel resultModel)
	{
		return resultModel.toFindXMLString();		
	}
	
	/**
	 * scan for mate servers with the configured threads count
	 * @param logFilePath specify the log file path to the output xml and record info
	 * @param outputFileName specify the output xml file name
	 * @param models contains IP to be scanned
	 */
	public void manage(String logFilePath, String outputFileName, Map<String, Object> models) {	
		// thread_count is read again on every call; a non-numeric value throws out of this method
		// before any work starts.
		int poolThreads = Integer.parseInt(SystemConfig.createSystemConfig().getConfigVlaue(HWDiscoverEnum.DiscoverEnum.thread_count.name()));

		manage(logFilePath, outputFileName,models, poolThreads);
	}		
	
	/**
	 * scan for mate servers with the given threads count
	 * @param logFilePath specify the log file path to the output xml and record info
	 * @param outputFileName specify the output xml file name
	 * @param models contains IP to be scanned
	 * @param poolThreads the thread count
	 */
	public void manage(String logFilePath, String outputFileName, Map<String, Object> models, int poolThreads ) {
		HWDiscoverResultModel resultModel = new HWDiscoverResultModel();
		
		resultModel.setLogSavePath(logFilePath);
		
		StringBuilder buffer = new StringBuilder(MessageDescription.xmlHeader);
		//get servers
		if(models == null){
			models = servers;
		}	
		
		try
		{		
			boolean notFinish = true;
			boolean isFirstRun = true;
			ExecutorService threadPool = null;
			serversThread = new LinkedHashMap<String, Future>();
			resultModel.setTotalServersCount(models.size());		
	
			
			try
			{
				//ProgressBar manage
				pgManage = new ProgressBarManage(models.size());
				pgManage.start();	
				// showPrintMsg suppresses only the header; each finished server is still printed
				// by addUpResultAndPrint.
				if(!showPrintMsg)System.out.print(HWDiscoverModel.getHeadPrint());
				
				while(notFinish){
					threadPool = Executors.newFixedThreadPool(poolThreads);
					SNMPBase.SNMPInit();
					notFinish = false;
					Iterator<String> iterator = models.keySet().iterator();
					while(iterator.hasNext()){				
						HWDiscoverModel model = (HWDiscoverModel)models.get(iterator.next());
						if(!isFirstRun && !UMateException.SameNameDiffOtherInfo.equals(model.getMsg())) continue;
						notFinish = true;
						model.setMsg("");
						Thread discoverThread = createThread(model);
						Future submit = threadPool.submit(discoverThread);				
						serversThread.put(model.getIPAddress(), submit);	
					}			
					
					//Shut down threads
					threadPool.shutdown();
					Thread.sleep(50); 
					while(!threadPool.isTerminated())
					{
						statisticServerState(serversThread, models,resultModel);
						Thread.sleep(50);  	
					}
					//Read result once again
					statisticServerState(serversThread, models,resultModel);
					isFirstRun = false;
				}	
			}
			catch(Exception exp){
				System.out.println("Task run error."+exp.getMessage());
				if(MessageDescription.SleepInterrupted.equals(exp.getMessage())) resultModel.setErrorMsg(MessageDescription.TaskAbandoned);
				else resultModel.setErrorMsg(exp.getMessage());
				logger.error(exp);
			}
			finally{
				// The progress bar is stopped here, before sorting and writing, whether or not the
				// run loop threw.
				if(pgManage != null){
					if(pgManage.isAlive()){
						pgManage.interrupt();
					}
				}
			}
					
			printResult(resultModel);				
			Map<String, Object> hwOrderServers = getObjectOrder(models);				
			Iterator<String> iterator = hwOrderServers.keySet().iterator();				
			while(iterator.hasNext())
			{				
				HWDiscoverModel model = (HWDiscoverModel)hwOrderServers.get(iterator.next());	
				if(model.isIsRun() && !UMateException.SameNameDiffOtherInfo.equals(model.getMsg()))
				{
					if(serversThread.containsKey(model.getIPAddress()))
					{
						if(!serversThread.get(model.getIPAddress()).isDone()){
							model.setMsg(MessageDescription.TaskAbandoned);
							serversThread.get(model.getIPAddress()).cancel(true);
							model.setInterrupt(true);
						}
					}	
				}
				else{
					model.setMsg(MessageDescription.TaskAbandoned);
				}
				
				if("".equals(model.getMsg())) logger.info(String.format("%s pass.",model.getIPAddress()));
				else logger.info(String.format("%s %s",model.getIPAddress(),model.getMsg()));
				buffer.append(getXmlString(model));						
			}		
						
		} catch (Exception ex) {			
			System.out.println("Task run error."+ex.getMessage());
			resultModel.setErrorMsg(ex.getMessage());
			logger.error(ex);
		}
		
		buffer.append(getResultModelXmlString(resultModel));		
		buffer.append(MessageDescription.xmlFooter);		
		try {	
			String outputXml = logFilePath+outputFileName;
			FileOperation.writeFile(outputXml, buffer.toString());
			//Export result to result.xml
			outputXml = MessageDescription.getLogSavePath("")+"result.xml";
			FileOperation.writeFile(outputXml, buffer.toString());		
		} catch (Exception ex) {
			System.out.println("Export result to xml error."+ex.getMessage());
			logger.error(ex);
		}		
		
		System.gc();			
	}

	/**
	 * initiate the log type
	 * @param logType
	 */
	public static void initLogType(String logType) {

		logSavePath = MessageDescription.getLogSavePath(logType);
		date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}	
}
