package com.elnotro.learncolor;

/**
 * Names shared by the activities and Unity: where U3DCallback's messages go, the intent extra
 * keys, and the picture results.
 */
public class CommonUtil
{
    /** The Unity object and method that receive MainActivity's JSON messages. */
    public static final String U3DObjName = "DeviceEventHandle";
    public static final String U3DFuncName = "ReceiveMessage";

    /** Intent extra keys, used by their names. */
    public enum ENUM_PARAM
    {
        eParam_ObjectName,
        eParam_FuncName,
        eParam_FileName,
        eParam_OpenType,
        eParam_WebviewUrl,
        eParma_Title
    }

    /** The ordinals are PicUtils' request codes; the names are what Unity gets. */
    public enum ENUM_RESULT
    {
        eResult_Camera,
        eResult_Picture,
        eResult_Success,
        eResult_Failed
    }
}
