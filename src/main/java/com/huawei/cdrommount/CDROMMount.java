/*
 * Maps one ISO image to the virtual CD-ROM of each server the parameters describe, and later
 * unmaps it. A constructor turns the raw values into a map of ConnectModel objects and fills one
 * HWDiscoverModel with the login and either IPMI or SNMP settings, which every mount thread then
 * shares. mount() starts one MountThread per model and waits for each to finish mounting; uMount()
 * then tells each thread to stop, joins it and closes the log stream the constructor opened. Calls
 * must go construct, confirm getMountErrMsg() is empty, mount(), then uMount(), and main follows
 * that order from the command line.
 */
package com.huawei.cdrommount;

import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;
import com.huawei.cdrommount.common.UMateException;
import com.huawei.cdrommount.manage.LogStreamManage;
import com.huawei.cdrommount.manage.MountThread;
import com.huawei.cdrommount.manage.ParameterCheckManage;
import com.huawei.cdrommount.model.ConnectModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 *  CDROM映射与去映射的总控类，用于控制CDROM映射与去映射的整体逻辑 
 *
 */
public class CDROMMount
{
    /**
     * Shared cursor that mount() reassigns for both of its passes and uMount() reassigns again; it
     * carries nothing between calls.
     */
    Iterator<String> iterator;
    // 服务器配置信息的Map集合
    private LinkedHashMap<String, ConnectModel> connModels;

    // 虚拟连接的Map集合
    private LinkedHashMap<String, MountThread> threads;

    /**
     * Passed to every MountThread that mount() starts; it stays null when the parameter check
     * fails.
     */
    private HWDiscoverModel snmpModel = null;

    /**
     * Blade number to mount error text; key 0 with "601" is written only when the constructor's
     * check yields no models, and main reads any entry right after construction as that failure.
     */
    private LinkedHashMap<Integer, String> mountErrMsg;

    /**
     * Blade number to unmount error text, filled only by uMount().
     */
    private LinkedHashMap<Integer, String> uMountErrMsg;
    
    /**
     * 
     * @param serverIP          ip地址
     * @param isoPath           ISO文件路径
     * @param username          用户名
     * @param password          密码
     * @param port              VMM映射端口号
     * @param ipmi_port         IPMI端口号
     */
    public CDROMMount(String serverIP, String isoPath, String username, String password, String port, String ipmi_port)
    {
        // Every constructor opens the log stream. A failed check closes it here, as mount() and
        // uMount() cannot run; otherwise only uMount() closes it, so it stays open until then.
        LogStreamManage.openStream();
        String[] args = { serverIP, isoPath, username, password, port, ipmi_port};
        mountErrMsg = new LinkedHashMap<Integer, String>();
        uMountErrMsg = new LinkedHashMap<Integer, String>();
        ParameterCheckManage pcg = new ParameterCheckManage();
        // A null result and an empty map are both treated as failure.
        connModels = pcg.check(args);
        if (connModels == null || connModels.isEmpty())
        {
            LogStreamManage.log("Check parameter failed.");
            // Key 0 marks a whole-run failure rather than a blade; "601" is the only code this
            // class writes itself.
            mountErrMsg.put(0, "601");
            LogStreamManage.closeStream();
        }
        else
        {
            try
            {
                // The model exists before the setters run, so a UMateException from a setter
                // leaves snmpModel non-null but only partly filled, and construction still
                // completes.
                snmpModel = new HWDiscoverModel();
                snmpModel.setIPAddress(serverIP);
                snmpModel.setUserName(username);
                snmpModel.setUserPassword(password);
                // The VMM port and ISO path go only to the parameter check, not into this model.
                snmpModel.setIPMIPort(ipmi_port);
            }
            catch (UMateException ex)
            {
                LogStreamManage.log("Init snmp model failed.msg:" + ex);
            }
        }
    }
    
    /**
     * 
     * @param serverIP          ip地址
     * @param isoPath           ISO文件路径
     * @param username          用户名
     * @param password          密码
     * @param authType          认证类型
     * @param privType          加密类型
     * @param slot              槽位号
     * @param port              SNMP端口
     * @param snmpversion       SNMP版本
     */
    public CDROMMount(String serverIP, String isoPath, String username, String password, String authType, String privType, String slot, String port, String snmpversion)
    {
        LogStreamManage.openStream();
        // The slot value goes only to the parameter check; the SNMP settings also reach snmpModel
        // below.
        String[] args = { serverIP, isoPath, username, password, authType, privType, slot, port, snmpversion};
        ParameterCheckManage checker = new ParameterCheckManage();
        mountErrMsg = new LinkedHashMap<Integer, String>();
        uMountErrMsg = new LinkedHashMap<Integer, String>();
        connModels = checker.check(args);
        if (connModels == null || connModels.isEmpty())
        {
            LogStreamManage.log("Check parameter failed.");
            mountErrMsg.put(0, "601");
            LogStreamManage.closeStream();
        }
        else
        {
            try
            {
                snmpModel = new HWDiscoverModel();
                snmpModel.setIPAddress(serverIP);
                snmpModel.setUserName(username);
                snmpModel.setUserPassword(password);
                snmpModel.setAuthenticationProtocol(authType);
                snmpModel.setPrivacyProtocol(privType);
                snmpModel.setSNMPPort(port);
                snmpModel.setVersion(snmpversion);
            }
            catch (UMateException ex)
            {
                LogStreamManage.log("Init snmp model failed.msg:" + ex);
            }
        }
    }
    
