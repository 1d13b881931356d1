/*
 * Holds one process-wide USM, created lazily with its own local engine ID, registered with the
 * global SecurityModels and set to discover engines. The add helpers use the field directly, so
 * getInstance must have run first. All non-private methods except the two-argument addUser
 * synchronize on the class. clearUsmUsers empties the current USM and builds a replacement, which
 * is registered in SecurityModels in its place.
 */
package com.huawei.cdrommount.common.snmp;

import com.huawei.cdrommount.common.UMateException;

import java.util.Iterator;

import org.snmp4j.mp.MPv3;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.security.UsmUserEntry;
import org.snmp4j.security.UsmUserTable;
import org.snmp4j.smi.OctetString;

class USMFactory {
    private static USM          usm = null;
    static OctetString localEngineID  = null;
    
    static synchronized USM getInstance() {
        if (usm == null) {
            localEngineID = new OctetString(MPv3.createLocalEngineID());
            usm = new USM(SecurityProtocols.getInstance(),localEngineID,0);
            SecurityModels.getInstance().addSecurityModel(usm);
            usm.getUserTable().clear();
            usm.setEngineDiscoveryEnabled(true); 
        }
        return usm;
    }
    
    @SuppressWarnings("unchecked")
    static synchronized void addUser(UsmUser user) throws UMateException {
        UsmUserTable userTable = usm.getUserTable();
        // Returns without adding anything when an entry with the same name, passphrases and
        // protocols already exists; otherwise the user is added under its security name.
        Iterator<UsmUserEntry> it = userTable.getUserEntries().iterator();
        UsmUserEntry entry = null;
        UsmUser usmUser = null;
            
        while (it.hasNext()) {
            entry = it.next();
            usmUser = entry.getUsmUser();
            if (compare(usmUser, user))
                return;
            else {
                if (usmUser.getSecurityName().equals(user.getSecurityName())) {
                   continue;
                }         
            }
        }
        usm.addUser(user.getSecurityName(), user);
    }
    
    static void addUser(UsmUser user, byte[] authoritativeEngineID){
        // Binds the user to one given authoritative engine ID instead of to any engine.
        usm.addUser(user.getSecurityName(), OctetString.fromByteArray(authoritativeEngineID), user);
    }
    
    private static boolean compare(UsmUser user1,UsmUser user2 ){
  
        // Name, passphrases and authentication protocol are compared with equals, so they must be
        // non-null in user1. Privacy protocols match when both are null or when they are equal.
        if (! user1.getSecurityName().equals(user2.getSecurityName())) return false;
        if (! user1.getAuthenticationPassphrase().equals(user2.getAuthenticationPassphrase())) return false;
        if (! user1.getAuthenticationProtocol().equals(user2.getAuthenticationProtocol())) return false;
        if (! user1.getPrivacyPassphrase().equals(user2.getPrivacyPassphrase()))  return false;
        if (user1.getPrivacyProtocol() == null) {
            if (user2.getPrivacyProtocol() == null) return true;
            else return false;
        } else {
            if (! user1.getPrivacyProtocol().equals(user2.getPrivacyProtocol())) return false;
            else return true;
        }
    }
    
    static synchronized void clearUsmUsers() {
        if (null != usm) {
            usm.getUserTable().clear();
            usm.removeAllUsers();
            usm = null;
        }
        // Rebuilding right away gives later getInstance callers a fresh, empty USM, while SNMPV3
        // objects made earlier keep the old one in their usm field.
        getInstance();
    }
}
