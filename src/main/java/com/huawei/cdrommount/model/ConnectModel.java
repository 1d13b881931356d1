/*
 * Mutable holder for one connection's settings: target address, blade number, image path, key,
 * port, password and connection type. Fields keep their defaults until a setter runs: type 2,
 * blade 0, and a fixed negative key. The server port is not stored but computed from the blade
 * number, so changing the blade also changes the port that getServerPort reports.
 */
package com.huawei.cdrommount.model;

public class ConnectModel {
    private String serverIP;
    private int type = 2;
    private int bladeNO = 0;
    private String imagePath;
    private long vmmKey = -1645719;
    private String vmmPort;
    private String pwd;
    /**
     * Static and public, so it is shared by every instance; nothing in this class reads it.
     */
    public static int totalBladeNO = 32;
    private int connType;

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBladeNO() {
        return bladeNO;
    }

    public void setBladeNO(int bladeNO) {
        this.bladeNO = bladeNO;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public long getVmmKey() {
        return vmmKey;
    }

    public void setVmmKey(long vmmKey) {
        this.vmmKey = vmmKey;
    }

    public void setVmmPort(String port) {
        vmmPort = port;
    }

    public String getVmmPort() {
        return vmmPort;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getServerPort() {
        // Computed on each call as 8500 plus the blade number, e.g. blade 3 gives 8503 and the
        // default blade 0 gives 8500.
        return bladeNO + 8500;
    }
    public void setConnType(int connType){
        this.connType = connType;
    }
    public int getConnType(){
        return connType;
    }
}
