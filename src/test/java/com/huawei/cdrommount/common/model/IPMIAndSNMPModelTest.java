/*
 * Drives the IPMIAndSNMPModel setters with good, blank and bad input. Every refusal goes through
 * assertRefused, which compares the exact UMateException message. The tests then check that
 * refused or blank input left the earlier value in place.
 */
package com.huawei.cdrommount.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.huawei.cdrommount.common.UMateException;

import org.junit.Test;

/**
 * The settings' rules: port bounds, version and protocol names, blank keeps the value.
 */
public class IPMIAndSNMPModelTest
{
    /**
     * Fails if the setter returns normally; otherwise the message must match word for word.
     */
    private static void assertRefused(String message, ThrowingSetter setter)
    {
        try
        {
            setter.set();
            fail("accepted, expected: " + message);
        }
        catch (UMateException ex)
        {
            assertEquals(message, ex.getMessage());
        }
    }

    /**
     * A Runnable lambda could not throw the checked UMateException, so the setters are wrapped in
     * this interface.
     */
    private interface ThrowingSetter
    {
        void set() throws UMateException;
    }

    @Test
    public void portsAreNumbersFrom1To65535AndBlankKeepsThem() throws Exception
    {
        final IPMIAndSNMPModel model = new IPMIAndSNMPModel();
        // The surrounding spaces are trimmed, and the all-blank call that follows leaves "16100"
        // unchanged.
        model.setSNMPPort(" 16100 ");
        model.setSNMPPort("  ");
        assertEquals("16100", model.getSNMPPort());
        model.setIPMIPort("65535");
        assertEquals("65535", model.getIPMIPort());
        assertRefused("IPMIPort is greater than 65535.", () -> model.setIPMIPort("65536"));
        // 99999999999 does not fit in an int, yet the expected text is the range message, not the
        // number message.
        assertRefused("SNMPPort is greater than 65535.", () -> model.setSNMPPort("99999999999"));
        assertRefused("SSHPort must be a number.", () -> model.setSSHPort("22a"));
        assertRefused("SNMPTrapPort must be a number.", () -> model.setSNMPTrapPort("16x"));
        assertRefused("IPMIPort is less than 1.", () -> model.setIPMIPort("0"));
        // "-22" is a valid number, so it fails the lower bound rather than the number check.
        assertRefused("SSHPort is less than 1.", () -> model.setSSHPort("-22"));
        assertEquals("65535", model.getIPMIPort());
        assertEquals("16100", model.getSNMPPort());
    }

    @Test
    public void versionAndProtocolNamesIgnoreCase() throws Exception
    {
        final IPMIAndSNMPModel model = new IPMIAndSNMPModel();
        // Spaces and case are ignored, so " v3 " gives V3; the empty and null calls after it keep
        // the earlier values.
        model.setVersion(" v3 ");
        model.setAuthenticationProtocol("sha");
        model.setPrivacyProtocol("aes");
        model.setVersion("");
        model.setAuthenticationProtocol(null);
        assertEquals(IPMIAndSNMPModel.SNMPVersion.V3, model.getVersion());
        assertEquals(IPMIAndSNMPModel.AuthenticationProtocol.SHA, model.getAuthenticationProtocol());
        assertEquals(IPMIAndSNMPModel.PrivacyProtocol.AES, model.getPrivacyProtocol());
        assertRefused("SNMP Version must be V1,V2c or V3.", () -> model.setVersion("V2"));
        assertRefused("AuthenticationProtocol must be MD5 or SHA.", () -> model.setAuthenticationProtocol("SHA256"));
        assertRefused("PrivacyProtocol must be DES or AES.", () -> model.setPrivacyProtocol("3DES"));
    }

    @Test
    public void addressMustBeAnIpAndUserNameFallsBackToRoot() throws Exception
    {
        final IPMIAndSNMPModel model = new IPMIAndSNMPModel();
        model.setIPAddress(" 10.1.1. 2");
        assertEquals("10.1.1.2", model.getIPAddress());
        assertRefused("IPAddress cannot be empty.", () -> model.setIPAddress(" "));
        assertRefused("0.1.1.2:Invalid IPAddress.", () -> model.setIPAddress("0.1.1.2"));
        model.setUserName("admin");
        // A blank name keeps "admin", while null, set below, resets the name to "root".
        model.setUserName(" ");
        assertEquals("admin", model.getUserName());
        model.setUserName(null);
        assertEquals("root", model.getUserName());
    }
}
