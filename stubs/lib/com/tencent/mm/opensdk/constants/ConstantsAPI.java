// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, only talks to the WeChat app): the command types of
// requests and answers.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_PAY_BY_WX = 5;
}
