/* Stand-in for the IM SDK (com.kwai.chat / com.kwai.imsdk), which can not be had here. */
package com.kwai.chat.kwailink.data;

/** One request or response of the signal link: a command, its bytes, and the error fields of a response. */
public class PacketData {
    private String command;
    private byte[] data;
    private String subBiz;
    private int errorCode;
    private String errorMsg;
    private byte[] errorData;

    public String getCommand() { return command; }
    public void setCommand(String command) { this.command = command; }
    public byte[] getData() { return data; }
    public void setData(byte[] data) { this.data = data; }
    public String getSubBiz() { return subBiz; }
    public void setSubBiz(String subBiz) { this.subBiz = subBiz; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
    public byte[] getErrorData() { return errorData; }
    public void setErrorData(byte[] errorData) { this.errorData = errorData; }
}
