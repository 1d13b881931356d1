/*
 * Reads over SNMP whether a blade's virtual-media link is encrypted, using an OID built from the
 * number given to setBladeNo. setBladeNo must be called before execSNMPCommand, or the OID
 * contains the text "null". The query runs only for the Common, E6000 and E9000 product types; any
 * other type returns true (encrypted) without a query.
 */
package com.huawei.cdrommount;

import com.huawei.cdrommount.HWDiscover.manage.SNMPCommandBase;
import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;
import com.huawei.cdrommount.common.snmp.SNMPBase;
import com.huawei.cdrommount.manage.LogStreamManage;

/**
 *  获取SNMP虚拟介质Flag的类
 * 
 */
public class GetVmmFlagBySNMP extends SNMPCommandBase
{
    // 服务器的ID
    private String bladeNo;

    public GetVmmFlagBySNMP(HWDiscoverModel snmpModel)
    {
        super(snmpModel);
    }

    public void setBladeNo(String number)
    {
        bladeNo = number;
    }

    @Override
    public boolean execSNMPCommand() throws Exception
    {
        boolean flag = true;
        switch(snmpModel.getProductType())
        {
            case Common:
            case E6000:
            case E9000:
                flag = getVmmFlag();
                break;
            default:
                flag = true;
        }
        return flag;
    }

    /**
     * 获取Flag
     * @return 不加密返回false，加密返回true，错误返回false
     * @throws Exception
     */
    private boolean getVmmFlag() throws Exception
    {
        String flag = null;
        // SNMPCreate receives the current snmpBase and its result replaces it, before any
        // getOIDValue call.
        snmpBase = SNMPBase.SNMPCreate(snmpModel, snmpBase);
        // Retry five times to get flag
        for (int i = 0; i < 5; i++)
        {
            flag = getOIDValue("1.3.6.1.4.1.2011.2.82.1.82.4." + bladeNo + ".2010.1.3.0");
            LogStreamManage.log("1.3.6.1.4.1.2011.2.82.1.82.4." + bladeNo + ".2010.1.3.0\n");
            // Retries only while the value contains "Null"; a null or a real value ends the loop.
            // That allows up to five tries with 8 seconds after each miss, so about 40 seconds of
            // waiting at most.
            if (null == flag || !flag.contains("Null"))
            {
                break;
            }
            LogStreamManage.log("Get vmm flag by SNMP return Null,times:" + i + ".\n");
            Thread.sleep(8000);
        }
        if (null == flag)
        {
            snmpModel.setMsg("Get vmm flag by SNMP error.");
            LogStreamManage.log(snmpModel.getIPAddress() + " get vmm flag by SNMP error.\n");
            return false;
        }
        else if (flag.contains("Null"))
        {
            // After five "Null" replies this throws instead of returning false.
            throw new Exception("Get vmm flag by SNMP return Null");
        }
        else
        {
            LogStreamManage.log(snmpModel.getIPAddress() + " get vmm flag by SNMP success,flag:" + flag + ".\n");
            // Only the exact value "2" means encrypted; any other value returns false.
            if (flag.equals("2"))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }
}
