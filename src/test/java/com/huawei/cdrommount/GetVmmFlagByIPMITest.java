/*
 * Checks GetVmmFlagByIPMI against the IPMI service at StandIns.IP. The VMM port comes from the
 * server, or is 8208 when nothing answers on port 16239. The flag is 1 with the right password and
 * 3 with a wrong one, and a wrong password also stores MessageDescription.ActivateSessionFail in
 * the model passed in.
 */
package com.huawei.cdrommount;

import static com.huawei.cdrommount.StandIns.IPMI_PORT;
import static com.huawei.cdrommount.StandIns.PASSWORD;
import static com.huawei.cdrommount.StandIns.VMM_PORT;
import static com.huawei.cdrommount.StandIns.ipmiServer;
import static org.junit.Assert.assertEquals;

import com.huawei.cdrommount.HWDiscover.common.MessageDescription;
import com.huawei.cdrommount.HWDiscover.model.HWDiscoverModel;
import com.huawei.cdrommount.manage.LogStreamManage;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The VMM port and the vmm flag, over IPMI.
 */
public class GetVmmFlagByIPMITest
{
    /**
     * Runs once before any test in the class, so the stream is open before any IPMI call starts.
     */
    @BeforeClass
    public static void openLog()
    {
        LogStreamManage.openStream();
    }

    @Test
    public void vmmPortComesFromTheServer() throws Exception
    {
        assertEquals(VMM_PORT, GetVmmFlagByIPMI.getKvmOrVmmPort(ipmiServer(IPMI_PORT, PASSWORD)));
    }

    @Test
    public void vmmPortFallsBackTo8208WhenTheServerDoesNotAnswer() throws Exception
    {
        // Port 16239 gets no answer, so the lookup returns its default, "8208".
        assertEquals("8208", GetVmmFlagByIPMI.getKvmOrVmmPort(ipmiServer("16239", PASSWORD)));
    }

    @Test
    public void vmmFlagSaysNotEncrypted() throws Exception
    {
        assertEquals(1, new GetVmmFlagByIPMI(ipmiServer(IPMI_PORT, PASSWORD)).getVmmFlag());
    }

    @Test
    public void wrongPasswordGivesErrorFlagAndMessage() throws Exception
    {
        HWDiscoverModel model = ipmiServer(IPMI_PORT, "wrong-pw");
        assertEquals(3, new GetVmmFlagByIPMI(model).getVmmFlag());
        // The failure text lands in the same model object that was passed to the constructor.
        assertEquals(MessageDescription.ActivateSessionFail, model.getMsg());
    }
}