    /**
     * 
     * @param serverIP          ip地址
     * @param isoPath           ISO文件路径
     * @param username          用户名
     * @param password          密码
     * @param port              VMM映射端口号
     * @param ipmi_port         IPMI端口号
     * @param type              kvm类型
     */
    public CDROMMount(String serverIP, String isoPath, String username, String password, String port, String ipmi_port, String type)
    {
        LogStreamManage.openStream();
        // Same as the six-value form, except that type goes only to the parameter check; snmpModel
        // is built identically.
        String[] args = { serverIP, isoPath, username, password, port, ipmi_port, type};
        mountErrMsg = new LinkedHashMap<Integer, String>();
        uMountErrMsg = new LinkedHashMap<Integer, String>();
        ParameterCheckManage pcg = new ParameterCheckManage();
        connModels = pcg.check(args);
        if (connModels == null || connModels.isEmpty())
        {
            LogStreamManage.log("Check parameter failed.");
            mountErrMsg.put(0, "601");
            LogStreamManage.closeStream();
        }
        else
        {
            try
            {
                snmpModel = new HWDiscoverModel();
                snmpModel.setIPAddress(serverIP);
                snmpModel.setUserName(username);
                snmpModel.setUserPassword(password);
                snmpModel.setIPMIPort(ipmi_port);
            }
            catch (UMateException ex)
            {
                LogStreamManage.log("Init snmp model failed.msg:" + ex);
            }
        }
    }
    
    /**
     * 
     * @param serverIP          ip地址
     * @param isoPath           ISO文件路径
     * @param username          用户名
     * @param password          密码
     * @param authType          认证类型
     * @param privType          加密类型
     * @param slot              槽位号
     * @param port              SNMP端口
     * @param snmpversion       SNMP版本
     * @param kvmtype           KVM类型
     */
    public CDROMMount(String serverIP, String isoPath, String username, String password, String authType, String privType, String slot, String port, String snmpversion, String kvmtype)
    {
        LogStreamManage.openStream();
        // The kvmtype and slot values reach only the parameter check; snmpModel is filled as in
        // the nine-value form.
        String[] args = { serverIP, isoPath, username, password, authType, privType, slot, port, snmpversion, kvmtype};
        ParameterCheckManage checker = new ParameterCheckManage();
        mountErrMsg = new LinkedHashMap<Integer, String>();
        uMountErrMsg = new LinkedHashMap<Integer, String>();
        connModels = checker.check(args);
        if (connModels == null || connModels.isEmpty())
        {
            LogStreamManage.log("Check parameter failed.");
            mountErrMsg.put(0, "601");
            LogStreamManage.closeStream();
        }
        else
        {
            try
            {
                snmpModel = new HWDiscoverModel();
                snmpModel.setIPAddress(serverIP);
                snmpModel.setUserName(username);
                snmpModel.setUserPassword(password);
                snmpModel.setAuthenticationProtocol(authType);
                snmpModel.setPrivacyProtocol(privType);
                snmpModel.setSNMPPort(port);
                snmpModel.setVersion(snmpversion);
            }
            catch (UMateException ex)
            {
                LogStreamManage.log("Init snmp model failed.msg:" + ex);
            }
        }
    }
    
