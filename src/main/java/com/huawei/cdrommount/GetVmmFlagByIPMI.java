/*
 * Queries a server's management controller with ipmitool raw commands through IPMITool, to learn
 * whether its virtual-media link is encrypted and which VMM port it uses. getVmmFlag and
 * getV3KvmOrVmmPort store their command in the given HWDiscoverModel's IPMI parameter and then run
 * IPMITool on that model, so each query overwrites the model's previous parameter. Replies are
 * read as text: a fixed byte sequence marks success, and port bytes are taken by their position in
 * the reply.
 */
package com.huawei.cdrommount;

import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;
import com.huawei.cdrommount.common.ipmitool.IPMITool;
import com.huawei.cdrommount.manage.LogStreamManage;

/**
 *  用于获取IPMI虚拟介质Flag的类
 *
 */
public class GetVmmFlagByIPMI
{
    /**
     * Public and shared with the caller; getVmmFlag writes its IPMI parameter and, on failure, its
     * message.
     */
    public HWDiscoverModel snmpModel = null;

    public GetVmmFlagByIPMI(HWDiscoverModel snmpModel)
    {
        this.snmpModel = snmpModel;
    }

    /**
     * 获取Flag
     * @return 不加密返回1，加密返回2，错误返回3
     * @throws Exception
     */
    public int getVmmFlag() throws Exception
    {
        // This command stays in the model's IPMI parameter after the call returns.
        snmpModel.setIPMIParameter("raw 0x30 0x94 0xdb 0x07 0x00 0x20 0x03 0x00 0x01");
        IPMITool ipmi = new IPMITool();
        String execResult = ipmi.GetExecResult(snmpModel);
        // successFlag is read from the same IPMITool instance right after GetExecResult.
        if (!ipmi.successFlag)
        {
            // On failure the raw tool output becomes the model's message for the caller to read.
            snmpModel.setMsg(execResult);
            LogStreamManage
                    .log(snmpModel.getIPAddress() + ":get vmm flag failed,message:" + execResult + "\n");
            return 3;
        }
        else
        {
            LogStreamManage.log(snmpModel.getIPAddress() + ":get vmm flag success.\n");
            // Only these two reply patterns count; any other successful reply returns 3 without
            // setting a message.
            if (execResult.contains("db 07 00 00 01"))
            {
                LogStreamManage.log(snmpModel.getIPAddress() + ":vmm flag is encryption.\n");
                return 2;
            }
            else if (execResult.contains("db 07 00 00 00"))
            {
                LogStreamManage.log(snmpModel.getIPAddress() + ":vmm flag is not encryption.\n");
                return 1;
            }
            else
            {
                return 3;
            }
        }
    }
    
    public static String getKvmOrVmmPort(HWDiscoverModel mod) throws Exception {
        // Asks only for the VMM port; a failed or unparsable reply becomes the fixed VMM default
        // through verifyPortResult.
        String result = getV3KvmOrVmmPort(mod, "VMM");
        
        result = verifyPortResult("VMM", result);
        
        return result;
        
    }

    /**
     * 获取ipmi的kvm或vmm端口
     * @param type 需要获取的类型
     * @return 端口号
     * @throws Exception
     */
    private static String getV3KvmOrVmmPort(HWDiscoverModel mod, String type) throws Exception
    {
        String result = null;
        StringBuffer ipmicmd = new StringBuffer();
        ipmicmd.append("raw 0x30 0x93 0xdb 0x07 0x00 0x38");
        // A type other than KVM or VMM appends no selector byte.
        if ("KVM".equals(type))
        {
            ipmicmd.append(" 0x0a");
        }
        else if ("VMM".equals(type))
        {
            ipmicmd.append(" 0x0b");
        }
        mod.setIPMIParameter(ipmicmd.toString());
        IPMITool ipmi = new IPMITool();
        String execResult = ipmi.GetExecResult(mod);
        // A null output, or one without the success bytes, yields null, which verifyPortResult
        // maps to a default.
        if (null != execResult && execResult.contains("db 07 00 00"))
        {
            String[] array = execResult.trim().split(" ");
            // With fewer than ten tokens the result also stays null.
            if (array.length >= 10)
            {
                // The higher byte comes later in the reply: tokens "90" at index 8 and "1f" at
                // index 9 give "1f90", which is 8080. Non-hex tokens make Integer.valueOf throw
                // NumberFormatException out of this method.
                String flag = array[9] + array[8];
                result = Integer.valueOf(flag, 16).toString();
            }
        }
        else
        {
            result = null;
        }
        return result;
    }
    private static String getV2KvmOrVmmPort(HWDiscoverModel mod, String type) throws Exception
    {
        String result = null;
        StringBuffer ipmicmd = new StringBuffer();
        ipmicmd.append("raw 0x30 0x93 0xdb 0x07 0x00 0x10 0x04 0x02");     
        
        if ("KVM".equals(type))
        {
            ipmicmd.append(" 0x01");
        }
        else if ("VMM".equals(type))
        {
            ipmicmd.append(" 0x02");
        }
        IPMITool ipmi = new IPMITool();
        String execResult = ipmi.GetExecResult(mod);
        LogStreamManage.log(execResult+ "\n");
        if (null != execResult && execResult.contains("db 07 00 00"))
        {
            LogStreamManage.log("test"+ "\n");
            String[] array = execResult.trim().split(" ");
            if (array.length >= 7)
            {
                String flag = array[6] + array[5];
                result = Integer.valueOf(flag, 16).toString();
            }
        }
        else
        {
            result = null;
        }
        return result;
    }
    private static String verifyPortResult(String type, String port) {
        
        // Only a null port is replaced; a parsed port passes through unchanged, and a null for any
        // other type stays null.
        if (port == null && "KVM".equals(type)) {
            port = "2198";
        } else if (port == null && "VMM".equals(type)) {
            port = "8208";
        }
        
        return port;
        
    }
}
