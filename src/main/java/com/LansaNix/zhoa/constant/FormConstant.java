/*
 * Defines string keys for form field types, form codes and dictionary list names. The static
 * initializer fills DIC_MAP once, so each list name resolves to a numeric id held as a string.
 * MODULE_MAP is declared beside it, but the static block puts nothing into it.
 */
package com.LansaNix.zhoa.constant;

import java.util.HashMap;
import java.util.Map;

public class FormConstant {
    /**
     * Field type keys. String equality on these values is case-sensitive, so goodsList and
     * goodslist are different keys.
     */
    public static final String TYPE_BAOXIAO_OTHER = "baoxiaoother";
    public static final String TYPE_GOODSLIST = "goodsList";
    public static final String TYPE_BASESELECT = "baseSelect";
    public static final String TYPE_PRODUCTLIST = "productList";
    public static final String TYPE_REPAIRLIST = "repairList";
    public static final String TYPE_SELECT = "select";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_TEXTAREA = "textarea";
    public static final String TYPE_DATETIME = "datetime";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_UPLOAD = "upload";
    public static final String TYPE_CURRENTINFO = "currentInfo";

    /**
     * Form codes join a prefix and a number, such as GW-002, while the list names below are plain
     * lowercase keys.
     */
    public static final String FORM_GUEST_SERVE = "LKZD-001";
    public static final String FORM_ABSENT_RECEIVE = "GW-002";
    /**
     * Each list name is also a key in DIC_MAP, but the static block spells the same literal out
     * again instead of using the constant, so changing a value here also means changing the
     * matching put.
     */
    public static final String FORM_NOWPEOPLE = "nowpeople";
    public static final String FORM_NOWDEPMENT = "nowdepment";
    public static final String FORM_PEOPLELIST = "peoplelist";
    public static final String FORM_DEPMENTLIST = "depmentlist";
    public static final String FORM_FALAIWENLIST = "falaiwenlist";
    public static final String FORM_YESNOLIST = "yesnolist";
    public static final String FORM_QINGJIALIST = "qingjialist";
    public static final String FORM_KEHULIST = "kehulist";
    public static final String FORM_CHUXINGLIST = "chuxinglist";
    public static final String FORM_BAOXIAOLIST = "baoxiaolist";
    public static final String FORM_DIANZIPINGLIST = "dianzipinglist";
    public static final String FORM_BANJILIST = "banjilist";
    public static final String FORM_TIAOKELIST = "tiaokelist";
    public static final String FORM_HUIYISHILIST = "huiyishilist";
    public static final String FORM_RUKULIST = "rukulist";
    public static final String FORM_WUPINLIST = "wupinlist";
    public static final String FORM_CAIGOULIST = "caigoulist";
    public static final String FORM_KECHENGLIST = "kechenglist";
    public static final String FORM_BAOXIAOTYPELIST = "baoxiaotypelist";
    // 文件下发
    public static final String FORM_FILE_SEND = "GW-001";
    // 休假申请
    public static final String FORM_ABSENT = "QJ-001";
    // 出差报销单
    public static final String FORM_TRAVEL_REIMBURSEMENT = "BXD-001";
    // 用车申请单
    public static final String FORM_USE_CAR = "YC-001";
    public static final String FORM_JOB_PLAN = "GZJH-001";
    /**
     * Both maps are public, mutable HashMaps, so any caller can change them; get returns null for
     * a name with no entry.
     */
    public static final Map<String, String> DIC_MAP = new HashMap<String, String>();
    public static final Map<String, String> MODULE_MAP = new HashMap<String, String>();

    static {
        // Ids run from 1 to 19 in declaration order and are stored as strings: nowpeople maps to
        // "1", kehulist to "8" and baoxiaotypelist to "19".
        DIC_MAP.put("nowpeople", "1");
        DIC_MAP.put("nowdepment", "2");
        DIC_MAP.put("peoplelist", "3");
        DIC_MAP.put("depmentlist", "4");
        DIC_MAP.put("falaiwenlist", "5");
        DIC_MAP.put("yesnolist", "6");
        DIC_MAP.put("qingjialist", "7");
        DIC_MAP.put("kehulist", "8");
        DIC_MAP.put("chuxinglist", "9");
        DIC_MAP.put("baoxiaolist", "10");
        DIC_MAP.put("dianzipinglist", "11");
        DIC_MAP.put("banjilist", "12");
        DIC_MAP.put("tiaokelist", "13");
        DIC_MAP.put("huiyishilist", "14");
        DIC_MAP.put("rukulist", "15");
        DIC_MAP.put("wupinlist", "16");
        DIC_MAP.put("caigoulist", "17");
        DIC_MAP.put("kechenglist", "18");
        DIC_MAP.put("baoxiaotypelist", "19");
    }
}