    /**
     * 映射CDROM
     * @throws InterruptedException
     */
    public boolean mount() throws InterruptedException
    {
        // Returns true only when every thread reports mountRet; for example, three blades where
        // blade 2 fails give false and a mountErrMsg of {2=its message}. Construction must have
        // succeeded, since connModels can be null after a failed check and would throw here.
        boolean flag = true;
        LogStreamManage.log("Connecting KVM CD-ROM begin.\n");
        // A fresh map on each call, so a second mount() drops its references to the earlier
        // threads.
        threads = new LinkedHashMap<String, MountThread>();
        iterator = connModels.keySet().iterator();
        while (iterator.hasNext())
        {
            ConnectModel connModel = connModels.get(iterator.next());
            MountThread thread = new MountThread(connModel, snmpModel);
            // All threads start before any is waited on, so the blades mount in parallel.
            thread.start();
            // Keyed by blade number: if two models share a number, only the later thread stays in
            // the map, so only that one is waited on and stopped.
            threads.put(Integer.toString(connModel.getBladeNO()), thread);
        }
        iterator = threads.keySet().iterator();
        while (iterator.hasNext())
        {
            String next = iterator.next();
            // Waits by polling isComplete once a second with no timeout, so a thread that never
            // completes blocks mount() indefinitely; an interrupt during the sleep escapes as
            // InterruptedException.
            while (!threads.get(next).isComplete)
            {
                Thread.sleep(1000);
            }
            if (!threads.get(next).mountRet)
            {
                // A failure is recorded without breaking the loop, so every thread is still waited
                // on.
                mountErrMsg.put(threads.get(next).getBladeNo(), threads.get(next).getMountErrMsg());
                flag = false;
            }
        }
        return flag;
    }
    
    /**
     * 去映射CDROM
     */
    public boolean uMount()
    {
        // Needs mount() to have run first, because threads is only created there; the log stream
        // opened by the constructor is closed at the end.
        boolean flag = true;
        iterator = threads.keySet().iterator();
        while (iterator.hasNext())
        {
            String next = iterator.next();
            // Threads are stopped one at a time: the next blade gets isStop only after the
            // previous join() returns.
            threads.get(next).isStop = true;
            try
            {
                // umountRet is read only after join() has returned, so the thread's final value is
                // seen.
                threads.get(next).join();
                if (!threads.get(next).umountRet)
                {
                    uMountErrMsg.put(threads.get(next).getBladeNo(), threads.get(next).getUmountErrMsg());
                    flag = false;
                }
            }
            catch(Exception ex)
            {
                // A failure on one blade makes the result false, but the loop still goes on to
                // stop the rest.
                flag = false;
                LogStreamManage.error(ex);
            }
        }
        LogStreamManage.log("Connecting KVM CD-ROM end.\n");
        LogStreamManage.closeStream();
        return flag;
    }
    
    /**
     * 获取所有服务器CDROM映射的错误信息
     * @return
     */
    public LinkedHashMap<Integer, String> getMountErrMsg()
    {
        // Returns the live map, so failures that mount() records later appear in a map the caller
        // already holds.
        return mountErrMsg;
    }
    
    /**
     * 获取所有服务器CDROM去映射的错误信息
     * @return
     */
    public LinkedHashMap<Integer, String> getUmountErrMsg()
    {
        // Live map; it stays empty unless uMount() records a failure.
        return uMountErrMsg;
    }
    
    /**
     * Main函数: CDROMMount serverIP imagePath user password, then vmmPort ipmiPort [type] over IPMI,
     * or authProtocol privProtocol bladeNO snmpPort snmpVersion [type] over SNMP. Keeps the image
     * mounted until Enter is pressed or standard input ends, then unmounts.
     * @param args
     * @throws IOException
     */
    public static void main(String[] args) throws IOException
    {
        CDROMMount mm = null;
        if (args.length == 6)
        {
            mm = new CDROMMount(args[0], args[1], args[2], args[3], args[4], args[5]);
        }
        else if (args.length == 7)
        {
            mm = new CDROMMount(args[0], args[1], args[2], args[3], args[4], args[5], args[6]);
        }
        else if (args.length == 9)
        {
            mm = new CDROMMount(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8]);
        }
        else if (args.length == 10)
        {
            mm = new CDROMMount(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8],
                    args[9]);
        }
        else
        {
            // Any other count: the parameter check prints the usage.
            LogStreamManage.openStream();
            new ParameterCheckManage().check(args);
            LogStreamManage.closeStream();
            return;
        }
        // A non-empty map at this point can only be the constructor's key-0 entry, so mount()
        // never runs after a failed check.
        if (!mm.getMountErrMsg().isEmpty())
        {
            System.out.println("Mount failed:" + mm.getMountErrMsg());
            LogStreamManage.closeStream();
            return;
        }
        try
        {
            boolean ret = mm.mount();
            System.out.println("Mount result:" + ret + ", error messages:" + mm.getMountErrMsg());
            System.out.println("Press Enter to unmount.");
            // Blocks this thread while the mount threads keep the image attached; a null return at
            // end of input still goes on to uMount().
            new BufferedReader(new InputStreamReader(System.in)).readLine();
            ret = mm.uMount();
            System.out.println("Unmount result:" + ret + ", error messages:" + mm.getUmountErrMsg());
        }
        catch (InterruptedException ex)
        {
            // An interrupted mount skips uMount(), so no unmount result is printed.
            LogStreamManage.log("Connect KVM CD-ROM failed.\n");
        }
        catch (Exception ex1)
        {
            LogStreamManage.log(ex1.toString());
        }
    }
}
