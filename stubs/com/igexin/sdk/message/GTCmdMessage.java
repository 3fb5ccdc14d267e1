// Stand-in for the Getui push SDK (not served): the result of an SDK command.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private int action;

    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }
}
